/*
 * Scores permutations by how far each element sits from its own index, negated so that lower total
 * displacement ranks higher. The identity permutation scores 0, and `size` sets the length of the
 * generated permutations.
 */
package problems.permutation;

import lio.LiOTask;
import lio.core.LiOResourceDefinition;
import lio.individuals.Individual;
import lio.individuals.LiOBounds;
import lio.individuals.Permutation;
import lio.individuals.PermutationBounds;

public class PermutationExample extends LiOTask {
    int size = 100;

    public PermutationExample(){

    }

    public LiOBounds defineIndividuals(){
	PermutationBounds bounds = new PermutationBounds(this.size); 
	return bounds;
    }

    public double evaluate(Individual individual){
	double fitness = 0.0;

	Permutation indiv = (Permutation)individual;
	int elements[] = indiv.getElements();
	
	// Each term is the distance between an element's value and its position. For [1, 0, 2] the
	// terms are 1 + 1 + 0 = 2, so the method returns -2.
	for(int i = 0; i < elements.length; i++){
	    fitness += (double)Math.abs(elements[i] - i);
	}
	
	return fitness*-1.0;
    }
   
    public double optimum(){
	// No permutation can score above this, since every term is non-negative; only the identity
	// reaches it.
	return 0.0;
    }

    public LiOResourceDefinition getDefinition(){
        LiOResourceDefinition def = new LiOResourceDefinition("lio.LiOTask", 
							      "problems.permutation.PermutationExample",
							      "Implements the an example problem that works with permutations.");
        
	def.addMember("size", "Size of the problem.");

	def.setKindOfIndividuals("lio.individuals.Permutation");
        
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
