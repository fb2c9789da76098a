package lio.misc;

import lio.LiOEnv;
import lio.core.LiOResource;
import lio.core.LiOResourceDefinition;

/**
 * Class to output the search results of an algorithm
 * 
 */
public class SearchOutput implements LiOResource
{
    // Messages to be identified before each line of results
    private String tag;

    // Algorithm name
    private String algorithmName;
    
    // Flags to indicate which results must be shown.
    
    // Best fitness
    protected boolean showBestFitness;
    // Iterations in best fitness
    protected boolean showNumIterationsBest;
    // Total iterations
    protected boolean showNumIterations;
    // Evaluations in best fitness
    protected boolean showNumEvaluationsBest;
    // Total evaluations
    protected boolean showNumEvaluations;
    // Time in best fitness
    protected boolean showTimeBest;
    // Total time
    protected boolean showTotalTime;
    // Show best individual
    protected boolean showBestIndividual;

    /**
     * Default constructor. Shows all results but the best individual.
     */
    public SearchOutput()
    {
        // Every flag except showBestIndividual starts on. The tag is empty, so getOutput's first
        // line is blank. algorithmName is left unset here and prints as "null" until
        // setAlgorithmName is called.
        showBestFitness = true;
        showNumEvaluations = true;
        showNumEvaluationsBest = true;
        showNumIterations = true;
        showNumIterationsBest = true;
        showTimeBest = true;
        showTotalTime = true;
        showBestIndividual = false;
        tag = "";
    }
    
    /**
     * Constructor that indicate which results must be shown.
     * @param bestFitness
     * @param numEvaluations
     * @param numEvaluationsBest
     * @param numIterations
     * @param numIterationsBest
     * @param timeBest
     * @param totalTime
     * @param tag
     */
    public SearchOutput(boolean bestFitness, boolean numEvaluations,
            boolean numEvaluationsBest, boolean numIterations,
            boolean numIterationsBest, boolean timeBest, boolean totalTime, 
            String tag)
    {
        // There is no parameter for the best individual. showBestIndividual keeps the field
        // default of false, so setShowBestIndividual is the only way to turn it on.
        this.showBestFitness = bestFitness;
        this.showNumEvaluations = numEvaluations;
        this.showNumEvaluationsBest = numEvaluationsBest;
        this.showNumIterations = numIterations;
        this.showNumIterationsBest = numIterationsBest;
        this.showTimeBest = timeBest;
        this.showTotalTime = totalTime;
        // The tag is not checked. A null tag is printed as "null" by both output methods.
        this.tag = tag;
    }

    /**
     * Gets the output of the search in String format.
     * @return String with the output.
     */
    public String getOutput()
    {
        // String buffer to compose the results.
        StringBuffer results = new StringBuffer();
        // LiOEnv.task and LiOEnv.statistics are read directly, so both must be set before either
        // output method is called. Only the task's class name is printed, not its state.
        results.append(tag + "\n");
        results.append("Results for the " + this.algorithmName
                    + " algorithm:\n");
        results.append("Task to solve:" + LiOEnv.task.getClass().getName() + "\n");

        // Lines are always written in this fixed order: fitness, individual, iterations,
        // evaluations, then times. This is not the order of the constructor's parameters.
        if (showBestFitness)
        results.append("\tBest fitness: " + LiOEnv.statistics.getBestFitness() + "\n");

        if (showBestIndividual)
            results.append("\tBest individual: " + LiOEnv.statistics.getBestIndividual() + "\n");
        
        if (showNumIterationsBest)
        results.append("\tNumber of iterations to best: " + LiOEnv.statistics.getNumIterationsBest()
                + "\n");

        if (showNumIterations)
        results.append("\tNumber of iterations: " + LiOEnv.statistics.getNumIterations() + "\n");

        if (showNumEvaluationsBest)
        results.append("\tNumber of evaluations to best: " + LiOEnv.statistics.getNumEvaluationsBest()
                + "\n");

        if (showNumEvaluations)
        results.append("\tNumber of evaluations: " + LiOEnv.statistics.getNumEvaluations() + "\n");

        // Times are in milliseconds. If Statistics.finish has not been called yet, the total time
        // is measured up to the moment of this call.
        if (showTimeBest)
        results.append("\tTime to best: " + LiOEnv.statistics.getTimeBest() + " ms\n");

        if (showTotalTime)
        results.append("\tTotal time: " + LiOEnv.statistics.getTime() + " ms\n");

        return results.toString();
    } // getOutput

    /**
     * Gets the output of the search as a single tab-separated line.
     * @return String with the output.
     */
    public String getFormattedOutput()
    {
        // String buffer to compose the results.
        StringBuffer results = new StringBuffer();
        // Produces one unlabelled, tab-separated record. The first three columns (tag, algorithm
        // name, task class) are always present. The columns after them follow the same order as
        // getOutput but exist only for enabled flags. With the default constructor that is 3 + 7 =
        // 10 columns, so records written with different flags do not line up.
        results.append(tag);
        results.append("\t" + this.algorithmName);
        results.append("\t" + LiOEnv.task.getClass().getName());

        if (showBestFitness)
        results.append("\t" +LiOEnv.statistics.getBestFitness());

        if (showBestIndividual)
            results.append("\t" + LiOEnv.statistics.getBestIndividual());
        
        if (showNumIterationsBest)
        results.append("\t" + LiOEnv.statistics.getNumIterationsBest());

        if (showNumIterations)
        results.append("\t" + LiOEnv.statistics.getNumIterations());

        if (showNumEvaluationsBest)
        results.append("\t" + LiOEnv.statistics.getNumEvaluationsBest());

        if (showNumEvaluations)
        results.append("\t" + LiOEnv.statistics.getNumEvaluations());

        if (showTimeBest)
        results.append("\t" + LiOEnv.statistics.getTimeBest());

        if (showTotalTime)
        results.append("\t" + LiOEnv.statistics.getTime());

        // Each record ends with a newline, so the records of repeated runs can be appended one per
        // line.
        results.append("\n");
        
        return results.toString();
    } // getFormattedOutput    
    
