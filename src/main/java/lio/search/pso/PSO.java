package lio.search.pso;

import lio.LiOEnv;
import lio.LiOTask;
import lio.core.LiOResourceDefinition;
import lio.search.LiOSearch;

/**
 * This class implements the basic PSO algorithm. The swarm is created by a
 * {@link SwarmGenerator} and, at each step, the {@link Neighbourhood} updates
 * the guides of the particles before every particle is moved.
 */
public class PSO extends LiOSearch{

	/** Current swarm. */
	protected Particle[] swarm;
	
	/** Swarm generator. */
	protected SwarmGenerator generator;
	
	/** Definition of the neighbourhood for the current algorithm. */
	protected Neighbourhood neighbourhood;
	
	/** Number of particles composing swarms. */
	protected int numParticles = 20;
	
	/**
	 * Runs the algorithm.
	 */
	@Override
	public void run(){
		// A fresh swarm is built on every run. numParticles must be at least 1, because
		// GlobalNeighbourhood reads swarm[0] and RingNeighbourhood takes indices modulo the swarm
		// length.
		swarm = generator.generateSwarm(numParticles);
		do{
			// Guides are assigned before any particle moves, because newPoint reads bestNeighbour.
			// They come from the best values of the previous step, so a particle that improves
			// during this step is seen as a guide only on the next one.
			neighbourhood.updateSwarmInformation(swarm);
			for(int i = 0; i < swarm.length; i++){
				swarm[i].move();
			}
			// The stop test runs only after the whole swarm has moved, so at least one full step
			// always happens. The generation counter advances only when the loop continues.
			if(stopCondition()){
				cleanExecution();
				return;
			}else{
				LiOEnv.statistics.newGeneration();
			}
		}while(true);
	}
	
	/**
	 * Returns the definition of this LiOResource.
	 * @see LiOResource#getDefinition()
	 */
	@Override
	public LiOResourceDefinition getDefinition(){
		LiOResourceDefinition def = new LiOResourceDefinition("lio.LiOSearch", "lio.search.pso.PSO");
		def.setDescription("Implements the particle swarm optimizer");
		def.addMember("numParticles", "Size of the swarm. (20)");
		def.addMember("generator", "Generator of particles.");
		def.addMember("neighbourhood", "Neighbourhood structure");
		return def;
	}
	
	/** @see LiOSearch#worksWith(LiOTask) */
	@Override
	public boolean worksWith(LiOTask task){ return true;}
	
	/**
	 * Entry point for execution.
	 * @param args Command line arguments.
	 */
	public static void main(String[] args){
		PSO pso = new PSO();		
		execute(pso, args);
	}

	/**
	 * Returns the generator of particles.
	 * @return Generator of particles.
	 */
	public SwarmGenerator getGenerator() {
		return generator;
	}

	/**
	 * Sets the generator of particles.
	 * @param generator New generator.
	 */
	public void setGenerator(SwarmGenerator generator) {
		this.generator = generator;
	}

	/**
	 * Returns the neighbourhood structure.
	 * @return Neighbourhood structure.
	 */
	public Neighbourhood getNeighbourhood() {
		return neighbourhood;
	}

	/**
	 * Sets a new neighbourhood structure.
	 * @param neighbourhood New neighbourhood structure.
	 */
	public void setNeighbourhood(Neighbourhood neighbourhood) {
		this.neighbourhood = neighbourhood;
	}

	/**
	 * Returns the size of the swarm.
	 * @return <code>int</code> with the swarm's size.
	 */
	public int getNumParticles() {
		return numParticles;
	}

	/**
	 * Sets the swarm's size.
	 * @param particles New size of the swarm.
	 */
	public void setNumParticles(int particles) {
		numParticles = particles;
	}
}
