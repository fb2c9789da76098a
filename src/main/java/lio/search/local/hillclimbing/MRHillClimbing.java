/*
 * Runs multi-start hill climbing: each iteration generates a fresh individual and hill-climbs it,
 * so no step builds on the previous one. Iteration counting lives in LiOEnv.statistics, advanced
 * by run and read by the overridden stopCondition; getDefinition names the parameter and the two
 * operators after the setters that hold them.
 */
package lio.search.local.hillclimbing;

import lio.LiOEnv;
import lio.LiOTask;
import lio.core.LiOResourceDefinition;
import lio.generators.Generator;
import lio.individuals.Individual;
import lio.memetic.HillClimbing;
import lio.search.LiOSearch;

public class MRHillClimbing extends LiOSearch{
	private int startingPoints = 4;
	private HillClimbing hillClimbing;
	private Generator generator;
	private Individual currentIndividual;

	public void run() {
		while( !stopCondition() ){
			LiOEnv.statistics.newIteration();
			
			currentIndividual = generator.generate( 1 )[0];
			// The climbed result is overwritten on the next pass; this class keeps no best-so-far
			// and compares nothing between restarts.
			currentIndividual = hillClimbing.doHillClimbing( currentIndividual );
		}
			
		cleanExecution();
	}
	
	@Override
	protected boolean stopCondition() {
		// The test is equality, not at-least: the run stops once the counter equals
		// startingPoints, or when the inherited condition holds.
		if( (LiOEnv.statistics.getNumIterations() == startingPoints) || super.stopCondition() )
			return true;
		return false;
	}

	@Override
	public boolean worksWith(LiOTask kindOfTask) {
		return true;
	}

	public LiOResourceDefinition getDefinition() {
		LiOResourceDefinition def = new LiOResourceDefinition("lio.LiOSearch", "lio.search.local.hillclimbing.MRHillClimbing");
		def.setDescription("Multiple Restart Hill Climbing");
		
		//Parameters
		def.addMember("startingPoints", "Number of starting points");
		
		//resources
		def.addMember("generator", "Generator of the initial individuals");
		def.addMember("hillClimbing", "HillClimbing operator");
		return def;
	}

	public static void main (String[] args){
		MRHillClimbing mrhc = new MRHillClimbing();
			
		execute(mrhc, args);
		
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

	public void setHillClimbing(HillClimbing hillClimbing) {
		this.hillClimbing = hillClimbing;
	}

}
