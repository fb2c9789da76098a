package lio.search.local.greedy;

import lio.LiOEnv;
import lio.LiOTask;
import lio.core.LiOResourceDefinition;
import lio.generators.GreedyConstructor;
import lio.individuals.Individual;
import lio.search.LiOSearch;

/**
 * Builds one solution by repeatedly expanding a starting point until the task reports it complete.
 */
public class GreedyConstruction extends LiOSearch {
	
	/**
	 * Number of candidates considered at each expansion step.
	 */
	private int numCandidates;
	
	/**
	 * Individual currently being expanded.
	 */
	private Individual currentIndividual;
	
	
	
	public GreedyConstruction() {
		super();
		numCandidates = 1;
		// The greedy statistics class is required because GreedySearchOutput casts to it.
		loadStatistics("lio.search.local.greedy.GreedyStatistics");
	}

	public void run() {
		
		//Look for a starting point
		currentIndividual = GreedyConstructor.generateStartingPoint();
	    
		//Expand solution until complete solution is found
	    while (!stopCondition()) {
	    	LiOEnv.statistics.newIteration();
	    	
	    	// The expanded individual replaces the current one, and numCandidates is passed
	    	// through unchanged.
	    	currentIndividual = GreedyConstructor.expandSolution(currentIndividual, numCandidates);
	    }
  	    	    
  	    //Evaluate the final solution
  	    currentIndividual.value();
  	    
		// The final solution is evaluated before cleanup.
		cleanExecution();
	}

	protected boolean stopCondition() {
	    // Only completeness ends the run, because the inherited stop conditions are not consulted.
	    // A starting point that is already complete is never expanded.
	    return GreedyConstructor.isComplete(currentIndividual);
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
		LiOResourceDefinition def = new LiOResourceDefinition( "lio.LiOSearch", "lio.search.local.greedy.GreedyConstruction" );
		def.setDescription("Greedy construction.");
		def.addMember( "numCandidates", "Number of candidates considered at each step. (1)" );
		return def;
	}

	public static void main(String[] args) {
		GreedyConstruction gc = new GreedyConstruction();
		execute(gc,args);
	}

	public int getNumCandidates() {
		return numCandidates;
	}

	public void setNumCandidates(int numCandidates) {
		this.numCandidates = numCandidates;
	}

}
