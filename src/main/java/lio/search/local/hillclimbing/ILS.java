/*
 * Runs an iterated local search: one generated individual is hill-climbed, then on each later
 * iteration it is perturbed in place and hill-climbed again, with the climb's result becoming the
 * new current individual. The loop in run and the overridden stopCondition share the iteration
 * counter kept in LiOEnv.statistics, which run advances before each step. getDefinition lists the
 * configurable parameter and operators under the same names as the setters that hold them.
 */
package lio.search.local.hillclimbing;

import lio.LiOEnv;
import lio.LiOTask;
import lio.core.LiOResourceDefinition;
import lio.generators.Generator;
import lio.individuals.Individual;
import lio.memetic.HillClimbing;
import lio.perturbation.Perturbation;
import lio.search.LiOSearch;

public class ILS extends LiOSearch{
	/**
	 * The loop ends when the iteration counter equals this value exactly, unless the inherited
	 * stop condition fires first.
	 */
	private int startingPoints = 4;
	private HillClimbing hillClimbing;
	private Generator generator;
	private Perturbation perturbation;
	private Individual currentIndividual;

	public void run() {
		currentIndividual = generator.generate( 1 )[0];
		
		while( !stopCondition() ){
			LiOEnv.statistics.newIteration();
			// The counter is advanced before this test, so only the first pass skips the
			// perturbation and climbs from the generated individual itself.
			if( LiOEnv.statistics.getNumIterations() > 1 )
				perturbation.perturbate( currentIndividual );
			
			currentIndividual = hillClimbing.doHillClimbing( currentIndividual );
		}
			
		cleanExecution();
	}
	
	@Override
	protected boolean stopCondition() {
		if( (LiOEnv.statistics.getNumIterations() == startingPoints) || super.stopCondition() )
			return true;
		return false;
	}

	@Override
	public boolean worksWith(LiOTask kindOfTask) {
		return true;
	}

	public LiOResourceDefinition getDefinition() {
		LiOResourceDefinition def = new LiOResourceDefinition("lio.LiOSearch", "lio.search.local.hillclimbing.ILS");
		def.setDescription("Iterated Local Search");
		
		//Parameters
		def.addMember("startingPoints", "Number of starting points (4)");
		
		//resources
		def.addMember("generator", "Generator of the initial individuals");
		def.addMember("hillClimbing", "HillClimbing operator");
		def.addMember("perturbation", "Operator of perturbation");
		return def;
	}

	public static void main (String[] args){
		ILS ils = new ILS();
			
		execute(ils, args);
		
	}
	
	public int getStartingPoints() {
		return startingPoints;
	}

	public void setStartingPoints(int startingPoints) {
		this.startingPoints = startingPoints;
	}

	public Generator getGenerator() {
		return generator;
	}

	public void setGenerator(Generator generator) {
		this.generator = generator;
	}

	public HillClimbing getHillClimbing() {
		return hillClimbing;
	}

	public void setHillClimbing( HillClimbing hillClimbing ) {
		this.hillClimbing = hillClimbing;
	}

	public Perturbation getPerturbation() {
		return perturbation;
	}

	public void setPerturbation(Perturbation perturbation) {
		this.perturbation = perturbation;
	}
}
