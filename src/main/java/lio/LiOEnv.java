package lio;

import java.util.Random;

import lio.core.LiOResourceFactory;
import lio.core.errormanagement.LiOErrorLog;
import lio.core.errormanagement.LiOPrintStreamErrorLog;
import lio.individuals.LiOBounds;
import lio.misc.Statistics;

/**
 * Implements some useful methods for the global development
 */
public abstract class LiOEnv {

	/**
	 * Stores the errors produce during the run
	 */
	public static LiOErrorLog errorLog = new LiOPrintStreamErrorLog();

	/**
	 * Handle to the problem being solved
	 */
	public static LiOTask task = null;

	/**
	 * Handle to the object in charge of collecting global statistics
	 */
	public static Statistics statistics = new Statistics();

	/**
	 * The random sequence used by the Random method.
	 */
	public static Random random = new Random();

	/**
	 * Get a random value
	 * @return Uniform distributed random values between [0,1]
	 */
	public static double random() {
		// nextDouble never returns 1, so values lie in [0,1).
		return random.nextDouble();
	}
	
	/**
	 * Initialize the random sequende with a given seed
	 * @param seed The seed to initializate the random sequence
	 */
	public static void setSeed(long seed) {
		random.setSeed(seed);
	}
	
	/**
	 * Get the size of the individuals of the current problem
	 * @return Returns the size of the individuals of the problem
	 */
	public static int problemSize() {
		LiOBounds searchSpace;
		
		// Calls defineIndividuals again on every call, and needs setTask to have run first; with
		// task still null this throws NullPointerException.
		searchSpace = task.defineIndividuals();
		
		return searchSpace.getSize();
	}
	
	/**
	 * Set the task to optimize
	 * @param pTask Class name of the task
	 */
	static public void setTask(String pTask) {
		LiOResourceFactory factory = LiOResourceFactory.getHandle();
		// Whatever the factory creates must be a LiOTask, otherwise this cast throws
		// ClassCastException.
		task = (LiOTask)factory.createResource("lio.LiOTask",pTask);
	}
}
