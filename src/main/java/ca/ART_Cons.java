package ca;

import constraint.CA_Constraint;

import interaction.DataCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.stream.IntStream;

/**
 * Builds a constrained covering array by adaptive random testing.
 */
public class ART_Cons {

	public DataCenter dataCenter;
	public CA_Constraint cacs;
	public List<int[]> coveringArray;
	Random random = new Random();

	public ART_Cons(DataCenter dc, CA_Constraint cs) {
		dataCenter = dc;
		cacs = cs;
		coveringArray = new ArrayList<int[]>();
	}

	public void process() {
		// only the interactions that the constraints allow must be covered
		List<int[]> uncovered = new ArrayList<int[]>(dataCenter.allTuples);
		uncovered.removeIf(tuple -> cacs.solve(cacs.vars, tuple) == null);
		while(!uncovered.isEmpty()) {
			// of ten random valid tests, keeps the one that covers the most uncovered interactions
			int[] best = null;
			List<int[]> bestCovered = new ArrayList<int[]>();
			for(int k = 0; k < 10; k++) {
				int[] test = new int[dataCenter.param.length];
				do {
					for(int i = 0; i < test.length; i++) {
						test[i] = random.nextInt(dataCenter.param[i]);
					}
				} while(cacs.solve(cacs.vars, test) == null);
				List<int[]> covered = new ArrayList<int[]>(uncovered);
				covered.removeIf(tuple -> IntStream.range(0, test.length)
						.anyMatch(i -> tuple[i] >= 0 && tuple[i] != test[i]));
				if(covered.size() > bestCovered.size()) {
					best = test;
					bestCovered = covered;
				}
			}
			if(best != null) {
				coveringArray.add(best);
				uncovered.removeAll(bestCovered);
			}
		}
	}
}
