package metaMorphic;

import constraint.CA_Constraint;

import java.util.ArrayList;
import java.util.List;

import org.chocosolver.solver.constraints.Constraint;
import org.chocosolver.solver.variables.IntVar;

/**
 * Metamorphic relations over a source test and its follow-up, whose variables are cacs's.
 */
public class MetaRelation {

	public CA_Constraint cacs;
	public IntVar[] sourceVars;
	public List<Constraint[]> MR;

	public MetaRelation(CA_Constraint cs) {
		cacs = cs;
		sourceVars = new IntVar[cs.vars.length];
		for(int i = 0; i < sourceVars.length; i++) {
			sourceVars[i] = cs.model.intVar("s" + i, 0, cs.vars[i].getUB());
		}
		MR = new ArrayList<Constraint[]>();
	}

	// source[s] op follow[f] cmp value
	public Constraint addMrPart_1(int s, String op, int f, String cmp, int value) {
		return cacs.model.arithm(sourceVars[s], op, cacs.vars[f], cmp, value);
	}

	// source[s] op value, a precondition
	public Constraint addMrPart_forSourceValue(int s, String op, int value) {
		return cacs.model.arithm(sourceVars[s], op, value);
	}

	// follow[f] op value
	public Constraint addMrPart_forFollowValue(int f, String op, int value) {
		return cacs.model.arithm(cacs.vars[f], op, value);
	}

	public void addMR(Constraint[] mr) {
		MR.add(mr);
	}

	// the follow-up of source under mr, or null where none exists
	public int[] genOne(int[] source, Constraint[] mr) {
		return cacs.solve(sourceVars, source, mr);
	}
}
