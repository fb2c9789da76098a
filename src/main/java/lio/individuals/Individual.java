package lio.individuals;

import lio.LiOEnv;

/**
 * <p>Title: Individual.java</p>
 * <p>Description: Class that represents an individual</p>
 */

public abstract class Individual implements Cloneable, Comparable{

	/**
	 * Shared by all individuals, because it is static.
	 */
	protected static int maxSize;
	protected boolean evaluated = false;
	protected double value;
	protected int size;
	
	public boolean isEvaluated() {
		return evaluated;
	}

	/**
	 * It returns the evaluation value of this individual.
	 * If that is needed it calculates and stores the evaluation value of this
	 * individual.
	 *
	 * @return double
	 */
	public double value() {

		// Lazy evaluation: the task is called only once until change() clears the flag.
		if (!evaluated) { 
			value = LiOEnv.task.evaluate(this);
			evaluated = true;
			// Statistics see only real evaluations, not cached reads.
			if (LiOEnv.statistics != null)
				LiOEnv.statistics.newEvaluation(this, value);
		}
		return value;
	}

	/**
	 * It indicates that the individual has been modified
	 */
	public void change() {
		// Clearing the flag forces the next value() call to evaluate again.
		evaluated = false;
	}

	public abstract Object clone();

	public int getSize(){
		return size;
	}

	public static int getMaxSize(){
		return maxSize;
	}

	abstract public String toString();

	public void setSize(int size) {
		this.size = size;
	}

	public static void setMaxSize(int pMaxSize){
		maxSize = pMaxSize;
	}

	/**
	 * May trigger an evaluation on either side. Ordering is ascending by value.
	 */
	public int compareTo(Object o){

		Individual other = (Individual)o;
		if (this.value() < other.value())
			return -1;
		if (this.value() > other.value())
			return 1;
		return 0;
	}

	/**
	 * Lets clones copy a known fitness without calling the task.
	 */
	public void setValue(double pValue, boolean pEvaluated) {
		this.evaluated = pEvaluated;
		this.value = pValue;
	}


}
