/*
 * Fills each requested individual with independent random bits, each 0 or 1 with equal chance,
 * over a length taken from the task's individual definition. getTaskInformation or setSize must
 * run before generate, since size otherwise keeps its default of 0 and every chain comes out
 * empty.
 */
package lio.generators.bitchain;

import lio.LiOEnv;
import lio.LiOTask;
import lio.core.LiODependentResource;
import lio.core.LiOResourceDefinition;
import lio.generators.Generator;
import lio.individuals.BitChain;
import lio.individuals.Individual;

/**
 * Generates chains of random bits.
 */
public class RandomGenerator implements Generator, LiODependentResource {

	private int size;

	public void getTaskInformation(LiOTask pTask) {
		size = pTask.defineIndividuals().getSize();
	}

	public Individual[] generate(int n) {
		Individual[] individuals = new Individual[n];
		for (int i = 0; i < n; i++) {
			int[] elements = new int[size];
			for (int j = 0; j < size; j++)
				elements[j] = LiOEnv.random() < 0.5 ? 0 : 1;
			individuals[i] = new BitChain(elements);
		}
		return individuals;
	}

	public LiOResourceDefinition getDefinition() {
		return new LiOResourceDefinition("lio.generators.Generator", "lio.generators.bitchain.RandomGenerator",
				"lio.individuals.BitChain", "Generates random chains of bits.");
	}

	public void setSize(int pSize) {
		size = pSize;
	}
}
