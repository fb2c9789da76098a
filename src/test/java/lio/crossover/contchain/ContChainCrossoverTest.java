/*
 * Checks two continuous-chain crossovers on an all-zero and an all-one parent of eight genes.
 * BLX-alpha children must stay inside the parents' interval widened on both sides and must also
 * reach past both ends. The simple crossover must return as many children as it reports.
 */
package lio.crossover.contchain;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import lio.individuals.ContChain;
import lio.individuals.Individual;

class ContChainCrossoverTest {

	static final double[] ZEROS = new double[8], ONES = {1, 1, 1, 1, 1, 1, 1, 1};

	@Test
	void blxAlphaWidensTheParentsIntervalByAlpha() {
		BLXAlphaCrossover crossover = new BLXAlphaCrossover();
		// min and max start at the parents' bounds, so the final check passes only if some gene
		// fell below 0 and some gene rose above 1.
		double min = 0, max = 1;
		for (int trial = 0; trial < 200; trial++) {
			for (Individual child : crossover.cross(new ContChain(ZEROS), new ContChain(ONES))) {
				for (double gene : ((ContChain) child).getElements()) {
					// The bounds widen [0, 1] by 0.35 on each side, which gives a total width of
					// 1.7.
					assertTrue(gene >= -0.35 && gene <= 1.35, "" + gene);
					min = Math.min(min, gene);
					max = Math.max(max, gene);
				}
			}
		}
		// 3200 genes, each below 0 (or above 1) with probability 0.35/1.7
		assertTrue(min < 0 && max > 1, min + " " + max);
	}

	@Test
	void simpleCrossoverGivesTheOffspringItReports() {
		SimpleCrossover crossover = new SimpleCrossover();
		assertEquals(crossover.getSizeOffSpring(), crossover.cross(new ContChain(ZEROS), new ContChain(ONES)).length);
	}
}
