/*
 * Checks that both set analyses, when asked for fewer individuals than they are given, work only
 * on the best ones.
 */
package lio.population;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import lio.individuals.BitChain;
import lio.individuals.ContChain;
import lio.individuals.Individual;

class SetAnalysisTest {

	/** An analysis of the best 2 of 4 individuals, the best ones last. */
	@Test
	void analysisOfFewerIndividualsTakesTheBest() {
		Individual[] bits = {new BitChain(new int[] {0, 0}), new BitChain(new int[] {0, 1}),
				new BitChain(new int[] {1, 1}), new BitChain(new int[] {1, 0})};
		Individual[] reals = {new ContChain(new double[] {0}), new ContChain(new double[] {1}),
				new ContChain(new double[] {2}), new ContChain(new double[] {3})};
		// Individual i gets value i, so the best two are at indices 2 and 3. The bit chains {1,1}
		// and {1,0} give ones-counts {2,1}, and the reals 2 and 3 give a mean of 2.5.
		for (int i = 0; i < 4; i++) {
			bits[i].setValue(i, true);
			reals[i].setValue(i, true);
		}
		assertArrayEquals(new double[] {2, 1}, new lio.population.bitchain.SetAnalysis(bits, 2).getMarginalFrequencies());
		assertEquals(2.5, new lio.population.contchain.SetAnalysis(reals, 2).getMean(0));
	}
}
