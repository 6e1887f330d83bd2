package interaction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The parameters, the degree, and the degree-way interactions to cover.
 */
public class DataCenter {

	public int[] param;
	public int degree;
	// one value per parameter, -1 where the parameter is free
	public List<int[]> allTuples;

	public DataCenter(int[] param, int degree) {
		this.param = param;
		this.degree = degree;
		allTuples = new ArrayList<int[]>();
		int[] tuple = new int[param.length];
		Arrays.fill(tuple, -1);
		genTuples(tuple, 0, degree);
	}

	void genTuples(int[] tuple, int from, int left) {
		if(left == 0) {
			allTuples.add(tuple.clone());
			return;
		}
		for(int p = from; p < param.length; p++) {
			for(int v = 0; v < param[p]; v++) {
				tuple[p] = v;
				genTuples(tuple, p + 1, left - 1);
			}
			tuple[p] = -1;
		}
	}
}
