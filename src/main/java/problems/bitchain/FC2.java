/*
 * Scores a bit chain as numSubProblems independent 5-bit blocks, summing a table lookup for each
 * block's pattern. Scores fall as ones are added from the right (00000 gives 4, 00001 gives 3,
 * 00011 gives 2, 00111 gives 1) until all five bits are 1, which gives 3.5. The best total, 4 per
 * block, is what optimum() reports.
 */
package problems.bitchain;

import lio.LiOTask;
import lio.core.LiOResourceDefinition;
import lio.individuals.BitChain;
import lio.individuals.BitChainBounds;
import lio.individuals.Individual;
import lio.individuals.LiOBounds;

/**
 * Implementation of the function Fc2 used as deceptive problem by Muhlenbein
 */
public class FC2 extends LiOTask {
	private int numSubProblems= 15;

	public LiOBounds defineIndividuals() {
		// The default of 15 blocks gives a 75-bit chain and an optimum of 60.
		BitChainBounds bounds= new BitChainBounds(numSubProblems*5);
		return bounds;
	}

	/**
	 * Compute the value of the deceptive function
	 */
	private double F5Muhl(int[] ind, int index) {
		// The five patterns are distinct, so the order of the checks does not change the result.
		// Any other pattern, such as 10101, scores 0.
		if ((ind[index]==0)&&(ind[index+1]==0)&&(ind[index+2]==0)&&
				(ind[index+3]==0)&&(ind[index+4]==1)) {
			return 3.0;
		}
		else if((ind[index]==0)&&(ind[index+1]==0)&&(ind[index+2]==0)&&
				(ind[index+3]==1)&&(ind[index+4]==1))
		{
			return 2.0;
		}
		else if((ind[index]==0)&&(ind[index+1]==0)&&(ind[index+2]==1)&&
				(ind[index+3]==1)&&(ind[index+4]==1))
		{
			return 1.0;
		}
		else if((ind[index]==1)&&(ind[index+1]==1)&&(ind[index+2]==1)&&
				(ind[index+3]==1)&&(ind[index+4]==1))
		{
			return 3.5;
		}
		else if((ind[index]==0)&&(ind[index+1]==0)&&(ind[index+2]==0)&&
				(ind[index+3]==0)&&(ind[index+4]==0))
		{
			return 4.0;
		}
		return 0.0;
	}

	public double evaluate(Individual individual) {
		double fitness= 0.0;
		BitChain bitChain= (BitChain)individual;
		int[] ind= bitChain.getElements();

		for(int i=0;i<numSubProblems;i++) {
			// Block i starts at bit 5*i, so the third block (i=2) covers bits 10 to 14.
			fitness+= F5Muhl(ind, (5*i));
		}
		return fitness;
	}

	public LiOResourceDefinition getDefinition() {
		LiOResourceDefinition def= new LiOResourceDefinition("lio.LiOTask",
		    "problems.bitchain.FC2","Implements the Fc2 deceptive problem from Muhlenbein.");
		def.addMember("numSubProblems","Number of subproblems of size 5");
		def.setKindOfIndividuals("lio.individuals.BitChain");
		return def;
	}

	public double optimum() {
		return (double)(4*numSubProblems);
	}

	/**
	 * @return the numSubProblems
	 */
	public int getNumSubProblems() {
		return numSubProblems;
	}

	/**
	 * @param numSubProblems
	 *            the numSubProblems to set
	 */
	public void setNumSubProblems(int numSubProblems) {
		this.numSubProblems = numSubProblems;
	}
}
