package lio.search.pso;

import lio.core.LiOResource;

/**
 * Interface for the different neighbourhood structures. The neighbourhood structure
 * is an updater that is invoked at each step before performing the moves. It should
 * establish for each particle which is the guide of its search.
 */
public interface Neighbourhood extends LiOResource {
    
    /**
     * Given the swarm information (particle positions, best points and fitness)
     * it defines the best neighbour of each particle.
     * 
     * @param swarm Particle swarm.
     */
    public void updateSwarmInformation(Particle[] swarm);
}
