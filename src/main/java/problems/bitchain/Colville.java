/*
 * Scores a bit chain with the Colville function. The chain is split into size fields of
 * bitsPerNumber bits, and each field is decoded into a double within lowerLimit and upperLimit,
 * using Gray or plain binary decoding. The formula is then applied to the first four decoded
 * values. The result is negated, so lower Colville values score higher, and optimum() reports 0 as
 * the best score.
 */
package problems.bitchain;

import lio.LiOTask;
import lio.core.LiOResourceDefinition;
import lio.individuals.BitChain;
import lio.individuals.BitChainBounds;
import lio.individuals.Individual;
import lio.individuals.LiOBounds;
import lio.util.Utils;

/**
 * Implements the Colville Function For Binary Individuals <br>
 */
public class Colville extends LiOTask {
	private int size= 4;
	private int bitsPerNumber= 10;
	private boolean gray= false;
	private double lowerLimit=-5.12;
	private double upperLimit= 5.11;
	
	public LiOBounds defineIndividuals() {
		// The default length is 4*10 = 40 bits.
		BitChainBounds bounds= new BitChainBounds(size*bitsPerNumber);
		return bounds;
	}

	public double evaluate(Individual individual) {
		
		BitChain bitChain= (BitChain)individual;
		int ind[]= bitChain.getElements();
		double fitness=0.0;
		double[] elements= new double[size];
		int[] number= new int[bitsPerNumber]; 
		for(int i=0; i< size; i++) {
		    for(int j=0; j<bitsPerNumber; j++) {
		    	// Field i is copied into the reused buffer number before decoding, and every slot
		    	// is overwritten on each pass.
		    	number[j]= ind[(bitsPerNumber*i)+j];
		    }
		    if(gray) {
		    	elements[i]= Utils.grayToDouble(number,lowerLimit,upperLimit);
		    }
		    else {
		    	elements[i]= Utils.binaryToDouble(number,lowerLimit,upperLimit); 
		    }
		}
		
		// Only elements[0] to elements[3] are read, so size must be at least 4 or this line
		// indexes past the array. Extra decoded values beyond the fourth take no part. When all
		// four values equal 1, every term here is 0.
		fitness =  100.0*Math.pow((elements[1]-(Math.pow(elements[0],2))), 2.0)+
		(Math.pow((1-elements[0]),2.0))+
    	(90.0*Math.pow((elements[3]-(Math.pow(elements[2],2))), 2.0))+
    	(Math.pow((1-elements[2]),2.0))+
    	(10.1*(Math.pow((elements[1]-1),2.0)+(Math.pow((elements[3]-1),2.0))))+
    	(19.8*(elements[1]-1)*(elements[3]-1));

		// Negated so the best score is 0, reached when the four decoded values are all 1 and
		// matching optimum().
		return fitness*-1;
	}
	
	public double optimum() {
		return 0.0;
	}
	
	public lio.core.LiOResourceDefinition getDefinition() {
		LiOResourceDefinition def= new LiOResourceDefinition("lio.LiOTask",
				 "problems.bitchain.Colville",
					"Implements the Colville function for binary encodings.");
		def.addMember("bitsPerNumber","Number of bits used to code each double value");
		def.addMember("gray","Whether to use gray encoding for the numbers.");
		def.addMember("lowerLimit","Lower limit for each variable");
		def.addMember("upperLimit","Upper limit for each variable");
		// Marks the task as taking BitChain individuals, the type evaluate casts to.
		def.setKindOfIndividuals("lio.individuals.BitChain");
		return def;
	}

	/**
	 * @return the size
	 */
	public int getSize() {
		return size;
	}

	/**
	 * @param size
	 *            the size to set
	 */
	public void setSize(int size) {
		this.size = size;
	}

	/**
	 * @return the bitsPerNumber
	 */
	public int getBitsPerNumber() {
		return bitsPerNumber;
	}

	/**
	 * @param bitsPerNumber
	 *            the bitsPerNumber to set
	 */
	public void setBitsPerNumber(int bitsPerNumber) {
		this.bitsPerNumber = bitsPerNumber;
	}

	/**
	 * @return the gray
	 */
	public boolean isGray() {
		return gray;
	}

	/**
	 * @param gray
	 *            the gray to set
	 */
	public void setGray(boolean gray) {
		this.gray = gray;
	}

	/**
	 * @return the lowerLimit
	 */
	public double getLowerLimit() {
		return lowerLimit;
	}

	/**
	 * @param lowerLimit
	 *            the lowerLimit to set
	 */
	public void setLowerLimit(double lowerLimit) {
		this.lowerLimit = lowerLimit;
	}

	/**
	 * @return the upperLimit
	 */
	public double getUpperLimit() {
		return upperLimit;
	}

	/**
	 * @param upperLimit
	 *            the upperLimit to set
	 */
	public void setUpperLimit(double upperLimit) {
		this.upperLimit = upperLimit;
	}
}
