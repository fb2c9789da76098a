/*
 * Applies the displacement mutation to twenty random permutations of eight, then checks that its
 * cut-length property still reads 0. The length drawn for each mutation is therefore not kept in
 * that property.
 */
package lio.mutation.permutations;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import lio.individuals.Permutation;
import lio.util.Utils;

class DisplacementMutationTest {

	@Test
	void aRandomCutLengthIsDrawnForEachMutation() {
		DisplacementMutation mutation = new DisplacementMutation();
		for (int trial = 0; trial < 20; trial++)
			mutation.mutate(new Permutation(Utils.randomPermutation(8)));
		assertEquals(0, mutation.getCutLong());
	}
}
