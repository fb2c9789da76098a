/*
 * Checks that permutation crossovers return real permutations. Parents are random permutations of
 * 0..7, and each child is sorted and compared with the identity. This is done for order crossover
 * and for PMX with its second cut point at the end.
 */
package lio.crossover.permutations;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import lio.crossover.Crossover;
import lio.individuals.Individual;
import lio.individuals.Permutation;
import lio.util.Utils;

class PermutationCrossoverTest {

	static void offspringArePermutations(Crossover crossover) {
		int[] identity = {0, 1, 2, 3, 4, 5, 6, 7};
		// The preemptive timeout fails the test after 10 seconds when a crossover never returns,
		// instead of letting it hang.
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			for (int trial = 0; trial < 200; trial++) {
				Individual[] offspring = crossover.cross(new Permutation(Utils.randomPermutation(8)),
						new Permutation(Utils.randomPermutation(8)));
				for (Individual child : offspring) {
					int[] elements = ((Permutation) child).getCopyOfElements();
					// A sorted permutation of 0..7 equals {0,...,7}, so any repeated or missing
					// element makes the comparison fail.
					Arrays.sort(elements);
					assertArrayEquals(identity, elements);
				}
			}
		});
	}

	@Test
	void orderCrossoverOffspringOfZeroBasedPermutations() {
		offspringArePermutations(new OrderCrossover());
	}

	@Test
	void pmxWithItsSecondPointAtThePermutationLength() {
		PMX crossover = new PMX();
		crossover.setPoint1(2);
		// A value of 8 equals the permutation length, which places the second cut at the very end
		// of the chain.
		crossover.setPoint2(8);
		offspringArePermutations(crossover);
	}
}
