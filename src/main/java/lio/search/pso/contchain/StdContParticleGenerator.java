package lio.search.pso.contchain;

import lio.LiOTask;
import lio.core.LiODependentResource;
import lio.core.LiOResourceDefinition;
import lio.generators.Generator;
import lio.individuals.ContChain;
import lio.individuals.ContChainBounds;
import lio.individuals.Individual;
import lio.search.pso.Particle;
import lio.search.pso.SwarmGenerator;

/**
 * Generates all particles of the same class, that is, it will use always the same
 * class for the same generator.
 * 
 * This class will be responsible of setting the different parameters regarding the
 * particle movement and so forth.
 * 
 * @see StdContParticle
 */
public class StdContParticleGenerator implements SwarmGenerator, LiODependentResource{
    
    /** Base generator to be used to deploy particles on the search space. */
    private Generator generator;
    
    /**
     * Reads the ranges and the size of the search space from the task.
     * @param task Task to perform.
     * @see LiODependentResource#getTaskInformation(LiOTask)
     */
    @Override
    public void getTaskInformation(LiOTask task){
        // The task's individuals must be ContChainBounds or the cast fails. These lines write into
        // the static ranges array shared by every StdContParticle, so the last task read sets the
        // bounds for all particles.
        StdContParticle.ranges[0] = ((ContChainBounds) task.defineIndividuals()).getLowerLimits();
        StdContParticle.ranges[1] = ((ContChainBounds) task.defineIndividuals()).getUpperLimits();
        // size fixes the velocity length and the number of components updated in newPoint.
        StdContParticle.size = task.defineIndividuals().getSize();
    }
    
    /**
     * Generates a swarm according to the parameters set in this interface.
     * @param nParticles Number of particles to generate.
     * @see SwarmGenerator#generateSwarm(int)
     */
    public Particle[] generateSwarm(int nParticles){
        // k and vmaxc are cached in statics here, so setters called after generateSwarm have no
        // effect until the next swarm is generated. getTaskInformation must run first because the
        // maximum velocities read size and ranges.
        StdContParticle.calculateConstraint();
        StdContParticle.calculateMaxVelocities();
        
        StdContParticle[] swarm = new StdContParticle[nParticles];
        // The generator must return at least nParticles individuals, all ContChain. The generated
        // objects become the particles' current positions without being copied.
        Individual[] positions = generator.generate(nParticles);
        for(int i = 0; i < nParticles; i++){
            swarm[i] = new StdContParticle((ContChain) positions[i]);
        }
        return swarm;
    }
    
    /**
     * Returns the definition of the class.
     * @see lio.core.LiOResource#getDefinition()
     */
    public LiOResourceDefinition getDefinition(){
        LiOResourceDefinition def = new LiOResourceDefinition("lio.search.pso.SwarmGenerator", "lio.search.pso.contchain.StdContParticleGenerator");
        def.setDescription("Generates particles according to the standard pso");
        def.addMember("generator", "Generator of individuals (positions");
        def.addMember("inertia", "Weight of the current velocity");
        def.addMember("cognitive", "Cognitive component");
        def.addMember("social", "Social component.");
        def.addMember("constraint", "Contraint for velocity updating. If 0, it uses Clerc's formula, if 1 it doesn't affect velocity.");
        def.addMember("vmax", "Maximum velocity. If 0 it uses the range.");
        def.setKindOfIndividuals("lio.individuals.ContChain");  /* This class needs contchains explicitly */
        return def;
    }
    
    
	/**
	 * @return Returns the cognitive.
	 */
	public double getCognitive() {
		return StdContParticle.cognitive;
	}


	/**
	 * @param cognitive The cognitive to set.
	 */
	public void setCognitive(double cognitive) {
		// Stored in a static of StdContParticle, so it affects every generator and particle. It is
		// read again at the next generateSwarm.
		StdContParticle.cognitive = cognitive;
	}


	/**
	 * @return Returns the constraint.
	 */
	public double getConstraint() {
		return StdContParticle.constraint;
	}


	/**
	 * @param constraint The constraint to set.
	 */
	public void setConstraint(double constraint) {
		// 0 selects Clerc's factor in calculateConstraint. Any other value is used as k directly.
		StdContParticle.constraint = constraint;
	}


	/**
	 * @return Returns the social.
	 */
	public double getSocial() {
		return StdContParticle.social;
	}


	/**
	 * @param social The social to set.
	 */
	public void setSocial(double social) {
		StdContParticle.social = social;
	}


	/**
	 * @return Returns the vmax.
	 */
	public double getVmax() {
		return StdContParticle.vmax;
	}


	/**
	 * @param vmax The vmax to set.
	 */
	public void setVmax(double vmax) {
		// 0 means the whole range of each variable.
		StdContParticle.vmax = vmax;
	}


	/**
	 * @return Returns the inertia.
	 */
	public double getInertia() {
		return StdContParticle.inertia;
	}


	/**
	 * @param inertia The inertia to set.
	 */
	public void setInertia(double inertia) {
		StdContParticle.inertia = inertia;
	}


	/**
	 * @return Returns the generator.
	 */
	public Generator getGenerator() {
		return generator;
	}


	/**
	 * @param generator The generator to set.
	 */
	public void setGenerator(Generator generator) {
		this.generator = generator;
	}

}
