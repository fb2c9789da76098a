/*
 * Builds each individual from a vector of uniform random values, where position i is drawn between
 * the task's lower and upper limit for that position through Utils.generateVector. The bounds come
 * from the task through getTaskInformation or setBounds, one of which must run before generate,
 * since bounds is otherwise null.
 */
package lio.generators.contchain;

import lio.LiOTask;
import lio.core.LiODependentResource;
import lio.core.LiOResourceDefinition;
import lio.generators.Generator;
import lio.individuals.ContChain;
import lio.individuals.ContChainBounds;
import lio.individuals.Individual;
import lio.util.Utils;

/**
 * Generates chains of uniform random values within the bounds of the task.
 */
public class RandomGenerator implements Generator, LiODependentResource {

	private ContChainBounds bounds;

	public void getTaskInformation(LiOTask pTask) {
		// The cast throws ClassCastException when the task defines its individuals with bounds of
		// another kind.
		setBounds((ContChainBounds) pTask.defineIndividuals());
	}

	public void setBounds(ContChainBounds pBounds) {
		bounds = pBounds;
	}

	public Individual[] generate(int n) {
		Individual[] individuals = new Individual[n];
		for (int i = 0; i < n; i++)
			individuals[i] = new ContChain(Utils.generateVector(bounds.getSize(), bounds.getLowerLimits(), bounds.getUpperLimits()));
		return individuals;
	}

	public LiOResourceDefinition getDefinition() {
		return new LiOResourceDefinition("lio.generators.Generator", "lio.generators.contchain.RandomGenerator",
				"lio.individuals.ContChain", "Generates random chains of continuous values within the bounds of the task.");
	}
}
