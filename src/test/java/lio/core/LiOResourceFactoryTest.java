/*
 * Tests the resource factory inside the test JVM: it creates every listed task together with a
 * generator, checks that each listed resource names its own class, reads a configuration file into
 * a genetic algorithm, and saves a search's configuration and loads it back. The factory is a
 * singleton, so before each test its private singleton field is cleared by reflection and the task
 * and statistics in LiOEnv are reset. Each test therefore starts with a fresh factory, as a new
 * run of the program would.
 */
package lio.core;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lio.LiOEnv;
import lio.LiOTask;
import lio.crossover.bitchain.UniformCrossover;
import lio.generators.Generator;
import lio.individuals.Individual;
import lio.misc.Statistics;
import lio.replacement.ElitistReplacement;
import lio.search.LiOSearch;
import lio.search.genetic.StdGeneticAlgorithm;
import lio.search.local.greedy.GRASP;
import lio.search.local.greedy.GreedySearchOutput;
import lio.search.pso.PSO;
import lio.search.pso.neighbourhoods.RingNeighbourhood;

class LiOResourceFactoryTest {

	@TempDir
	Path dir;

	LiOResourceFactory factory;

	/** A new factory, as in a new run of the program. */
	@BeforeEach
	void newFactory() throws Exception {
		// Clearing the static singleton makes getHandle build a new factory, dropping any
		// configuration file or parameters set by an earlier test.
		Field singleton = LiOResourceFactory.class.getDeclaredField("singleton");
		singleton.setAccessible(true);
		singleton.set(null, null);
		// LiOEnv.task and statistics are static and shared with other tests in the JVM, so they
		// are reset as well.
		LiOEnv.task = null;
		LiOEnv.statistics = new Statistics();
		factory = LiOResourceFactory.getHandle();
	}

	@Test
	void everyTaskIsCreatedByNameAndEvaluatesItsIndividuals() {
		List<String> tasks = factory.getProblemsList();
		// 29 is the number of tasks the factory lists; adding or removing a task changes this
		// count.
		assertEquals(29, tasks.size());
		for (String name : tasks) {
			LiOTask task = (LiOTask) factory.createResource("lio.LiOTask", name);
			assertEquals(name, task.getClass().getName());
			// The task is set here because problemSize and the generated individuals read the
			// current task from LiOEnv.
			LiOEnv.task = task;
			assertTrue(LiOEnv.problemSize() > 0, name);
			// Given only the interface name, the factory picks a generator, which is then handed
			// the task explicitly, because generators take their size or bounds from
			// getTaskInformation.
			Generator generator = (Generator) factory.createResource("lio.generators.Generator");
			((LiODependentResource) generator).getTaskInformation(task);
			Individual individual = generator.generate(1)[0];
			// Every task must yield an individual of its own problem size whose value is a number,
			// not NaN.
			assertEquals(LiOEnv.problemSize(), individual.getSize(), name);
			assertFalse(Double.isNaN(individual.value()), name);
		}
	}

	@Test
	void listedResourcesNameTheirOwnClass() {
		String[] tasks = {"problems.bitchain.OneMax", "problems.contchain.OneMax", "problems.permutation.PermutationExample"};
		String[] interfaces = {"lio.generators.Generator", "lio.crossover.Crossover", "lio.mutation.Mutation",
				"lio.neighbourhood.Neighbourhood", "lio.probdistributions.ProbDistribution", "lio.search.pso.SwarmGenerator",
				"lio.selectors.Selector", "lio.replacement.Replacement", "lio.memetic.HillClimbing",
				"lio.memetic.SimulAnnealing", "lio.perturbation.Perturbation", "lio.search.pso.Neighbourhood",
				"lio.generators.GreedyConstructor", "lio.misc.SearchOutput", "lio.misc.StopCondition"};
		for (String task : tasks) {
			LiOEnv.task = (LiOTask) factory.createResource("lio.LiOTask", task);
			// The kind of individuals filters the listed resources down to those that fit the
			// task.
			String kind = LiOEnv.task.getDefinition().getKindOfIndividuals();
			for (String resourceInterface : interfaces) {
				for (String name : factory.getListOfResources(resourceInterface, kind)) {
					// Each definition must return its own class as the instantiation name and the
					// interface it was listed under as the resource name.
					LiOResource resource = (LiOResource) factory.createFromFile(name);
					assertEquals(name, resource.getDefinition().getInstantiationName());
					assertEquals(resourceInterface, resource.getDefinition().getResourceName());
				}
			}
		}
		for (String name : factory.getSearchAlgList())
			assertEquals(name, ((LiOResource) factory.createFromFile(name)).getDefinition().getInstantiationName());
	}

