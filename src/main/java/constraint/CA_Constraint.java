package constraint;

import interaction.DataCenter;

import java.util.Arrays;

import org.chocosolver.solver.Model;
import org.chocosolver.solver.Settings;
import org.chocosolver.solver.constraints.Constraint;
import org.chocosolver.solver.variables.IntVar;

/**
 * The constraints: a Choco model with one variable per parameter.
 */
public class CA_Constraint {

	public Model model;
	public IntVar[] vars;

	public void init(DataCenter dataCenter) {
		// no warning of MetaRelation's unposted parts
		model = new Model(Settings.init().setCheckDeclaredConstraints(false));
		vars = new IntVar[dataCenter.param.length];
		for(int i = 0; i < vars.length; i++) {
			vars[i] = model.intVar("x" + i, 0, dataCenter.param[i] - 1);
		}
	}

	// if x[p1] op1 v1 then x[p2] op2 v2
	public void addConstraint_reify1(int p1, String op1, int v1, int p2, String op2, int v2) {
		model.ifThen(model.arithm(vars[p1], op1, v1), model.arithm(vars[p2], op2, v2));
	}

	// solves with x fixed to values (-1: free) and extra, for this call only; vars' values or null
	public int[] solve(IntVar[] x, int[] values, Constraint... extra) {
		Constraint[] cons = Arrays.copyOf(extra, extra.length + values.length);
		for(int i = 0; i < values.length; i++) {
			cons[extra.length + i] = values[i] < 0 ? model.trueConstraint() : model.arithm(x[i], "=", values[i]);
		}
		model.post(cons);
		int[] result = null;
		if(model.getSolver().solve()) {
			result = Arrays.stream(vars).mapToInt(IntVar::getValue).toArray();
		}
		model.getSolver().reset();
		model.unpost(cons);
		return result;
	}
}
