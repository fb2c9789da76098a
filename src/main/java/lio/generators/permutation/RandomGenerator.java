/*
 * Fills each requested individual with a new random ordering of 0..size-1 from
 * Utils.randomPermutation. The size comes from the task through getTaskInformation, which must run
 * before generate, since size otherwise stays 0 and every permutation is empty.
 */
package lio.generators.permutation;

import lio.LiOTask;
import lio.core.LiODependentResource;
import lio.core.LiOResourceDefinition;
import lio.generators.Generator;
import lio.individuals.Individual;
import lio.individuals.Permutation;
import lio.util.Utils;

/**
 * Generates random permutations of 0..n-1.
 */
public class RandomGenerator implements Generator, LiODependentResource {

	private int size;

	public void getTaskInformation(LiOTask pTask) {
		size = pTask.defineIndividuals().getSize();
	}

	public Individual[] generate(int n) {
		Individual[] individuals = new Individual[n];
		for (int i = 0; i < n; i++)
			individuals[i] = new Permutation(Utils.randomPermutation(size));
		return individuals;
	}

	public LiOResourceDefinition getDefinition() {
		return new LiOResourceDefinition("lio.generators.Generator", "lio.generators.permutation.RandomGenerator",
				"lio.individuals.Permutation", "Generates random permutations.");
	}
}
