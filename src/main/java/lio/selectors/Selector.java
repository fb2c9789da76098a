package lio.selectors;

import lio.core.LiOResource;
import lio.individuals.Individual;

/**
 * Base interface for selection methods. The main responsibility of a selector is
 * to return an array of individuals that posses a probability of being choosen
 * for a possible crossing in the next step.
 * 
 * Normally the selection will imply a replacement of the original individuals. But this
 * approach is not absolutely necessary, as some selection methods could be developed
 * that keep the original population and choose from it without removing any individual. 
 * 
 * @see LiOResource
 */
public interface Selector extends LiOResource{
	
	/**
	 * Selects a determined number of individuals from the population passed. The new
	 * individuals are already clones of the originals and may be included in the new
	 * population. 
	 * @param individuals Array with the individuals.
	 * @param newIndividuals Number of individuals to be returned.
	 * @return Array with the newly generated individuals. 
	 */
	public Individual[] select(Individual[] individuals, int newIndividuals);
}
