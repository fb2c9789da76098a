package lio.generators;

import lio.LiOEnv;
import lio.core.LiOResourceDefinition;
import lio.individuals.Individual;
import lio.search.local.greedy.LiOGreedyTask;

/**
 * Builds complete solutions of a greedy task by adding, at each step, one of the
 * best candidate steps chosen at random.
 */
public class GreedyConstructor implements Generator {

	/**
	 * Number of best candidates among which each step is chosen.
	 */
	private int numCandidates = 3;

	/**
	 * Each individual is grown one step at a time until the task says it is complete. If the task
	 * never reports completion, this loop does not end.
	 */
	public Individual[] generate(int n) {
		Individual[] individuals = new Individual[n];
		for (int i = 0; i < n; i++) {
			individuals[i] = generateStartingPoint();
			while (!isComplete(individuals[i]))
				individuals[i] = expandSolution(individuals[i], numCandidates);
		}
		return individuals;
	}

	/**
	 * Every static helper here casts LiOEnv.task to LiOGreedyTask, so they throw
	 * ClassCastException when the current task is not a greedy task.
	 */
	public static Individual generateStartingPoint() {
		return ((LiOGreedyTask) LiOEnv.task).generateStartingPoint();
	}

	/**
	 * @return The solution expanded with one of the best numCandidates steps, chosen at random.
	 */
	public static Individual expandSolution(Individual pSolution, int pNumCandidates) {
		Individual[] candidates = ((LiOGreedyTask) LiOEnv.task).genCandidateSteps(pSolution, pNumCandidates);
		// Relies on LiOEnv.random() lying in [0,1), so the index falls in 0..length-1. An empty
		// candidate array makes this throw.
		return candidates[(int) (LiOEnv.random() * candidates.length)];
	}

	public static boolean isComplete(Individual pSolution) {
		return ((LiOGreedyTask) LiOEnv.task).isComplete(pSolution);
	}

	public LiOResourceDefinition getDefinition() {
		LiOResourceDefinition def = new LiOResourceDefinition("lio.generators.GreedyConstructor", "lio.generators.GreedyConstructor");
		def.setDescription("Builds randomized greedy solutions for greedy tasks.");
		// The "(3)" in the text is the field's initial value and has to be kept in step with it.
		def.addMember("numCandidates", "Number of best candidates among which each step is chosen at random. (3)");
		return def;
	}

	public int getNumCandidates() {
		return numCandidates;
	}

	/**
	 * A value of 1 leaves a single candidate per step, which makes construction purely greedy.
	 */
	public void setNumCandidates(int numCandidates) {
		this.numCandidates = numCandidates;
	}
}
