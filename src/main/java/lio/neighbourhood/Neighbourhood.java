package lio.neighbourhood;

import lio.core.LiOResource;
import lio.individuals.Individual;

/**
 * Defines a Neighbourhood operator.
 * This resource operator can generate neighbours linked with space of solutions
 */
public interface Neighbourhood extends LiOResource {
    /**
     * Return the <code>numNeighbours</code> best neighbours of an individual.
     * @param individual, the individual which will be processed.
     * @param numNeighbours, the number of neighbours will be returned.
     * @return the choosen individuals
     * @see Individual
     */

    public Individual[] getBestNeighbours(Individual individual, int numNeighbours);

    /**
     * Return all of the neighbours of an individual.
     * @param individual to be processed
     * @return the neighbours
     * @see Individual
     */

    public Individual[] getAllNeighbours(Individual individual);

    /**
     * Return a random neighbour of an individual.
     * @param individual to be processed
     * @return the choosen individual
     * @see Individual
     */

    public Individual getRandomNeighbour(Individual individual);

}
