package lio.mutation;

import lio.core.LiOResource;
import lio.individuals.Individual;

/**
 * A Mutation is a LiOResource that represents a class of methods of mutation for
 * individuals of a given type.
 * This mutation can affect completely a given individual, so <code>LiOResource</code>
 * is implemented. If an individual is stored, it can be mutated later.
 */
public interface Mutation extends LiOResource {
    /**
    * Mutates the individual having a probability to mutate each gene.
    * The probability is given.
    * @param ind The individual to be mutated. Is modified.
    * @param prob The probability to mutate each gene.
    */
    public void mutate(Individual ind, double prob);

    /**
     * Mutates the individual.
     * @param ind The individual to be mutated. Is modified.
     */
    public void mutate(Individual ind);
} // interface Mutation
