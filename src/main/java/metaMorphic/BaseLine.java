/*
 * Generates follow-up test cases by applying each registered metamorphic relation to each source
 * test case, keeping only the non-null results. The main routine builds a five-parameter setup
 * with three constraints and four relations, then generates source cases with ART_Cons. It writes
 * those cases to a file, derives their follow-ups through BaseLine, and appends the follow-ups to
 * the same file.
 */
package metaMorphic;

import ca.ART_Cons;

import constraint.CA_Constraint;

import interaction.DataCenter;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.chocosolver.solver.constraints.Constraint;

public class BaseLine {

	public List<int[]> sourceSet;
	public MetaRelation metaRelation;
	/**
	 * Starts empty and is only appended to, so calling process twice adds each follow-up again.
	 */
	public List<int[]> followSet;
	
	public BaseLine(MetaRelation mtr, List<int[]> sourceTestSet) {
		metaRelation = mtr;
		sourceSet = sourceTestSet;
		followSet = new ArrayList<int[]>();
	}

	/**
	 * Output is ordered by source, then by relation order in MR; n sources and k relations give at
	 * most n*k follow-ups.
	 */
	public void process() {	
		for(int[] source : sourceSet) {
			for(Constraint[] mr: metaRelation.MR) {
				int[] follow = metaRelation.genOne(source, mr);
				// A null from genOne means that source and relation pair yields no follow-up, so
				// followSet can be shorter than n*k.
				if(follow != null){
					followSet.add(follow);
				}
			}
		}
	}

	public static void main(String[] args) {
		long start = System.currentTimeMillis();
		int degree = Integer.valueOf(args[1]);
		// For example, args[0]="out/" and args[1]="2" give "out/2/"; FileWriter does not create
		// this directory, so it must already exist.
		String path = args[0] + String.valueOf(degree) + "/";
		int[] param = new int[5];
		param[0] = 3;
		param[1] = 3;
		param[2] = 5;
		param[3] = 5;
		param[4] = 2;
		DataCenter dataCenter = new DataCenter(param, degree);
		CA_Constraint cacs = new CA_Constraint();
		cacs.init(dataCenter);
		cacs.addConstraint_reify1(2, "=", 2, 0, "=", 1);
		cacs.addConstraint_reify1(2, "=", 3, 0, "=", 1);
		cacs.addConstraint_reify1(2, "=", 4, 0, "=", 1);
		
		MetaRelation metaRelation = new MetaRelation(cacs);
		// Each relation holds one constraint part per parameter, so its length matches param.
		Constraint[] mr = new Constraint[param.length];
		mr[0] = metaRelation.addMrPart_1(0, "-", 0, "=", -1);
		mr[1] = metaRelation.addMrPart_1(1, "-", 1, "=", 0);
		mr[2] = metaRelation.addMrPart_forSourceValue(2, "=", 1);
		mr[3] = metaRelation.addMrPart_forFollowValue(2, "=", 1);
		mr[4] = metaRelation.addMrPart_forFollowValue(4, "=", 0);
		metaRelation.addMR(mr);
		
		Constraint[] mr1 = new Constraint[param.length];
		mr1[0] = metaRelation.addMrPart_1(0, "-", 0, "=", -1);
		mr1[1] = metaRelation.addMrPart_1(1, "-", 1, "=", 0);
		mr1[2] = metaRelation.addMrPart_forSourceValue(2, "!=", 1);
		mr1[3] = metaRelation.addMrPart_forFollowValue(2, "=", 0);
		mr1[4] = metaRelation.addMrPart_forFollowValue(4, "=", 0);
		metaRelation.addMR(mr1);
		
		Constraint[] mr2 = new Constraint[param.length];
		mr2[0] = metaRelation.addMrPart_1(0, "-", 0, "=", 0);
		mr2[1] = metaRelation.addMrPart_1(1, "-", 1, "=", -1);
		mr2[2] = metaRelation.addMrPart_forSourceValue(2, "!=", 1);
		mr2[3] = metaRelation.addMrPart_forFollowValue(2, "=", 0);
		mr2[4] = metaRelation.addMrPart_forFollowValue(4, "=", 0);
		metaRelation.addMR(mr2);
		
		Constraint[] mr3 = new Constraint[param.length];
		mr3[0] = metaRelation.addMrPart_1(0, "-", 0, "=", 0);
		mr3[1] = metaRelation.addMrPart_1(1, "-", 1, "=", -1);
		mr3[2] = metaRelation.addMrPart_forSourceValue(2, "=", 1);
		mr3[3] = metaRelation.addMrPart_forFollowValue(2, "=", 1);
		mr3[4] = metaRelation.addMrPart_forFollowValue(4, "=", 0);
		metaRelation.addMR(mr3);
		
		int fileNumber = Integer.valueOf(args[2]);
		ART_Cons art = new ART_Cons(dataCenter, cacs);
		art.process();
		FileWriter fileWriter = null;
		// For example, file number 7 gives "out/2/7.txt".
		String filename = path + String.valueOf(fileNumber) + ".txt";
		try {
			fileWriter = new FileWriter(filename);		
			for(int[] i : art.coveringArray) {
				for(int j : i) {
					fileWriter.write(j+" ");
				}
				// One case per line, values separated by spaces with a trailing space, ending in
				// CRLF.
				fileWriter.write("\r\n");
			}	
			
			BaseLine baseLine = new BaseLine(metaRelation, art.coveringArray);
			baseLine.process();
			// The elapsed time covers setup, source generation, writing the source cases and
			// follow-up generation, but not writing the follow-ups; it is printed with no newline.
			long time = System.currentTimeMillis() - start;
			System.out.print(time);
		        	
		        // Follow-up rows come straight after the source rows, with no separator line.
		        for(int[] i : baseLine.followSet) {
		        	for(int j : i) {
		        		fileWriter.write(j+" ");
		        	}
		        	fileWriter.write("\r\n");
		        }
		        fileWriter.close();
			}catch(IOException e){
				e.printStackTrace();
			}		
	}

}
