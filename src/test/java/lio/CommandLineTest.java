/*
 * Runs the library's search programs and tools the way a user does, each as a separate JVM on the
 * test's class path, and checks what they print. run starts one process and stores its standard
 * output and error, value pulls a labelled number out of that output, and search builds the -param
 * list for an algorithm and a task and checks the results header. Each test then asserts the
 * reported fitness, iteration or evaluation counts, or the messages and files produced by the
 * command-line options.
 */
package lio;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the command-line programs as a user does, each in its own JVM.
 */
class CommandLineTest {

	/**
	 * JUnit gives each test a new temporary directory, which holds the captured streams and any
	 * configuration or results files.
	 */
	@TempDir
	Path dir;

	/** Standard output and error of the last run. */
	String out, err;

	/**
	 * The process uses the same java executable and class path as the test, so every class of the
	 * project can be loaded.
	 */
	void run(String mainClass, String... args) throws Exception {
		List<String> cmd = new ArrayList<>(Arrays.asList(
				Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), mainClass));
		cmd.addAll(Arrays.asList(args));
		// Both streams go to files rather than pipes, so a process that prints a lot cannot stall
		// on a full pipe while the test waits for it.
		File stdout = dir.resolve("stdout").toFile(), stderr = dir.resolve("stderr").toFile();
		Process p = new ProcessBuilder(cmd).redirectOutput(stdout).redirectError(stderr).start();
		// A process still running after 60 seconds is killed; its output is read anyway, so the
		// failed assertion shows the command and everything printed.
		boolean ended = p.waitFor(60, TimeUnit.SECONDS);
		if (!ended)
			p.destroyForcibly();
		out = Files.readString(stdout.toPath());
		err = Files.readString(stderr.toPath());
		assertTrue(ended, "did not end: " + cmd + "\n" + out + err);
		// Any exception text on standard error fails the run, even when the process ended
		// normally.
		assertFalse(err.contains("Exception"), err);
	}

	double value(String label) {
		// Takes the first match of the label, a colon and a space, followed by non-blank text; for
		// example "Best fitness: 30.0" gives 30.0. The label is used as a regular expression, so
		// it must not contain regex metacharacters.
		Matcher m = Pattern.compile(label + ": (\\S+)").matcher(out);
		assertTrue(m.find(), label + " missing in:\n" + out + err);
		return Double.parseDouble(m.group(1));
	}

	void search(String algorithm, String task, String... params) throws Exception {
		// Every setting, the task included, is passed as its own -param name=value pair.
		List<String> args = new ArrayList<>(Arrays.asList("-param", "task=" + task));
		for (String param : params)
			args.addAll(Arrays.asList("-param", param));
		run(algorithm, args.toArray(new String[0]));
		// These checks confirm that the program ran the requested algorithm on the requested task.
		assertTrue(out.contains("Results for the " + algorithm + " algorithm:"), out + err);
		assertTrue(out.contains("Task to solve:" + task), out);
	}

	@Test
	void geneticAlgorithmReachesOneMaxOptimum() throws Exception {
		search("lio.search.genetic.StdGeneticAlgorithm", "problems.bitchain.OneMax",
				"task.size=30", "populationSize=40", "stopCondition.maxNumIterations=1000");
		// The test expects the optimum of 30 for a chain of 30 bits.
		assertEquals(30.0, value("Best fitness"));
	}

	@Test
	void geneticAlgorithmWithOddPopulationOnContinuousTask() throws Exception {
		// With 41 individuals and crossover always applied, one individual is left without a pair,
		// and the run must still finish its 20 iterations.
		search("lio.search.genetic.StdGeneticAlgorithm", "problems.contchain.Rastrigin",
				"populationSize=41", "probCrossover=1", "stopCondition.maxNumIterations=20");
		assertEquals(20.0, value("Number of iterations"));
	}

	@Test
	void geneticAlgorithmWithOrderCrossoverGivesPermutations() throws Exception {
		search("lio.search.genetic.StdGeneticAlgorithm", "problems.permutation.PermutationExample",
				"task.size=20", "crossover=lio.crossover.permutations.OrderCrossover", "probCrossover=1",
				"populationSize=30", "stopCondition.maxNumIterations=30", "searchOutput.showBestIndividual=true");
		// The printed elements, once sorted, must be exactly 0..19, so the crossover must keep
		// each value exactly once.
		Matcher m = Pattern.compile("Best individual: \\[(.*)\\]").matcher(out);
		assertTrue(m.find(), out);
		int[] elements = Arrays.stream(m.group(1).split(", ")).mapToInt(Integer::parseInt).sorted().toArray();
		assertArrayEquals(java.util.stream.IntStream.range(0, 20).toArray(), elements);
	}

	@Test
	void chcReachesDecomposableProblemOptimum() throws Exception {
		search("lio.search.genetic.CHC", "problems.bitchain.DecomposableProblem",
				"populationSize=100", "stopCondition.maxNumIterations=2000");
		assertEquals(8.68, value("Best fitness"));
	}

	@Test
	void edaReachesOneMaxOptimum() throws Exception {
		search("lio.search.probabilistic.EDA", "problems.bitchain.OneMax",
				"task.size=30", "populationSize=100", "stopCondition.maxNumIterations=200");
		assertEquals(30.0, value("Best fitness"));
	}

	@Test
	void pbilReachesOneMaxOptimum() throws Exception {
		search("lio.search.probabilistic.PBIL", "problems.bitchain.OneMax",
				"task.size=30", "stopCondition.maxNumIterations=500");
		assertEquals(30.0, value("Best fitness"));
	}

	@Test
	void psoImprovesSummationCancellation() throws Exception {
		// With Clerc's constriction the swarm converges and keeps finding better points inside
		// the bounds; with the bounds swapped every particle is pinned to 0.16 after its first move,
		// and with vmax 0 read as a zero velocity limit no particle moves
		search("lio.search.pso.PSO", "problems.contchain.SumCan", "task.size=10",
				"stopCondition.maxNumIterations=100", "generator.constraint=0", "generator.vmax=0");
		assertTrue(value("Number of iterations to best") > 0, out);
	}

	@Test
	void simulatedAnnealingSortsPermutation() throws Exception {
		search("lio.search.local.simulatedannealing.SA", "problems.permutation.PermutationExample",
				"task.size=10");
		// A delta of 0 requires the best fitness to be exactly 0.
		assertEquals(0.0, value("Best fitness"), 0);
	}

	@Test
	void ilsReachesOneMaxOptimum() throws Exception {
		search("lio.search.local.hillclimbing.ILS", "problems.bitchain.OneMax", "task.size=30");
		assertEquals(30.0, value("Best fitness"));
	}

	@Test
	void multiRestartHillClimbingSortsPermutation() throws Exception {
		// Among all swaps, putting the first misplaced element's own value in its place always
		// improves, so each climb ends at the identity
		search("lio.search.local.hillclimbing.MRHillClimbing", "problems.permutation.PermutationExample",
				"task.size=10", "hillClimbing.neighbourhood.nonContiguous=true");
		assertEquals(0.0, value("Best fitness"), 0);
	}

	@Test
	void graspBuildsToursWithGreedyStatistics() throws Exception {
		search("lio.search.local.greedy.GRASP", "problems.permutation.SymmetricTSP", "numIterations=3",
				"greedyConstructor.numCandidates=1", "searchOutput=lio.search.local.greedy.GreedySearchOutput");
		assertEquals(3.0, value("Number of iterations"));
		// The lower bound is 3978: three iterations times 1326, where 1326 = 51+50+...+1 is the
		// count for a 52-city tour when every remaining city is scored at each step.
		assertTrue(value("Number of candidate steps evaluated") >= 3 * 51 * 52 / 2, out);
		// berlin52: the optimal tour is 7542 long; the nearest-neighbour tours, from each city, 8182 to 10300
		double best = value("Best fitness");
		// The fitness is minus the tour length, so the best value must be at most -7542 and above
		// -15000.
		assertTrue(best <= -7542 && best > -15000, out);
	}

	@Test
	void greedyConstructionBuildsOneTour() throws Exception {
		search("lio.search.local.greedy.GreedyConstruction", "problems.permutation.SymmetricTSP");
		// A single greedy construction evaluates exactly one complete tour.
		assertEquals(1.0, value("Number of evaluations"));
		// a nearest-neighbour tour: 8182 to 10300 long
		double best = value("Best fitness");
		assertTrue(best <= -7542 && best > -15000, out);
	}

	@Test
	void commandLineOptions() throws Exception {
		run("lio.search.genetic.CHC", "-h");
		assertTrue(out.contains("-param <param>=<value>"), out);

		Path conf = dir.resolve("ga.conf"), results = dir.resolve("results.txt");
		// The file mixes a comment line, a blank line and a trailing comment after a value, and
		// the parser must skip all three.
		Files.writeString(conf, "# a search\ntask=problems.bitchain.OneMax\ntask.size=50\n"
				+ "populationSize=20\nreplacer.maxPreserved=2\n\nstopCondition.maxNumIterations=3 # three\n"
				+ "searchOutput.tag=MYTAG\nsearchOutput.showBestIndividual=true\n");
		String[] args = {"-output", results.toString(), "-file", conf.toString()};
		// With -b, standard output must stay empty.
		run("lio.search.genetic.StdGeneticAlgorithm", "-b", args[0], args[1], args[2], args[3]);
		assertEquals("", out);
		run("lio.search.genetic.StdGeneticAlgorithm", args);
		// The tag set in the file must head the printed results.
		assertTrue(out.startsWith("MYTAG\n"), out);
		assertEquals(3.0, value("Number of iterations"));
		// showBestIndividual must print the 50 bits as a bracketed list separated by commas.
		assertTrue(out.matches("(?s).*Best individual: \\[([01], ){49}[01]\\].*"), out);
		List<String> lines = Files.readAllLines(results);
		// After both runs the results file has two lines; the second starts with the tag, the
		// algorithm and the task, separated by tabs.
		assertEquals(2, lines.size());
		assertTrue(lines.get(1).startsWith("MYTAG\tlio.search.genetic.StdGeneticAlgorithm\tproblems.bitchain.OneMax\t"), lines.get(1));

		// errors are told and the run goes on with the defaults
		run("lio.search.genetic.StdGeneticAlgorithm", "-file", dir.resolve("missing.conf").toString(),
				"-param", "task=problems.bitchain.OneMax", "-param", "stopCondition.maxNumIterations=2",
				"-param", "task.size=2O", "-param", "populationSize=2O", "-output", dir.resolve("no/r.txt").toString());
		// The missing file, the values written with a letter O and the unwritable output path each
		// produce a message on standard error, yet the run still completes the two iterations set
		// by -param.
		assertTrue(err.contains("It's impossible to open file configuration file"), err);
		assertTrue(err.contains("Wrong value 2O for size") && err.contains("Wrong value 2O for populationSize"), err);
		assertTrue(err.contains("An error has occurred while writing the results to"), err);
		assertEquals(2.0, value("Number of iterations"));
	}

	@Test
	void describeResource() throws Exception {
		// The description must start with an interface=class line and include the description, the
		// crossover component and the populationSize member with type int and default 200.
		run("lio.misc.DescribeResource", "lio.search.genetic.StdGeneticAlgorithm");
		assertTrue(out.startsWith("lio.LiOSearch=lio.search.genetic.StdGeneticAlgorithm\n"), out);
		assertTrue(out.contains("Description: Implements the standard genetic algorithm"), out);
		assertTrue(out.contains("@ crossover:"), out);
		assertTrue(out.contains("& populationSize of type int = 200"), out);
	}

	@Test
	void symmetricTSPPrintsRandomAndGreedyTours() throws Exception {
		// The greedy tour's value, printed after the 52-city tour, must exceed the random tour's
		// value printed earlier.
		run("problems.permutation.SymmetricTSP");
		String[] lines = out.split("\n");
		assertEquals("Random Solution", lines[0]);
		assertEquals("Greedy Solution", lines[4]);
		assertTrue(lines[5].startsWith("52 ["), lines[5]);
		assertTrue(Double.parseDouble(lines[6]) > Double.parseDouble(lines[2]), out);
	}
}
