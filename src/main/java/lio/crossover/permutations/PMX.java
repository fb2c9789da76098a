package lio.crossover.permutations;

import lio.LiOEnv;
import lio.core.LiOResourceDefinition;
import lio.crossover.Crossover;
import lio.individuals.Individual;
import lio.individuals.Permutation;

/**
 * Performs a Partially Matched Crossover (PMX) over 2 permutations
 * @see individuals.Permutation
 * 
 */
public class PMX implements Crossover {

/**
 * Points at or beyond size are redrawn one by one, and equal points, including the default 0 and
 * 0, are both redrawn. Negative points are used as given.
 */
private int point1 = 0;
private int point2 = 0;

/** Get the number of individuals produced for each crossing.
 * @return The sizeOffSpring value.
 */
public int getSizeOffSpring(){
	  return 2;
}

/** Returns the information associated to this resource.
 * @return This resource definition.
 */
public LiOResourceDefinition getDefinition() {
  LiOResourceDefinition def = new LiOResourceDefinition("lio.crossover.Crossover","lio.crossover.permutations.PMX","lio.individuals.Permutation","Implements the PMX Crossover for permutations.");
  def.addMember("point1","First point of crossover. If 0, it is choosen randomly. (0)");
  def.addMember("point2","Second point of crossover. If 0, it is choosen randomly. (0)");
  return def;
}

/**
 * @return the point1
 */
public int getPoint1() {
	return point1;
}

/**
 * @param point1 Set the point1 value
 * If 0, crossover points are choosen randomly
 */
public void setPoint1(int point1) {
	this.point1 = point1;
}

/**
 * @return the point2
 */
public int getPoint2() {
	return point2;
}

/**
 * @param point2 the point2 to set
 * If 0, crossover points are choosen randomly
 */
public void setPoint2(int point2) {
	this.point2 = point2;
}

public Individual[] cross(Individual parent1, Individual parent2){
	int size = parent1.getSize();
	int lPoint1 = point1;
	int lPoint2 = point2;
	if (lPoint1>=size){
		lPoint1 = (int)(LiOEnv.random()*size);
	}
	if (lPoint2>=size){
		lPoint2 = (int)(LiOEnv.random()*size);
	}
	// Redrawing can give equal points again, leaving a one-position segment.
	if (lPoint1 == lPoint2){
		lPoint1 = (int)(LiOEnv.random()*size);
		lPoint2 = (int)(LiOEnv.random()*size);
	}
	if (lPoint2 < lPoint1){
		int aux = lPoint1;
		lPoint1 = lPoint2;
		lPoint2 = aux;
	}

	int oldElements1[] = ((Permutation)parent1).getElements();
	int oldElements2[] = ((Permutation)parent2).getElements();	
	int newElements1[] = new int[size]; 
	int newElements2[] = new int[size];
	// Row k pairs the parent1 and parent2 values found at position lPoint1+k.
	int[][] mappings = new int[lPoint2-lPoint1+1][2];
	// The children swap segments: child1 receives parent2's and child2 receives parent1's. With
	// the main's points 3 and 5 the segments are 4 5 6 and 1 6 8, giving children 42316875 and
	// 37845621.
	for(int i=lPoint1; i<=lPoint2; i++){
		mappings[i-lPoint1][0] = oldElements1[i]; 
		mappings[i-lPoint1][1] = oldElements2[i];
		newElements2[i] = oldElements1[i];
		newElements1[i] = oldElements2[i]; 
	}
	// Positions outside the segment keep their parent's value unless that value already appears in
	// the child's segment.
	for(int i=0; i<lPoint1; i++){
		// A parent1 value that clashes with child1's segment is mapped through the pairs until it
		// no longer clashes.
		if(isIn(oldElements1[i],newElements1,lPoint1,lPoint2))
			newElements1[i] = replace(oldElements1[i],mappings, 0);
		else newElements1[i] = oldElements1[i];
		
		if(isIn(oldElements2[i],newElements2,lPoint1,lPoint2))
			newElements2[i] = replace(oldElements2[i],mappings, 1);
		else newElements2[i] = oldElements2[i];
	}
	for(int i=lPoint2+1; i<size; i++){
		if(isIn(oldElements1[i],newElements1,lPoint1,lPoint2))
			newElements1[i] = replace(oldElements1[i],mappings, 0);
		else newElements1[i] = oldElements1[i];
		
		if(isIn(oldElements2[i],newElements2,lPoint1,lPoint2))
			newElements2[i] = replace(oldElements2[i],mappings, 1);
		else newElements2[i] = oldElements2[i];
	}
	Permutation ind1 = new Permutation(newElements1);
	Permutation ind2 = new Permutation(newElements2);
	Individual ind[] = {ind1,ind2};
	return ind;
}
	
	
/**
 * Follows the mapping chain; (vector-1)*(vector-1) selects the opposite column.
 */
private int replace(int value, int mappings[][], int vector){
	// Vector 0 matches column 1 and returns column 0, and vector 1 does the reverse. The recursion
	// follows chains such as 8 to 6 to 5 in the main. It ends only when the value is absent from
	// the matched column, which relies on both parents holding the same values.
	for(int i=0; i<mappings.length ;i++){
		if(mappings[i][(vector-1)*(vector-1)] == value) return replace(mappings[i][vector], mappings, vector);
	}
	return value;
}
	
/**
 * Checks whether the value is inside the crossover segment [from, to] of the vector.
 */
private boolean isIn(int value, int vector[], int from, int to){
	// Only the segment is searched, because unfilled positions outside it still hold 0 from array
	// creation, and 0 may be a genuine element.
	for(int i=from; i<=to; i++){
		if(vector[i] == value) return true;
	}
	return false;
}
	   
public static void main(String args[]){
	   
	   int elements1[] = {1,2,3,4,5,6,7,8};
	   int elements2[] = {3,7,5,1,6,8,2,4};
	   Individual ind1 = new Permutation(elements1);
	   Individual ind2 = new Permutation(elements2);
	   PMX crossover = new PMX();
	   crossover.setPoint1(3);
	   crossover.setPoint2(5);
	   System.out.println("Initial individuals:");
	   System.out.println(ind1);
	   System.out.println(ind2 + "\n");
	   Individual offSpring[] = crossover.cross(ind1,ind2);
	   System.out.println("Offspring:");
	   System.out.println(offSpring[0]);
	   System.out.println(offSpring[1]);
   }
   
}
