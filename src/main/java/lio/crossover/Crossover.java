package lio.crossover;

import lio.core.LiOResource;
import lio.individuals.Individual;

/**
 * Interface that all classes implementing crossovers have to implement.
 */
public interface Crossover extends LiOResource {

    /**
     * @param ind1 Individual to cross.
     * @param ind2 Second individual to cross.
     * @return The individuals created after the crossover.
     */
    Individual[] cross(Individual ind1, Individual ind2);

    /**
     * @return The size of the offspring returned by the cross method.
     */
    int getSizeOffSpring();
}
