/*
 * Adds to the shared statistics a running count of candidate steps, which is zeroed together with
 * the base counters in init.
 */
package lio.search.local.greedy;

import lio.core.LiOResourceDefinition;
import lio.misc.Statistics;

public class GreedyStatistics extends Statistics {
	
	private int numCandidateSteps;
	
	public int getNumCandidateSteps() {
		return numCandidateSteps;
	}

	public void init() {
		super.init();
		numCandidateSteps = 0;
	}
	
	/**
	 * Adds to the running total rather than replacing it.
	 */
	public void addNumCandidateSteps(int numCandidateSteps) {
		this.numCandidateSteps+= numCandidateSteps;
	}

	public LiOResourceDefinition getDefinition() {
        LiOResourceDefinition def = new LiOResourceDefinition( "lio.misc.Statistics", "lio.search.local.greedy.GreedyStatistics" );
        def.setDescription("Object that manages statistics for greedy-based search.");
        return def;
	}

}
