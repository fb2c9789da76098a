package lio.misc;

import java.util.ArrayList;
import java.util.List;

import lio.core.LiOResource;
import lio.core.LiOResourceDefinition;
import lio.individuals.Individual;

/**
 * Holds the best value, counters and times of one search run. init must be called first, because
 * the trace lists are created only there. Higher values count as better.
 */
public class Statistics implements LiOResource
{

    // Best individual found and its value
    private Individual bestIndividual;

    /**
     * Set to negative infinity by init so that the first evaluated individual always becomes the
     * best.
     */
    private double bestValue;

    // Number of evaluations performed up to now
    private int nEvaluations;

    // Number of evaluations performed until the best individual was found
    private int nEvaluationsBest;

    // Number of iterations performed
    private int nIterations;

    // Number of iterations performed until the best individual was found
    private int nIterationsBest;

    // Start time (in milliseconds)
    private long nStartMillis;

    // Time to the best individual (in milliseconds)
    private long nBestMillis;

    // End time (in milliseconds), -1 while the search is running
    private long nEndMillis;

	/**
	 * Both counters go back to 0 on every strict improvement. StopCondition compares them against
	 * its no-improvement limits.
	 */
	private int numEvalsWithoutImproving;
	private int numGenerationsWithoutImproving;
	
	// List to track the best fitness in every generation
	private List<Double> bestFitnessTrace;
	
	// List to track performed evaluations in every generation
	private List<Double> evaluationsTrace;
	
	// List to track the convergence velocity in every generation
	private List<Double> convergenceVelocity;

    public void init()
    {
        // Resets every field, so one instance can be reused for several runs. The clock starts
        // here, not at the first evaluation.
        bestValue = Double.NEGATIVE_INFINITY;
        bestIndividual = null;
        nEvaluationsBest = 0;
        nEvaluations = 0;
        numEvalsWithoutImproving = 0;
        numGenerationsWithoutImproving = 0;
        nIterationsBest = 0;
        nIterations = 0;
        nStartMillis = System.currentTimeMillis();
        nBestMillis = 0;
        nEndMillis = -1;
        
        // Initializes fitness trace
        bestFitnessTrace = new ArrayList<Double>();
        evaluationsTrace = new ArrayList<Double>();
        convergenceVelocity = new ArrayList<Double>();

    } // init

    /**
     * Notifies the object about the creation/evaluation of a new individual
     * 
     * @param individual
     *            The new individual
     */
    public void newEvaluation(Individual individual)
    {
        newEvaluation(individual, individual.value());
    } // newEvaluation

    /**
     * Notifies the object about the creation/evaluation of a new
     * individual
     * 
     * @param individual
     *            The new individual
     * @param value
     *            The value of the individual (must the same that the value
     *            of the individual)
     */
    public void newEvaluation(Individual individual, double value)
    {
        nEvaluations++;
        numEvalsWithoutImproving++;
        // The comparison is strict, so an equal value is not an improvement. The earlier
        // individual is kept, and the no-improvement counters keep growing.
        if (value > bestValue)
        {
            bestValue = value; // Fitness of the best.
            // The clone is stored rather than the passed object.
            bestIndividual = (Individual) individual.clone();
            nEvaluationsBest = nEvaluations; // Number of evaluations until best.
            // Records completed iterations at this moment. For example, a best found after two
            // calls to newIteration gives 2.
            nIterationsBest = nIterations; // Number of iterations until  best.
            nBestMillis = System.currentTimeMillis() - nStartMillis; // Time to best.
            numEvalsWithoutImproving = 0; // Reset no improvement counters.
            numGenerationsWithoutImproving = 0;
        }
    } // newEvaluation

    /**
     * Notifies the object about the creation of a new iteration/generation
     */
    public void newIteration()
    {
        // Adds best fitness before iteration
        bestFitnessTrace.add(nIterations, new Double(bestValue));
        // Adds NumEvaluation before iteration
        evaluationsTrace.add(nIterations, new Double(nEvaluations));
        // Calculates the convergence velocity
        double cv = Math.log(Math.sqrt(bestFitnessTrace.get(0).doubleValue() / bestFitnessTrace.get(nIterations).doubleValue()));
        // Trace entries go in at index nIterations before it is incremented, so entry k holds the
        // state before iteration k. The velocity is ln(sqrt(first best / current best)); for
        // example, first 4 and current 1 give ln 2 ≈ 0.693.
        convergenceVelocity.add(nIterations, new Double(cv));
        
        nIterations++;
        numGenerationsWithoutImproving++;
    } // newIteration

    /**
     * Notifies the object about the creation of a new iteration/generation
     */
    public void newGeneration()
    {
        // Same as newIteration; both names update the same counters.
        newIteration();
    } // newGeneration

    public void finish()
    {
        // After this, getTime returns a fixed duration instead of the time elapsed so far.
        nEndMillis = System.currentTimeMillis();
    } // finish

    public double getBestFitness()
    {
        return (bestValue);
    }

    /**
     * The int counters are returned widened to double.
     */
    public double getNumEvaluations()
    {
        return (nEvaluations);
    }

    public double getNumEvaluationsBest()
    {
        return (nEvaluationsBest);
    }

    public double getNumIterations()
    {
        return (nIterations);
    }

    public double getNumIterationsBest()
    {
        return (nIterationsBest);
    }

    public double getNumGenerations()
    {
        return (nIterations);
    }

    public double getNumGenerationsBest()
    {
        return (nIterationsBest);
    }

    public double getTime()
    {
        if (nEndMillis == -1) return (System.currentTimeMillis() - nStartMillis);
        else
        return (nEndMillis - nStartMillis);
    }

    public double getTimeBest()
    {
        return (nBestMillis);
    }
    
    /**
     * toArray returns a new array each call, so changes to it do not affect the stored trace.
     */
    public Double[] getConvergenceVelocity(){ 
    	return(convergenceVelocity.toArray(new Double[0])); 
    }

    public Double[] getbestFitnessTrace()
    {
        return(bestFitnessTrace.toArray(new Double[0]));
    }
    
    public Double[] getEvaluationsTrace()
    {
        return(evaluationsTrace.toArray(new Double[0]));
    }

    public LiOResourceDefinition getDefinition()
    {
        // Creates the definition of the resource
        LiOResourceDefinition def = new LiOResourceDefinition(
                "lio.misc.Statistics");
        def.setDescription("Object that manages statistics of the search");
        return (def);
    } // getDefinition

	/**
	 * @return Returns the numEvalsWithoutImproving.
	 */
	public int getNumEvalsWithoutImproving() {
		return numEvalsWithoutImproving;
	}

	/**
	 * @return Returns the numGenerationsWithoutImproving.
	 */
	public int getNumGenerationsWithoutImproving() {
		return numGenerationsWithoutImproving;
	}

    /**
     * @return Returns the bestIndividual.
     */
    public Individual getBestIndividual() {
        return bestIndividual;
    }

    
} // Statistics
