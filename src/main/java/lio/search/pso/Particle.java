package lio.search.pso;

import lio.individuals.Individual;

/**
 * Base class for particles. The movement is established by subclasses,
 * just a couple of attributes are defined (velocity might or not be required,
 * etc).
 */
public abstract class Particle {
	
	/** Current position in the space. */
	protected Individual currentPosition;
	
	/** Best position found. */
	protected Individual bestPosition;
	
	/** Reference to the best particle in the neighbourhood. */
	protected Particle bestNeighbour;
	
	/**
	 * Moves the particle. Evaluates the new current position.
	 */
	public void move(){
		// Order matters: newPoint rewrites the position, change is then called on it, and only
		// after that is its value compared with the best one.
		newPoint();
		currentPosition.change();
		// Fitness is maximised. The strict comparison keeps the older best position on ties.
		if(currentPosition.value() > bestPosition.value()){
			// A clone is stored because later moves keep rewriting currentPosition. Sharing that
			// object would make the best position follow the current one.
			bestPosition = (Individual) currentPosition.clone();
		}
	}
	
	/**
	 * This method should update the current position of the particle. For this
	 * it can use the best point of this particle or its neighbour's.
	 */
	public abstract void newPoint();
	
	/**
	 * Returns the value of the current position (shortcut).
	 * @return <code>double</code> with the current value.
	 */
	public double value(){
		return currentPosition.value();
	}
	
	/**
	 * Returns the value of the best position found (shortcut).
	 * @return <code>double</code> with the best value.
	 */
	public double bestValue(){
		return bestPosition.value();
	}
	
	/**
	 * Returns the best particle in the neighbourhood.
	 * @return Best neighbour.
	 */
	public Particle getBestNeighbour(){
		return bestNeighbour;
	}

	/**
	 * Sets the best neighbour.
	 * @param bestNeighbour The new neighbour.
	 */
	public void setBestNeighbour(Particle bestNeighbour) {
		this.bestNeighbour = bestNeighbour;
	}

	/**
	 * Returns the best position in the particle has ever been.
	 * @return Position considered the best of the particle.
	 */
	public Individual getBestPosition(){
		return bestPosition;
	}
	
	/**
	 * Substitutes the best position.
	 * @param pBest New best position.
	 */
	public void setBestPosition(Individual pBest){
		bestPosition = pBest;
	}
	
	/**
	 * Returns the current position of the particle.
	 * @return Current position.
	 */
	public Individual getCurrentPosition(){
		return currentPosition;
	}
	
	/**
	 * Sets the current position of the particle.
	 * @param pCurrentPos New current position.
	 */
	public void setCurrentPosition(Individual pCurrentPos){
		currentPosition = pCurrentPos;
	}
}
