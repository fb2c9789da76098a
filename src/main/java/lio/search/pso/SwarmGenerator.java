package lio.search.pso;

import lio.core.LiOResource;

/**
 * Base interface for swarm generators. Swarms are generated 'from scratch'
 * with the requested number of particles.
 */
public interface SwarmGenerator extends LiOResource{
    
    /**
     * Generates a new swarm of the given size.
     * @param size Number of particles.
     * @return New swarm.
     */
    public Particle[] generateSwarm(int size);
}
