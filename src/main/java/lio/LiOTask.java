package lio;

import lio.core.LiOResource;
import lio.core.LiOResourceDefinition;
import lio.individuals.Individual;
import lio.individuals.LiOBounds;

/**
 * The LiOTask class is the interface between the algorithms and
 * the tasks. 
 */
public abstract class LiOTask implements LiOResource {

	abstract public LiOBounds defineIndividuals();
	abstract public double evaluate(Individual pIndividual);
	
	public double optimum() {
		// Returns positive infinity unless a subclass overrides it.
		return Double.POSITIVE_INFINITY;
	}

	public LiOResourceDefinition getDefinition(){
		// Registered as kind "lio.LiOTask" under the concrete subclass name; kind of individuals
		// stays "ALL".
		LiOResourceDefinition resDef = new LiOResourceDefinition("lio.LiOTask",this.getClass().getName());

		return resDef;
	}	
}
