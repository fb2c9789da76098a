/*
 * Scores a bit chain with the Ackley function. The chain is cut into size consecutive fields of
 * bitsPerNumber bits, and each field is decoded into a double between lowerLimit and upperLimit,
 * using Gray or plain binary decoding according to the gray flag. The Ackley value of the
 * resulting vector is returned negated. evaluate reads size*bitsPerNumber bits, so after size or
 * bitsPerNumber change the bounds must be defined again to match.
 */
package problems.bitchain;

import lio.LiOTask;
import lio.core.LiOResourceDefinition;
import lio.individuals.BitChain;
import lio.individuals.BitChainBounds;
import lio.individuals.Individual;
import lio.individuals.LiOBounds;
import lio.util.Utils;

public class Ackley extends LiOTask {
	private int size= 10;
	private int bitsPerNumber= 10;
	private boolean gray= false;
	private double lowerLimit=-512.00;
	private double upperLimit= 511.00;
	
	public LiOBounds defineIndividuals() {
		// The default length is 10*10 = 100 bits, one field per variable.
		BitChainBounds bounds= new BitChainBounds(size*bitsPerNumber);
		return bounds;
	}

	public double evaluate(Individual individual) {
		BitChain bitChain= (BitChain)individual;
		int ind[]= bitChain.getElements();
		double fitness=0.0;
		double[] elements= new double[size];
		// Scratch buffer reused for every variable; each slot is overwritten before the field is
		// decoded.
		int[] number= new int[bitsPerNumber]; 
		for(int i=0; i< size; i++) {
		    for(int j=0; j<bitsPerNumber; j++) {
		    	// Variable i occupies bits bitsPerNumber*i through
		    	// bitsPerNumber*i+bitsPerNumber-1, for example bits 20 to 29 for i=2 with 10 bits
		    	// each.
		    	number[j]= ind[(bitsPerNumber*i)+j];
		    }
		    if(gray) {
		    	elements[i]= Utils.grayToDouble(number,lowerLimit,upperLimit);
		    }
		    else {
		    	elements[i]= Utils.binaryToDouble(number,lowerLimit,upperLimit); 
		    }
		}
		double s1=0.0, s2=0.0;
		for(int i=0; i< size; i++) {
			s1+=Math.pow(elements[i],2);
			s2+=Math.cos(elements[i]*2*Math.PI);
		}
		// s1 becomes -0.2 times the root mean square and s2 the mean cosine. If every decoded
		// value were 0, s1 = 0 and s2 = 1, so the formula below gives -20 - e + 20 + e = 0.
		s1= -0.2*Math.sqrt(s1/size);
		s2/= (double) size;
		
		fitness= -20*Math.exp(s1)-Math.exp(s2)+20+Math.exp(1);
		
		// Negated so that smaller Ackley values score higher, with the best score 0 matching
		// optimum().
		return -1*fitness;
	}
	
	public double optimum() {
		return 0.;
	}

	public LiOResourceDefinition getDefinition() {
		LiOResourceDefinition def = new LiOResourceDefinition("lio.LiOTask",
		    "problems.bitchain.Ackley","Implements the Ackley function for binary encodings.");
		def.addMember("size","Number of variables");
		def.addMember("bitsPerNumber","Number of bits used to code each double value");
		def.addMember("gray","Whether to use gray encoding for the numbers.");
		def.addMember("lowerLimit","Lower limit for each variable");
		def.addMember("upperLimit","Upper limit for each variable");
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
	 * @param size the size to set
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
	 * @param bitsPerNumber the bitsPerNumber to set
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
	 * @param gray the gray to set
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
	 * @param lowerLimit the lowerLimit to set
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
	 * @param upperLimit the upperLimit to set
	 */
	public void setUpperLimit(double upperLimit) {
		this.upperLimit = upperLimit;
	}
	
	
}
