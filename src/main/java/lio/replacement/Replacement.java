/*
 * Contract for producing the next generation's individuals from the current and former
 * populations.
 */
package lio.replacement;

import lio.core.LiOResource;
import lio.individuals.Individual;
import lio.population.Population;

public interface Replacement extends LiOResource {
   
    public Individual[] replace(Population current, Population former);
    
}