	@Test
	void configurationFileSetsTaskAlgorithmAndComponents() throws Exception {
		Path conf = dir.resolve("ga.conf");
		// The file includes a comment, a blank line, spaces around a name and value, and a quoted
		// tag, which must come back without its quotes.
		Files.writeString(conf, "# comment\ntask=problems.bitchain.OneMax\ntask.size=12\n\n"
				+ "populationSize=30\n probMutation = 0.1 \ncrossover=lio.crossover.bitchain.UniformCrossover\n"
				+ "replacer.maxPreserved=3\nstopCondition.maxNumIterations=7\nsearchOutput.tag=\"my tag\"\n");
		factory.setConfFile(conf.toString());
		StdGeneticAlgorithm ga = new StdGeneticAlgorithm();
		// initialize takes its settings from the configuration file set on the factory.
		assertTrue(ga.initialize());
		assertEquals(12, LiOEnv.problemSize());
		assertEquals(30, ga.getPopulationSize());
		assertEquals(0.1, ga.getProbMutation());
		assertInstanceOf(UniformCrossover.class, ga.getCrossover());
		// replacer.maxPreserved shows that dotted names reach members of a component.
		assertEquals(3, ((ElitistReplacement) ga.getReplacer()).getMaxPreserved());
		assertEquals(7, ga.getStopCondition().getMaxNumIterations());
		assertEquals("my tag", ga.getSearchOutput().getTag());
	}

	/** Saves the configuration of the search, then loads it in a new factory as the desktop program does. */
	LiOSearch saveAndLoad(LiOSearch search) throws Exception {
		assertTrue(search.initialize());
		Path conf = dir.resolve("saved.conf");
		assertTrue(factory.saveConfToFile(search, conf.toString()));
		// The factory and LiOEnv are reset here, so the loaded search gets nothing from the first
		// one except the saved file.
		newFactory();
		factory.setConfFile(conf.toString());
		// The algorithm's class name is read back from the saved file.
		LiOSearch loaded = (LiOSearch) factory.createSearchAlgorithm(factory.getSearchAlgorithmName());
		assertTrue(loaded.initialize());
		assertEquals(search.getClass(), loaded.getClass());
		return loaded;
	}

	@Test
	void savedConfigurationLoadsBack() throws Exception {
		// setCmdParam takes the same name=value form as the -param option.
		factory.setCmdParam("task=problems.contchain.Rastrigin");
		factory.setCmdParam("neighbourhood=lio.search.pso.neighbourhoods.RingNeighbourhood");
		factory.setCmdParam("numParticles=7");
		PSO pso = (PSO) saveAndLoad(new PSO());
		assertInstanceOf(RingNeighbourhood.class, pso.getNeighbourhood());
		assertEquals(7, pso.getNumParticles());

		// A fresh factory keeps the PSO parameters from carrying over into the GRASP run.
		newFactory();
		factory.setCmdParam("task=problems.permutation.SymmetricTSP");
		factory.setCmdParam("searchOutput=lio.search.local.greedy.GreedySearchOutput");
		factory.setCmdParam("numIterations=4");
		GRASP grasp = (GRASP) saveAndLoad(new GRASP());
		assertInstanceOf(GreedySearchOutput.class, grasp.getSearchOutput());
		assertEquals(4, grasp.getNumIterations());
	}
}
