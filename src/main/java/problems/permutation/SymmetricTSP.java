/*
 * Loads a Euclidean 2-D TSP instance from a classpath resource, fills a symmetric distance matrix,
 * and scores tours by their negated length. setFile parses the header and the coordinate lines,
 * then calls calculateDistances. Any parse failure goes through error, which clears the data and
 * leaves zero cities. Greedy construction starts with generateStartingPoint and repeatedly calls
 * genCandidateSteps, which extends a partial tour by each unvisited city, until isComplete holds.
 * Partial tours are scored without the closing edge.
 */
package problems.permutation;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

import lio.LiOEnv;
import lio.core.LiOResourceDefinition;
import lio.generators.permutation.RandomGenerator;
import lio.individuals.Individual;
import lio.individuals.LiOBounds;
import lio.individuals.Permutation;
import lio.individuals.PermutationBounds;
import lio.search.local.greedy.GreedyStatistics;
import lio.search.local.greedy.LiOGreedyTask;
import lio.util.Utils;

public class SymmetricTSP extends LiOGreedyTask {
    /**
     * Holds the path last passed to setFile, and keeps it even if loading fails.
     */
    private String file;
    private double distanceMatrix[][];
    /**
     * Stores x and y per city at zero-based rows, while city numbers in the file start at 1.
     */
    private double coordenates[][];
    /**
     * Set to zero after a failed load, so bounds and starting tours built afterwards have no
     * cities.
     */
    private int numCities;

    /**
     * Loading here makes the matrix ready before defineIndividuals or evaluate are called.
     */
    public SymmetricTSP(){
	// By default, we use Berlin52 instance
	this.setFile("problems/data/TSPInstances/berlin52.tsp");	
    }

    public LiOBounds defineIndividuals(){
	PermutationBounds bounds = new PermutationBounds(this.numCities); 
	return bounds;
    }

    /**
     * Sums the edges between consecutive cities among the first size slots. For a partial tour 0,
     * 3 the score is -d(0,3); a complete tour also adds the edge from the last city back to the
     * first.
     */
    public double evaluate(Individual individual){
	double fitness = 0.0;

	Permutation indiv = (Permutation)individual;
	int size = indiv.getSize();
	int elements[] = indiv.getElements();
	
	for(int i = 1; i < size; i++){
	    fitness += this.distanceMatrix[elements[i-1]][elements[i]];
	}
	
	if(this.isComplete(individual))
	    fitness += this.distanceMatrix[elements[size-1]][elements[0]];
	
	return fitness*-1.0;
    }
   
    public double optimum(){
	// Tour lengths are sums of square roots, so fitness never exceeds 0.
	return 0.0;
    }

    public Individual generateStartingPoint(){
	Permutation start = new Permutation(this.numCities);
	start.set(0, (int)(LiOEnv.random()*this.numCities)); // Random city
	// Size 1 makes only the first slot count in evaluate and genCandidateSteps.
	start.setSize(1);

	return start;
    }

    public boolean isComplete(Individual pSolution){
	// It is a complete solution if its size 
	// is the same that the number of cities 

	if( ((Permutation)pSolution).getSize() == this.numCities )
	    return true;

	return false;
    }

    public Individual[] genCandidateSteps(Individual pSolution, int pNCandidates){
	// It generates all the possible steps and is evaluated for
	// selecting the best pNCandidates to add to the partial
	// solution

	int solSize = pSolution.getSize();
	// Counts the cities not yet placed; 52 cities with 5 placed gives 47. The statistics cast
	// below requires LiOEnv.statistics to be a GreedyStatistics.
	int numPossibleCandidates = this.numCities - solSize;

	// Add stats
	((GreedyStatistics)LiOEnv.statistics).addNumCandidateSteps(numPossibleCandidates);

	int nCandidates;
	// Caps the request at the number of unvisited cities, so asking for 10 with only 3 left
	// returns 3.
	if(pNCandidates > numPossibleCandidates){
	    // At most, all possible steps can be generated
	    nCandidates = numPossibleCandidates;
	}
	else{
	    nCandidates = pNCandidates;
	}

	Permutation[] newIndividuals = new Permutation[nCandidates];
	// Now we add all the possible steps and evaluates them
	boolean[] visited = new boolean[this.numCities];
	// Marking the placed cities ensures each candidate adds a city not already in the tour.
	Arrays.fill(visited, false);

	for(int i = 0; i < solSize; i++){
	    visited[((Permutation)pSolution).get(i)] = true;
	}

	double[] fitnesses = new double[numPossibleCandidates];
	Permutation[] candidates = new Permutation[numPossibleCandidates];
	int counter = 0;
	for(int i = 0; i < this.numCities; i++){
	    if(!visited[i]){
		// Each candidate is a clone of the partial tour, grown by one slot that holds unvisited
		// city i, and is scored immediately.
		candidates[counter] = (Permutation)pSolution.clone();
		candidates[counter].setSize(pSolution.getSize()+1);
		candidates[counter].set(pSolution.getSize(), i);
		fitnesses[counter] = this.evaluate(candidates[counter]);
		counter++;
	    }
	}

	// `ordered` holds candidate indices sorted by fitness. Reading it from the end takes the
	// candidates at the top of that order first.
	int[] ordered = Utils.sort(fitnesses);
	for(int i = 0; i < nCandidates; i++){
	    newIndividuals[i] = candidates[ordered[numPossibleCandidates - i -1]];
	}

	return newIndividuals;
    }

