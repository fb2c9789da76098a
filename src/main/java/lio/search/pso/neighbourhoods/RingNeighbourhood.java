package lio.search.pso.neighbourhoods;

import lio.core.LiOResourceDefinition;
import lio.search.pso.Neighbourhood;
import lio.search.pso.Particle;

/**
 * RingNeighbourhood definition. There is an ordering of the particles and each one
 * gets to know the best position considering the particles inmediately preceding and
 * following it. The ratio to be considered can be set by the user.
 * 
 * @see Neighbourhood
 */
public class RingNeighbourhood implements Neighbourhood{
    
    /** Ratio of predecessors / antecessors considered. */
    private int ratio = 2;
    
    /**
     * Establishes neighbour references for each particle.
     * @see Neighbourhood#updateSwarmInformation(Particle[])
     */
    public void updateSwarmInformation(Particle[] swarm){
        int pos1, pos2;
        for(int i = 0; i < swarm.length; i++){
            // The particle itself is not a candidate, since j starts at 1. Its guide is the best
            // neighbour even when its own best is higher. It stays its own guide only if no
            // neighbour beats negative infinity.
            double best = Double.NEGATIVE_INFINITY;
            int bestpos = i;
            
            for(int j = 1; j <= ratio; j++){
                // Adding swarm.length keeps the left operand non-negative, since Java's % keeps
                // the sign of the dividend. This holds only while ratio <= swarm.length. For
                // example, with 5 particles, i = 0 and ratio 2, the predecessors are 4 and 3 and
                // the successors are 1 and 2.
                pos1 = (swarm.length+i-j)%swarm.length;
                pos2 = (swarm.length+i+j)%swarm.length;
                
                // Nearer neighbours are checked first and predecessors before successors, so ties
                // go to them. When 2*ratio >= swarm.length the indices overlap and may include i
                // itself.
                if(swarm[pos1].bestValue() > best){
                    bestpos = pos1;
                    best = swarm[pos1].bestValue();
                }
                if(swarm[pos2].bestValue() > best){
                    bestpos = pos2;
                    best = swarm[pos2].bestValue();
                }
            }
            swarm[i].setBestNeighbour(swarm[bestpos]);
        }        
    }
    
    /**
     * Returns the definition of the class.
     * @see lio.core.LiOResource#getDefinition()
     */
    public LiOResourceDefinition getDefinition(){
        LiOResourceDefinition def = new LiOResourceDefinition("lio.search.pso.Neighbourhood", "lio.search.pso.neighbourhoods.RingNeighbourhood");
        def.setDescription("Defines an order among particles and neighbourhood information \n" +
        					"of each one only refers to the best position achieved by its precessors / antecessors ");
        def.addMember("ratio", "Number of precessors/antecessors considered. (2)");
        return def;
    }

	/**
	 * @return Returns the ratio.
	 */
	public int getRatio() {
		return ratio;
	}


	/**
	 * @param ratio The ratio to set.
	 */
	public void setRatio(int ratio) {
		this.ratio = ratio;
	}
}
