/*
 * Checks task evaluations against hand-computed values: Powell's function under real and bit
 * codings, the EqualProducts optimum, and a TSP tour read from a file; evaluate returns the cost
 * negated.
 */
package problems;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import lio.LiOTask;
import lio.individuals.BitChain;
import lio.individuals.ContChain;
import lio.individuals.Permutation;
import problems.permutation.SymmetricTSP;

class TasksTest {

	@Test
	void powellTermsOfBothCodings() {
		// (x1 + 10 x2)^2 + (x2 - 2 x3)^4 + 5 (x3 - x4)^2 + 10 (x1 - x4)^4
		assertEquals(-(4 + 10 * 16), new problems.contchain.Powell().evaluate(new ContChain(new double[] {2, 0, 0, 0})));
		// 20 bits a variable: all ones decode to 511, all zeros to -512
		int[] bits = new int[80];
		java.util.Arrays.fill(bits, 0, 20, 1);
		// With x1 = 511 and the rest -512, the terms are (511 - 5120)^2, (-512 + 1024)^4, 0 and 10
		// (511 + 512)^4.
		double expected = Math.pow(511 - 5120, 2) + Math.pow(512, 4) + 10 * Math.pow(1023, 4);
		assertEquals(-expected, new problems.bitchain.Powell().evaluate(new BitChain(bits)));
	}

	@Test
	void equalProductsOptimumIsZero() {
		LiOTask task = new problems.bitchain.EqualProducts();
		assertEquals(0.0, task.optimum());
	}

	@Test
	void tspCoordinatesMayBeSpacedOut() {
		SymmetricTSP tsp = new SymmetricTSP();
		tsp.setFile("problems/data/TSPInstances/spaced4.tsp");
		// a 3 by 4 rectangle
		assertEquals(-14.0, tsp.evaluate(new Permutation(new int[] {0, 1, 2, 3})));
	}
}
