package lio.probdistributions;

import lio.core.LiOResource;
import lio.individuals.Individual;

/**
 * Common interface to be implemented by all prob distributions.
 *
 */
public interface ProbDistribution extends LiOResource{
    /**
     * Method to estimate the distribution of a sample population
     * @param individuals Where the population is in
     */
    public void learn(Individual[] individuals);

    /**
     * Method to sample a population from the distribution
     * @param nIndividuals Number of individuals to be sampled
     * @return The sampled population
     */
    public Individual[] sample(int nIndividuals);
}
