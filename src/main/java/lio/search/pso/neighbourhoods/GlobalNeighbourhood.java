package lio.search.pso.neighbourhoods;

import lio.core.LiOResourceDefinition;
import lio.search.pso.Neighbourhood;
import lio.search.pso.Particle;

/**
 * Global neighbour definition. Each particles refers to the best position in the
 * whole swarm. 
 * 
 * @see Neighbourhood
 */
public class GlobalNeighbourhood implements Neighbourhood{
    
    /**
     * Sets the neighbour of each particle to the best solution of the whole
     * swarm.
     * @see Neighbourhood#updateSwarmInformation(Particle[])
     */
    public void updateSwarmInformation(Particle[] swarm){
        int bestParticle = 0;
        double current;
        
        // Starts from particle 0, so the swarm must not be empty. Best values are compared, not
        // current ones, and the strict comparison gives ties to the lowest index.
        double bestValue = swarm[0].bestValue();
        for(int i = 1; i < swarm.length; i++){
            current = swarm[i].bestValue();
            if(current > bestValue){
                bestParticle = i;
                bestValue = current;
            }
        }
        
        // Every particle, the best one included, gets the same guide, which for that particle is
        // itself.
        for(int i = 0; i < swarm.length; i++){
            swarm[i].setBestNeighbour(swarm[bestParticle]);
        }
    }
    
    /**
     * Returns the definition of the class.
     * @see lio.core.LiOResource#getDefinition()
     */
    public LiOResourceDefinition getDefinition(){
        LiOResourceDefinition def = new LiOResourceDefinition("lio.search.pso.Neighbourhood", "lio.search.pso.neighbourhoods.GlobalNeighbourhood");
        def.setDescription("Each particle references to the best in the whole swarm.");
        return def;
    }
}