    // Setters and getters for members

    public void setFile(String file){
	this.file = file;

	// Stays false while header keys are read and turns true at NODE_COORD_SECTION.
	boolean dataSection = false;
	//File is read from the classpath
	try(BufferedReader in = new BufferedReader(new InputStreamReader(ClassLoader.getSystemResourceAsStream(file)))){
	    String line;
	    while((line = in.readLine()) != null){
		if(!dataSection){
		    // Header lines have the form "KEY : value". For example, "DIMENSION : 52" sets 52
		    // cities and allocates a 52x52 matrix, so DIMENSION must come before the coordinate
		    // lines.
		    String[] tokens = line.split(":");
		    String token = tokens[0].trim();
		    
		    if(token.equals("DIMENSION")){
			this.numCities = Integer.parseInt(tokens[1].trim());
			this.distanceMatrix = new double[this.numCities][this.numCities];
			this.coordenates = new double[this.numCities][2];
		    }
		    else if(token.equals("TYPE")){
			if(!tokens[1].trim().equals("TSP")){
			    error("Instance file '" + file + "' isn't a Symmetric TSP file");
			    // Returning here skips calculateDistances, so the instance stays cleared.
			    return;
			}
		    }
		    else if(token.equals("EDGE_WEIGHT_TYPE")){
			if(!tokens[1].trim().equals("EUC_2D")){
			    error("Distances in file '" + file + "' must been Euclidean distances in 2-D");
			    return;
			}
		    }
		    else if(token.equals("NODE_COORD_SECTION")){
			dataSection = true;
		    }
		}
		else{
		    // Coordinate lines have the form "index x y" separated by whitespace. "1 565.0 575.0"
		    // fills row 0.
		    String[] tokens = line.trim().split("\\s+");
		    String token = tokens[0];
		    if(token.equals("EOF"))
			break;
		    else{
			try{
			    int city = Integer.parseInt(token);
			    double x = Double.parseDouble(tokens[1]);
			    double y = Double.parseDouble(tokens[2]);
			    coordenates[city-1][0] = x;
			    coordenates[city-1][1] = y;
			}
			catch(NumberFormatException e){
			    error("Wrong coordinates in instance file '" + file + "': " + line);
			    return;
			}
		    }
		}

	    }
	    
	    // Distances are computed only after the whole file has been read.
	    this.calculateDistances();
	}
	catch(Exception e){
	    error("Some problem has happen while reading instance file '" + file + "'");
	}		
    }

    /**
     * Logs a non-empty message, then drops all instance data so that numCities is 0.
     */
    private void error(String message){
	if(message.length() != 0)
	    LiOEnv.errorLog.addMessage(message);

	// Delete all data
	numCities = 0;
	distanceMatrix = null;
	coordenates = null;
    }

    private void calculateDistances(){
	// Visits every ordered pair and writes both (i,j) and (j,i), so each off-diagonal cell
	// receives the same value twice.
	for(int i = 0; i < this.numCities; i++){
	    for(int j = 0; j < this.numCities; j++){
		if(i == j){
		    distanceMatrix[i][j] = 0.0;
		    distanceMatrix[j][i] = 0.0;
		}
		else{
		    double distance = Math.sqrt(Math.pow(coordenates[i][0] - coordenates[j][0], 2) + 
						Math.pow(coordenates[i][1] - coordenates[j][1], 2));
		    distanceMatrix[i][j] = distance;
		    distanceMatrix[j][i] = distance;
		}
	    }
	}
    }

    public int getNumCities(){
	return this.numCities;
    }

    public LiOResourceDefinition getDefinition(){
        LiOResourceDefinition def = new LiOResourceDefinition("lio.LiOTask", 
							      "problems.permutation.SymmetricTSP",
							      "Solves a TSP instance with permutations and implements functions for greedy based search.");
        
	def.addMember("file", "File that contains the TSP instance.");
	
	def.setKindOfIndividuals("lio.individuals.Permutation");
        
        return def;
    }

    public String getFile(){
	return this.file;
    }

    public static void main(String[] args){
	// Builds the berlin52 instance and prints a random tour with its value, then prints a greedy
	// tour built by repeatedly taking the top single-step candidate. GreedyStatistics must be set
	// first, because genCandidateSteps casts LiOEnv.statistics to it.
	SymmetricTSP problem = new SymmetricTSP();
	problem.setFile("problems/data/TSPInstances/berlin52.tsp");

	LiOEnv.task = problem;
	LiOEnv.statistics = new GreedyStatistics();

	System.out.println("Random Solution");
	RandomGenerator generator = new RandomGenerator();
	generator.getTaskInformation(problem);
	Permutation individual = (Permutation)generator.generate(1)[0];
	System.out.println(individual);
	System.out.println(individual.value());
	
	System.out.println("");
	System.out.println("Greedy Solution");
	individual = (Permutation)problem.generateStartingPoint();

	while(!problem.isComplete(individual)){
	    individual = 
		(Permutation)problem.genCandidateSteps(individual, 1)[0];
	}
	System.out.println(individual.getSize()+ " " + individual);
	System.out.println(individual.value());
    }
}
