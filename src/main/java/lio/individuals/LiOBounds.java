package lio.individuals;

/**
 * <p>Title: LiOBounds.java</p>
 * <p>Description: Base class of the bounds that a task gives to its individuals</p>
 */

public abstract class LiOBounds {

	/*
	 * Size of the individuals
	 */
	protected int size;

	/**
	 * Number of elements each individual of the task holds.
	 */
	public int getSize() {
		return size;
	}
}
