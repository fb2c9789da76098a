package lio.search.local.greedy;

import lio.LiOTask;
import lio.individuals.Individual;

/**
 * Task type required by GRASP and GreedyConstruction, whose worksWith() accepts only instances of
 * this class.
 */
public abstract class LiOGreedyTask extends LiOTask {

	/**
	 * Method in charge of generating a starting point for the constructor algorithm.
	 * 
	 * @return new individual
	 */
	public abstract Individual generateStartingPoint();
	
	/**
	 * Generates candidate steps to expand the current solution.
	 * 
	 * @param currentIndividual is the current solution to be extended
	 * @param numCandidates indicates how many candidates to generate
	 * 
	 * @return list of candidate steps
	 */
	public abstract Individual[] genCandidateSteps(Individual currentIndividual, int numCandidates);
	
	
	/**
	 * Checks whether the expanded solution is complete.
	 * 
	 * @param currentIndividual contains the expanded solution
	 * @return True if the solution is complete or False otherwise
	 */
	public abstract boolean isComplete(Individual currentIndividual);
}
