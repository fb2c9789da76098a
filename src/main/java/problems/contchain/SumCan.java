/*
 * Scores a fixed-length chain of real values, each bounded to [-0.16, 0.16], by summing the
 * absolute values of its running prefix sums and inverting the total. Chains whose prefix sums
 * stay near zero therefore get larger fitness.
 */
package problems.contchain;

import lio.LiOTask;
import lio.core.LiOResourceDefinition;
import lio.individuals.ContChain;
import lio.individuals.ContChainBounds;
import lio.individuals.Individual;
import lio.individuals.LiOBounds;

public class SumCan extends LiOTask {
    int size = 100;

    public SumCan(){

    }

    public LiOBounds defineIndividuals(){
	ContChainBounds bounds = new ContChainBounds(this.size, -0.16, 0.16);
	return bounds;
    }

    public double evaluate(Individual individual){
	double fitness = 0.0;

	ContChain ind = (ContChain)individual;
	double elements[] = ind.getElements();

	// yi is the running prefix sum. For elements 0.1, -0.1, 0.05, the partial sums are 0.1, 0.0
	// and 0.05, giving a total of 0.15.
	double yi = 0.0;
	for(int i = 0; i < this.size; i++){
	    yi += elements[i];
	    fitness += Math.abs(yi);
	}
	
	fitness += Math.pow(10.0, -5.0); //for avoiding division by zero
	// Inverting makes a smaller total a higher fitness. Continuing the example, 1/(0.15 + 1e-5) ≈
	// 6.666.
	fitness = 1.0/fitness;

	return fitness;
    }
   
    public double optimum(){
	// This equals 1/1e-5, the value reached only when every prefix sum is exactly zero.
	return 1.0e5;
    }

    public LiOResourceDefinition getDefinition(){
        LiOResourceDefinition def = new LiOResourceDefinition("lio.LiOTask", 
							      "problems.contchain.SumCan",
							      "Implements the Summation Cancellation function");
        
        
        def.addMember("size", "Size of the problem");

	def.setKindOfIndividuals("lio.individuals.ContChain");
        
        return def;
    }

    // Setters and getters for members

    public int getSize(){
	return this.size;
    }

    public void setSize(int s){
	this.size = s;
    }

}
