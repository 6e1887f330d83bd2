/*
 * Checks, on five parameters where x2 in {2,3,4} forces x0 = 1, that BaseLine's main writes valid
 * rows, that ART_Cons covers every allowed pair, and that two metamorphic relations give the
 * expected follow-ups.
 */
package metaMorphic;

import static org.junit.Assert.*;

import ca.ART_Cons;
import constraint.CA_Constraint;
import interaction.DataCenter;

import java.io.File;
import java.nio.file.*;
import java.util.*;

import org.chocosolver.solver.constraints.Constraint;
import org.junit.Test;

public class BaseLineTest {

	int[] param = {3, 3, 5, 5, 2};

	// BaseLine's model: x2 in {2,3,4} needs x0 = 1
	CA_Constraint model(DataCenter dataCenter) {
		CA_Constraint cacs = new CA_Constraint();
		cacs.init(dataCenter);
		for(int v = 2; v < param[2]; v++) {
			cacs.addConstraint_reify1(2, "=", v, 0, "=", 1);
		}
		return cacs;
	}

	void assertValid(int[] row) {
		for(int i = 0; i < row.length; i++) {
			assertTrue(row[i] >= 0 && row[i] < param[i]);
		}
		assertTrue(row[2] < 2 || row[0] == 1);
	}

	@Test(timeout = 60000)
	public void mainWritesRows() throws Exception {
		String dir = Files.createTempDirectory("out") + "/";
		new File(dir + "2").mkdir();
		BaseLine.main(new String[] {dir, "2", "7"});
		List<String> lines = Files.readAllLines(Path.of(dir + "2/7.txt"));
		assertTrue(lines.size() >= 25);
		for(String line : lines) {
			assertValid(Arrays.stream(line.split(" ")).mapToInt(Integer::parseInt).toArray());
		}
		// a missing folder is caught
		BaseLine.main(new String[] {dir + "no/", "2", "7"});
	}

	@Test(timeout = 60000)
	public void coversAllowedPairs() {
		DataCenter dataCenter = new DataCenter(param, 2);
		ART_Cons art = new ART_Cons(dataCenter, model(dataCenter));
		art.process();
		Set<String> pairs = new HashSet<>();
		for(int[] row : art.coveringArray) {
			assertValid(row);
			for(int i = 0; i < row.length; i++) {
				for(int j = i + 1; j < row.length; j++) {
					pairs.add(i + "" + row[i] + j + row[j]);
				}
			}
		}
		// Of 126 pairs over the ten parameter pairs, 6 put x0 in {0,2} beside x2 in {2,3,4},
		// leaving 120; one-digit indices and values keep the keys distinct.
		assertEquals(120, pairs.size());
	}

	@Test(timeout = 60000)
	public void followUpsInOrder() {
		MetaRelation mtr = new MetaRelation(model(new DataCenter(param, 2)));
		for(int k = 0; k < 2; k++) {
			// Both relations make follow x0 = source x0 + 1, keep x1, and set follow x4 to 0; the
			// first needs source x2 = 1 and gives follow x2 = 1, the second needs source x2 != 1
			// and gives 0.
			mtr.addMR(new Constraint[] {mtr.addMrPart_1(0, "-", 0, "=", -1), mtr.addMrPart_1(1, "-", 1, "=", 0),
					mtr.addMrPart_forSourceValue(2, k == 0 ? "=" : "!=", 1), mtr.addMrPart_forFollowValue(2, "=", 1 - k),
					mtr.addMrPart_forFollowValue(4, "=", 0)});
		}
		// Only the first and third sources yield follow-ups, since the second's x0 + 1 = 3 exceeds
		// x0's range of 0 to 2.
		BaseLine baseLine = new BaseLine(mtr, List.of(new int[] {0, 1, 1, 3, 1}, new int[] {2, 1, 1, 3, 1},
				new int[] {0, 1, 2, 3, 1}));
		baseLine.process();
		List<int[]> f = baseLine.followSet;
		assertEquals(2, f.size());
		// No relation fixes x3, so the solver's choice is zeroed before comparing.
		f.get(0)[3] = f.get(1)[3] = 0;
		assertEquals("[1, 1, 1, 0, 0][1, 1, 0, 0, 0]", Arrays.toString(f.get(0)) + Arrays.toString(f.get(1)));
	}
}
