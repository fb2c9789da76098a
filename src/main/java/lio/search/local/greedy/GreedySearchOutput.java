package lio.search.local.greedy;

import lio.LiOEnv;
import lio.core.LiOResourceDefinition;
import lio.misc.SearchOutput;

/**
 * Pretty printing of the results of greedy-based LiOSearch algorithms.
 */
public class GreedySearchOutput extends SearchOutput {
	
	/**
	 * Flag that indicates whether to show number of steps evaluated in the solution construction or not.
	 */
	private boolean showCanditateSteps;
	
	
	public GreedySearchOutput(){
		showCanditateSteps = true;
	}
	
	/**
	 * Get output of this class.
	 * 
	 * @return string containing results
	 */
	public String getOutput(){
		// Base output comes first and greedy details are appended after it.
		StringBuffer results = new StringBuffer(super.getOutput());
				
		results.append("\nGreedy specific information: \n");
		
		// The cast throws ClassCastException unless the loaded statistics object is a
		// GreedyStatistics.
		if(showCanditateSteps)
			results.append("\tNumber of candidate steps evaluated: "+ ((GreedyStatistics)LiOEnv.statistics).getNumCandidateSteps() +"\n");
		
		return results.toString();
	}
	
	public String getFormattedOutput(){
		StringBuffer results = new StringBuffer(super.getFormattedOutput());
		
		// Adds one extra tab-separated column, so the column count depends on this flag.
		if(showCanditateSteps)
			results.append("\t" + ((GreedyStatistics)LiOEnv.statistics).getNumCandidateSteps());
		
		return results.toString();
	}
	
	public LiOResourceDefinition getDefinition(){
		LiOResourceDefinition def = super.getDefinition();
		// Reuses the base definition and its members, changing only the name, the description and
		// the added flag.
		def.setInstantiationName("lio.search.local.greedy.GreedySearchOutput");
		def.setDescription("Collect search algorithm information from Statistics class to generate an output in greedy based search.");
		def.addMember( "showCanditateSteps", "Tells number of candidate steps evaluated to build a solution." );
		return def;
	}

	public boolean isShowCanditateSteps() {
		return showCanditateSteps;
	}

	public void setShowCanditateSteps(boolean showCanditateSteps) {
		this.showCanditateSteps = showCanditateSteps;
	}	
	
}
