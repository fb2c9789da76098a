package lio.individuals;

import java.util.Arrays;

/**
 * <p>Title: ContChainBounds.java</p>
 *  <p>Description: Stores the bounds for a Continuous Chain </p>
 */

public class ContChainBounds extends LiOBounds{
	
	/*
	 * Max and min posible values by coordinate (useful for variable chain sizes)
	 */
	private double upperLimits[];
	/**
	 * Both arrays have one entry per coordinate, indexed 0 to size-1.
	 */
	private double lowerLimits[];
	
	/**
	 * Standard Constructor
	 * @param pSize size of the individual
	 */
	public ContChainBounds(int pSize){
		super();
		this.size=pSize;
		this.upperLimits=new double[pSize];
		this.lowerLimits=new double[pSize];
		
		// Sets the standard limits for each element
		Arrays.fill(this.upperLimits,Double.POSITIVE_INFINITY);
		// Infinite defaults leave every coordinate unbounded until limits are set.
		Arrays.fill(this.lowerLimits,Double.NEGATIVE_INFINITY);
	}
	
	/**
	 * Constructor with default limits
	 * @param pSize Size of the individual
	 * @param lower Default lower limit
	 * @param upper Default upper limit
	 */
	public ContChainBounds(int pSize, double lower, double upper){
		super();
		this.size=pSize;
		this.upperLimits=new double[pSize];
		this.lowerLimits=new double[pSize];
		
		// Sets the standard limits for each element
		Arrays.fill(this.upperLimits,upper);
		Arrays.fill(this.lowerLimits,lower);
	}
	
	/**
	 * Applies the same range to every coordinate. Array lengths stay unchanged.
	 */
	public void setRanges(double lower, double upper){
		Arrays.fill(this.lowerLimits,lower);
		Arrays.fill(this.upperLimits,upper);
	}
	
	public void setLowerLimits(double limit) {
		// This overload fills the existing array, while the array overload below replaces it.
		Arrays.fill(this.lowerLimits,limit);
	}
	public void setUpperLimits(double limit) {
		Arrays.fill(this.upperLimits,limit);
	}
	
	public void setLowerLimitForVariable(int variable, double limit) {
		// Overrides the limit of one coordinate only.
		this.lowerLimits[variable]=limit;
	}
	public void setUpperLimitForVariable(int variable, double limit) {
		this.upperLimits[variable]=limit;
	}
	
	public double[] getUpperLimits() {
		// Returns the live array, so edits through it change these bounds.
		return upperLimits;
	}
	public void setUpperLimits(double[] upperLimits) {
		// Stores the given array by reference, and its length is not checked against size.
		this.upperLimits = upperLimits;
	}
	
	public double[] getLowerLimits() {
		return lowerLimits;
	}
	public void setLowerLimits(double[] lowerLimits) {
		// Stores the given array by reference, and its length is not checked against size.
		this.lowerLimits = lowerLimits;
	}
	
}
