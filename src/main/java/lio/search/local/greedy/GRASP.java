/*
 * Repeats a randomized greedy construction followed by hill climbing, building one individual per
 * iteration. It stops when the iteration count reaches numIterations or the inherited stop
 * condition holds. It uses greedy-specific statistics and accepts only LiOGreedyTask tasks;
 * greedyConstructor and hillClimbing must be set before run.
 */
package lio.search.local.greedy;

import lio.LiOEnv;
import lio.LiOTask;
import lio.core.LiOResourceDefinition;
import lio.generators.GreedyConstructor;
import lio.individuals.Individual;
import lio.memetic.HillClimbing;
import lio.search.LiOSearch;

public class GRASP extends LiOSearch {
	
	private int numIterations;
	
	private HillClimbing hillClimbing;
	
	private GreedyConstructor greedyConstructor;
	
	Individual currentIndividual;
	
	public GRASP() {
		super();
		numIterations = 10;
		// Loads the statistics class by name so the greedy candidate-step counter is available.
		loadStatistics("lio.search.local.greedy.GreedyStatistics");
	}

	public void run() {
		
		while(!stopCondition()) {
			// The iteration is counted before its work, so with numIterations 10 the check after
			// the tenth construction stops the loop.
			LiOEnv.statistics.newIteration();
			
			currentIndividual = greedyConstructor.generate(1)[0];
			
			currentIndividual = hillClimbing.doHillClimbing(currentIndividual);
		}
		cleanExecution();
	}

	protected boolean stopCondition() {
		// Exact equality means the count must land on numIterations; a value the counter never
		// equals leaves only the base stop condition.
		if (LiOEnv.statistics.getNumIterations() == numIterations || super.stopCondition())
			return true;
		return false;
	}
	
	/**
	 * Answer true if the search algorithm works with this kind of 
	 * task. Objects of this class only work with greedy tasks.
	 * 
	 * @return true in case the task is a LiOGreedyTask.
	 */
	public boolean worksWith(LiOTask kindOfTask) {
		if (kindOfTask instanceof LiOGreedyTask) {
			return true;
		}
		return false;
	}
	
	public LiOResourceDefinition getDefinition() {
		LiOResourceDefinition def = new LiOResourceDefinition( "lio.LiOSearch", "lio.search.local.greedy.GRASP" );
		def.setDescription("Greedy Randomized Adaptive Search Procedure.");
		def.addMember( "greedyConstructor", "Greedy Constructor." );
		def.addMember( "hillClimbing", "Hill Climbing." );
		def.addMember( "numIterations", "Number of iterations.(10)" );
		return def;
	}

	public static void main(String[] args) {
		GRASP grasp = new GRASP();
		execute(grasp,args);
	}

	public int getNumIterations() {
		return numIterations;
	}

	public void setNumIterations(int numIterations) {
		this.numIterations = numIterations;
	}

	public HillClimbing getHillClimbing() {
		return hillClimbing;
	}

	public void setHillClimbing(HillClimbing hillClimbing) {
		this.hillClimbing = hillClimbing;
	}

	public GreedyConstructor getGreedyConstructor() {
		return greedyConstructor;
	}

	public void setGreedyConstructor(GreedyConstructor greedyConstructor) {
		this.greedyConstructor = greedyConstructor;
	}

}
