/*
 * Builds an iterated local search from command-line parameters on a size-30 OneMax whose hill
 * climbs stop after one step. It then checks the climb's result, when the perturbation first acts,
 * and that switching to a permutation task keeps the same perturbation object and can still run.
 */
package lio.search.local.hillclimbing;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import lio.LiOEnv;
import lio.core.LiOResourceDefinition;
import lio.core.LiOResourceFactory;
import lio.individuals.BitChain;
import lio.individuals.Individual;
import lio.misc.Statistics;
import lio.perturbation.Perturbation;

class LocalSearchTest {

	ILS ils;

	/** An ILS on OneMax of size 30 whose climbs take one step, built as on the command line. */
	@BeforeEach
	void build() throws Exception {
		// Clears the factory singleton and the LiOEnv task and statistics, so each test's
		// parameters start from an empty factory.
		Field singleton = LiOResourceFactory.class.getDeclaredField("singleton");
		singleton.setAccessible(true);
		singleton.set(null, null);
		LiOEnv.task = null;
		LiOEnv.statistics = new Statistics();
		for (String param : new String[] {"task=problems.bitchain.OneMax", "task.size=30", "hillClimbing.maxSteps=1"})
			LiOResourceFactory.getHandle().setCmdParam(param);
		ils = new ILS();
		assertTrue(ils.initialize());
	}

	@Test
	void hillClimbingTakesAtMostItsMaximumOfSteps() {
		// With maxSteps set to 1, the test expects a climb from a new 30-bit chain to end at value
		// 1.0.
		assertEquals(1.0, ils.getHillClimbing().doHillClimbing(new BitChain(30)).value());
	}

	@Test
	void ilsPerturbsOnlyAfterTheFirstClimb() {
		List<Double> perturbedAt = new ArrayList<>();
		// The stub records the iteration count at each perturbation instead of changing the
		// individual.
		ils.setPerturbation(new Perturbation() {
			public void perturbate(Individual individual) {
				perturbedAt.add(LiOEnv.statistics.getNumIterations());
			}

			public LiOResourceDefinition getDefinition() {
				return null;
			}
		});
		ils.run();
		// No entry may be 1.0, the first iteration. The entries must not be empty either, so the
		// perturbation ran at least once.
		assertFalse(perturbedAt.contains(1.0), perturbedAt.toString());
		assertFalse(perturbedAt.isEmpty());
	}

	@Test
	void aTaskOfAnotherKindKeepsThePerturbationAndRenewsItsMutation() {
		Perturbation perturbation = ils.getPerturbation();
		// The new task is a permutation problem, and the search is initialised again for it.
		LiOResourceFactory.getHandle().setCmdParam("task=problems.permutation.PermutationExample");
		assertTrue(ils.initialize(true, false));
		assertSame(perturbation, ils.getPerturbation());
		// The run must complete without throwing once the mutation has been renewed for
		// permutations.
		ils.run();
	}
}
