/*
 * Calls the static main of each listed component by reflection, with no arguments, inside the
 * test's own JVM, and checks that each one writes something to standard output. System.out is
 * replaced by an in-memory stream for each demo and restored afterwards, even when a demo throws,
 * so later tests keep the real console.
 */
package lio;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/**
 * The demo main of each component runs and prints its result.
 */
class DemoMainsTest {

	/**
	 * These are fully qualified class names; each must declare a public main(String[]), or
	 * getMethod throws and the test fails.
	 */
	static final String[] DEMOS = {
		"lio.crossover.bitchain.HUX", "lio.crossover.bitchain.OnePointCrossover",
		"lio.crossover.bitchain.TwoPointCrossover", "lio.crossover.bitchain.UniformCrossover",
		"lio.crossover.contchain.ArithmeticalCrossover", "lio.crossover.contchain.BLXAlphaCrossover",
		"lio.crossover.contchain.DiscreteCrossover", "lio.crossover.contchain.ExtendedIntermediateCrossover",
		"lio.crossover.contchain.ExtendedLineCrossover", "lio.crossover.contchain.FlatCrossover",
		"lio.crossover.contchain.LinearCrossover", "lio.crossover.contchain.SimpleCrossover",
		"lio.crossover.contchain.WrightsHeuristicCrossover", "lio.crossover.permutations.OrderCrossover",
		"lio.crossover.permutations.PMX", "lio.mutation.bitchain.BinaryMutation",
		"lio.mutation.contchain.MinMaxMutation", "lio.mutation.contchain.RandomMutation",
		"lio.mutation.permutations.DisplacementMutation", "lio.selectors.KTournament",
		"lio.selectors.RouleteWheelSelector", "lio.selectors.TruncationSelection",
		"lio.replacement.ElitistReplacement", "lio.replacement.SelectionReplacement",
		"lio.probdistributions.bitchain.Chain", "lio.probdistributions.bitchain.MarginalProbabilityVector",
		"lio.probdistributions.bitchain.MarginalProducts", "lio.probdistributions.bitchain.MultivariateModel",
		"lio.probdistributions.bitchain.Tree", "lio.probdistributions.contchain.MarginalProbabilityVector",
		"lio.neighbourhood.bitchain.bitChNeighbourGenerator", "lio.neighbourhood.permutation.permNeighbourGenerator",
		"lio.memetic.HillClimbing", "lio.memetic.SimulAnnealing", "lio.util.HierPartition",
		"lio.population.bitchain.SetAnalysis", "lio.core.LiOConfiguration"};

	@Test
	void eachDemoPrintsItsResult() throws Exception {
		PrintStream stdout = System.out;
		try {
			for (String demo : DEMOS) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				System.setOut(new PrintStream(out));
				// Casting to Object passes the empty array as the single argument; without the
				// cast, invoke would take it as a list of zero arguments.
				Class.forName(demo).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
				// A demo that prints only whitespace fails too, and its class name becomes the
				// failure message.
				assertFalse(out.toString().isBlank(), demo);
			}
		} finally {
			// System.out is shared by every test in the JVM, so it is restored even when a demo
			// throws.
			System.setOut(stdout);
		}
	}
}
