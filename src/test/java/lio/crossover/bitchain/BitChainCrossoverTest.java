/*
 * Checks two bit-chain crossovers on two-bit parents, where only one outcome is possible. Each
 * call is repeated 100 times, so a random draw that reached a wrong case would fail the test.
 */
package lio.crossover.bitchain;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import lio.individuals.BitChain;
import lio.individuals.Individual;

class BitChainCrossoverTest {

	@Test
	void onePointCrossoverAtARandomPointKeepsTheFirstBit() {
		// the point is drawn from 1 to size - 1
		OnePointCrossover crossover = new OnePointCrossover();
		// With two bits the only possible point is 1. The first child therefore takes bit 0 from
		// {0,0} and bit 1 from {1,1}, giving {0,1}.
		for (int trial = 0; trial < 100; trial++) {
			Individual[] offspring = crossover.cross(new BitChain(new int[] {0, 0}), new BitChain(new int[] {1, 1}));
			assertArrayEquals(new int[] {0, 1}, ((BitChain) offspring[0]).getElements());
		}
	}

	@Test
	void huxNeverSwapsTheOnlyDifferingBit() {
		// half of one differing bit is none
		HUX crossover = new HUX();
		// The parents differ only at index 1, so no bit is swapped and the first child stays
		// {0,0}.
		for (int trial = 0; trial < 100; trial++) {
			Individual[] offspring = crossover.cross(new BitChain(new int[] {0, 0}), new BitChain(new int[] {0, 1}));
			assertArrayEquals(new int[] {0, 0}, ((BitChain) offspring[0]).getElements());
		}
	}
}
