package lio.misc;

import lio.LiOEnv;
import lio.core.LiOResource;
import lio.core.LiOResourceDefinition;

/**
 * Decides when a search ends by reading LiOEnv.statistics and LiOEnv.task. The first condition
 * that holds stops the search.
 */
public class StopCondition implements LiOResource
{

    // Parameters to configure the criterion
    // Maximum number of Evaluations
    private int maxNumEvaluations;

    // Maximum number of Iterations
    private int maxNumIterations;

    // Maximum number of Evaluations without improved fitness value
    private int maxNumEvaluationsWithoutImproving;

    // Maximum number of iterations without improved fitness value
    private int maxNumIterationsWithoutImproving;

    // Maximum time of execution
    private long maxTime;

    public StopCondition()
    {
        // Default values of the stopping
        // criterion
        maxNumEvaluations = 512000;
        // Each no-improvement default is half of its total counterpart: 256000 = 512000 / 2 and
        // 500 = 1000 / 2.
        maxNumIterations = 1000;
        maxNumEvaluationsWithoutImproving = 256000;
        maxNumIterationsWithoutImproving = 500;
        // maxTime is in milliseconds and is compared with Statistics.getTime. 0 disables it.
        maxTime = 0; // No limit
    } // StopCondition

    /**
     * Reaching the task's optimum is checked first and cannot be disabled. Each other limit is
     * skipped when set to 0. All comparisons use >=, so with the default 1000 the search stops
     * once 1000 iterations have been counted.
     */
    public boolean stop()
    {
        // Checks for the optimum value
        if (LiOEnv.statistics.getBestFitness() >= LiOEnv.task.optimum())
            return true;
        // Checks the number of evaluations without improving
				if (maxNumEvaluationsWithoutImproving != 0 && LiOEnv.statistics.getNumEvalsWithoutImproving() >= maxNumEvaluationsWithoutImproving) return true;
				// Checks the number of iterations without improving
				if (maxNumIterationsWithoutImproving != 0 && LiOEnv.statistics.getNumGenerationsWithoutImproving() >= maxNumIterationsWithoutImproving) return true;
				// Checks the total number of evaluations
				if (maxNumEvaluations != 0 && LiOEnv.statistics.getNumEvaluations() >= maxNumEvaluations) return true;
				// Checks the total number of iterations
				if (maxNumIterations != 0 && LiOEnv.statistics.getNumIterations() >= maxNumIterations) return true;
				// Checks the execution time
				if (maxTime != 0 && LiOEnv.statistics.getTime() >= maxTime) return true;
        // Reached only when the optimum has not been met and no enabled limit has been reached.
        return false;
    } // stop

    // Definition of the resource
    public LiOResourceDefinition getDefinition()
    {
        // Creates the definition of the resource
        LiOResourceDefinition def = new LiOResourceDefinition(
                "lio.misc.StopCondition", "lio.misc.StopCondition",
                "Stopping criterion for the search algorithms.");

        /* Parameters */
        def.addMember("maxNumEvaluations",
                "Maximum number of evaluations than can performed.");
        def.addMember("maxNumIterations",
                "Maximum number of iterations than can be performed.");
        def.addMember("maxNumEvaluationsWithoutImproving",
                "Maximum number of evaluations that can be performed without improvement.");
        def.addMember("maxNumIterationsWithoutImproving",
                "Maximum number of iterations that can be performed without improvement.");
        // As stop() shows, a value of 0 disables any of these limits, not only maxTime.
        def.addMember("maxTime",
                "Maximum time of execution (in milliseconds). Put 0 to don't check time");
        return (def);
    } // getDefinition

    /**
     * @return Returns the maxNumEvaluations.
     */
    public int getMaxNumEvaluations()
    {
        return maxNumEvaluations;
    }

    /**
     * @param maxNumEvaluations
     *            The maxNumEvaluations to set.
     */
    public void setMaxNumEvaluations(int maxNumEvaluations)
    {
        this.maxNumEvaluations = maxNumEvaluations;
    }

    /**
     * @return Returns the maxNumIterations.
     */
    public int getMaxNumIterations()
    {
        return maxNumIterations;
    }

    /**
     * @param maxNumIterations
     *            The maxNumIterations to set.
     */
    public void setMaxNumIterations(int maxNumIterations)
    {
        this.maxNumIterations = maxNumIterations;
    }

    /**
     * @return Returns the maxNumEvaluationsWithoutImproving.
     */
    public int getMaxNumEvaluationsWithoutImproving()
    {
        return maxNumEvaluationsWithoutImproving;
    }

    /**
     * @param maxNumEvaluationsWithoutImproving
     *            The maxNumEvaluationsWithoutImproving to set.
     */
    public void setMaxNumEvaluationsWithoutImproving(
            int maxNumEvaluationsWithoutImproving)
    {
        this.maxNumEvaluationsWithoutImproving = maxNumEvaluationsWithoutImproving;
    }

    /**
     * @return Returns the maxNumIterationsWithoutImproving.
     */
    public int getMaxNumIterationsWithoutImproving()
    {
        return maxNumIterationsWithoutImproving;
    }

    /**
     * @param maxNumIterationsWithoutImproving
     *            The maxNumIterationsWithoutImproving to set.
     */
    public void setMaxNumIterationsWithoutImproving(
            int maxNumIterationsWithoutImproving)
    {
        this.maxNumIterationsWithoutImproving = maxNumIterationsWithoutImproving;
    }

    /**
     * @return Returns the maxTime.
     */
    public long getMaxTime()
    {
        return maxTime;
    }

    /**
     * @param maxTime
     *            The maxTime to set.
     */
    public void setMaxTime(long maxTime)
    {
        this.maxTime = maxTime;
    }
} // StopCondition