    // Definition of the resource
    public LiOResourceDefinition getDefinition()
    {
        // Creates the definition of the resource
        LiOResourceDefinition def = new LiOResourceDefinition(
                "lio.misc.SearchOutput", "lio.misc.SearchOutput");
        // The member names match the field names, and DescribeResource looks up each value by that
        // name. Keep them in step when renaming a field. algorithmName is not declared as a
        // member, so it never appears in a description.
        def
                .setDescription("Collect search algorithm information from Statistics class to generate an output.");
        /* Parameters */
        def.addMember("tag",
                "Textual information to identify each execution.");
        def.addMember("showBestFitness",
                "Tells whether to show best fitness");
        def.addMember("showBestIndividual",
                "Tells whether to show best individual");
        def.addMember("showNumIterationsBest",
                "Tells whether to show iterations needed for the best individual");
        def.addMember("showNumIterations",
                "Tells whether to show total iterations");
        def.addMember("showNumEvaluationsBest",
                "Tells whether to show evaluations needed for the best individual");
        def.addMember("showNumEvaluations",
                "Tells whether to show total evaluations");
        def.addMember("showTimeBest",
                "Tells whether to show time needed for the best individual");
        def.addMember("showTotalTime",
                "Tells whether to show total time");
        return (def);
    } // getDefinition

    /**
     * @return Returns true if BestFitness is shown.
     */
    public boolean isShowBestFitness()
    {
        return showBestFitness;
    }

    /**
     * @param showBestFitness if true best Fitness is shown.
     */
    public void setShowBestFitness(boolean showBestFitness)
    {
        this.showBestFitness = showBestFitness;
    }

    /**
     * @return Returns true if NumEvaluations is shown.
     */
    public boolean isShowNumEvaluations()
    {
        return showNumEvaluations;
    }

    /**
     * @param showNumEvaluations if true NumEvaluations is shown.
     */
    public void setShowNumEvaluations(boolean showNumEvaluations)
    {
        this.showNumEvaluations = showNumEvaluations;
    }

    /**
     * @return Returns true if NumEvaluationsBest is shown.
     */
    public boolean isShowNumEvaluationsBest()
    {
        return showNumEvaluationsBest;
    }

    /**
     * @param showNumEvaluationsBest if true NumEvaluationsBest is shown.
     */
    public void setShowNumEvaluationsBest(boolean showNumEvaluationsBest)
    {
        this.showNumEvaluationsBest = showNumEvaluationsBest;
    }

    /**
     * @return Returns true if NumIterations is shown.
     */
    public boolean isShowNumIterations()
    {
        return showNumIterations;
    }

    /**
     * @param showNumIterations if true NumIterations is shown.
     */
    public void setShowNumIterations(boolean showNumIterations)
    {
        this.showNumIterations = showNumIterations;
    }

    /**
     * @return Returns true if NumIterationsBest is shown.
     */
    public boolean isShowNumIterationsBest()
    {
        return showNumIterationsBest;
    }

    /**
     * @param showNumIterationsBest if true NumIterationsBest is shown.
     */
    public void setShowNumIterationsBest(boolean showNumIterationsBest)
    {
        this.showNumIterationsBest = showNumIterationsBest;
    }

    /**
     * @return Returns true if TimeBest is shown.
     */
    public boolean isShowTimeBest()
    {
        return showTimeBest;
    }

    /**
     * @param showTimeBest if true TimeBest is shown.
     */
    public void setShowTimeBest(boolean showTimeBest)
    {
        this.showTimeBest = showTimeBest;
    }

    /**
     * @return Returns true if TotalTime is shown.
     */
    public boolean isShowTotalTime()
    {
        return showTotalTime;
    }

    /**
     * @param showTotalTime if true TotalTime is shown.
     */
    public void setShowTotalTime(boolean showTotalTime)
    {
        this.showTotalTime = showTotalTime;
    }

    /**
     * @return Returns the tag.
     */
    public String getTag()
    {
        return tag;
    }

    /**
     * @param tag The tag.
     */
    public void setTag(String tag)
    {
        this.tag = tag;
    }

    /**
     * @return Returns the algorithmName.
     */
    public String getAlgorithmName()
    {
        return algorithmName;
    }

    /**
     * @param algorithmName The algorithmName.
     */
    public void setAlgorithmName(String algorithmName)
    {
        this.algorithmName = algorithmName;
    }

    /**
     * @return Returns the showBestIndividual.
     */
    public boolean isShowBestIndividual() {
        return showBestIndividual;
    }

    /**
     * @param showBestIndividual The showBestIndividual to set.
     */
    public void setShowBestIndividual(boolean showBestIndividual) {
        this.showBestIndividual = showBestIndividual;
    }
}
