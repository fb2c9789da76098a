package lio.generators;

import lio.core.LiOResource;
import lio.individuals.Individual;

/**
 * Interface that all classes generating new individuals have to implement.
 */
public interface Generator extends LiOResource {

    /**
     * @param n Number of individuals to generate.
     * @return The new individuals, not evaluated.
     */
    public Individual[] generate(int n);
}
