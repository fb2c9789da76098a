package lio.crossover.permutations;

import java.util.Arrays;

import lio.LiOEnv;
import lio.core.LiOResourceDefinition;
import lio.crossover.Crossover;
import lio.individuals.Individual;
import lio.individuals.Permutation;

/**
 * Performs an order crossover over 2 permutations
 * @see individuals.Permutation
 * 
 */
public class OrderCrossover implements Crossover{
	   
/**
 * A pair of equal points, including the default 0 and 0, makes cross draw both points at random.
 * Other values are used as given and must be below size.
 */
private int point1 = 0;
private int point2 = 0;

   /**
    * Size of the individual
    */
   private int size;

   /**
    * These are per-call working copies, so random draws never overwrite the configured points.
    */
   private int m_point1;
   private int m_point2;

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
     LiOResourceDefinition def = new LiOResourceDefinition("lio.crossover.Crossover","lio.crossover.permutations.OrderCrossover","lio.individuals.Permutation","Implements the Order Crossover for permutations.");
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
   
	public Individual[] cross(Individual parent1, Individual parent2) {
		size = parent1.getSize();
		this.m_point1 = point1;
		this.m_point2 = point2;
		if (this.m_point1 == this.m_point2){
			// The two draws can coincide, which leaves a one-position segment.
			this.m_point1 = (int)(LiOEnv.random()*size);
			this.m_point2 = (int)(LiOEnv.random()*size);
		}
		// This orders the points so the segment runs from m_point1 to m_point2 inclusive.
		if (this.m_point2 < this.m_point1){
			int aux = this.m_point1;
			this.m_point1 = this.m_point2;
			this.m_point2 = aux;
		}

		int oldElements1[] = ((Permutation)parent1).getElements();
		int oldElements2[] = ((Permutation)parent2).getElements();	
		int newElements1[] = new int[size]; 
		int newElements2[] = new int[size];
		// -1 marks the positions not filled yet (0 is a valid element)
		Arrays.fill(newElements1, -1);
		Arrays.fill(newElements2, -1);
		
		// Each child keeps its own parent's segment at the same positions.
		for(int i=m_point1; i<=m_point2; i++){
			newElements1[i] = oldElements1[i];
			newElements2[i] = oldElements2[i];
		}
		// Positions are read cyclically, starting right after the copied segment
		int actualPos1 = (m_point2+1)%size;
		int actualPos2 = (m_point2+1)%size;
		// The tail is filled first, then filling wraps to the positions before the segment, taking
		// the other parent's elements in cyclic order and skipping those already present. With
		// parents 12345678 and 37516824 and segment 2..4, child1 keeps 3 4 5, reads 8 2 4 3 7 5 1
		// 6 from parent2, and becomes 16345827.
		for(int i=m_point2+1; i<size; i++){
			actualPos2 = nextValidPos(newElements1, oldElements2, actualPos2);
			actualPos1 = nextValidPos(newElements2, oldElements1, actualPos1);
			// The read position is not advanced here; the next nextValidPos call finds this value
			// already in the child and moves past it.
			newElements1[i] = oldElements2[actualPos2];
			newElements2[i] = oldElements1[actualPos1];
		}
		for(int i=0; i<m_point1; i++){
			actualPos2 = nextValidPos(newElements1, oldElements2, actualPos2);
			actualPos1 = nextValidPos(newElements2, oldElements1, actualPos1);
			newElements1[i] = oldElements2[actualPos2];
			newElements2[i] = oldElements1[actualPos1];
		}
		Permutation ind1 = new Permutation(newElements1);
		Permutation ind2 = new Permutation(newElements2);
		Individual ind[] = new Individual[]{ind1,ind2};
		return ind;
	}
	
	/**
	 * This scans at most size positions cyclically from pos for the first element of vector2 not
	 * yet in vector1. It returns 0 only when every element is present, which cannot happen while a
	 * position is still empty if both parents hold the same values.
	 */
	private int nextValidPos(int vector1[], int vector2[], int pos){
		for(int n=0, i=pos; n<size; n++, i=(i+1)%size){
			if(!isIn(vector2[i],vector1)) return i;
		}
		return 0;
	}
	
	/**
	 * This scans the whole child, including positions still at -1.
	 */
	private boolean isIn(int value, int vector[]){
		for(int i=0; i<vector.length; i++){
			if(vector[i]==value) return true;
		}
		return false;
	}
	   
	public static void main(String args[]){
		   
		   int elements1[] = {1,2,3,4,5,6,7,8};
		   int elements2[] = {3,7,5,1,6,8,2,4};
		   Individual ind1 = new Permutation(elements1);
		   Individual ind2 = new Permutation(elements2);
		   OrderCrossover crossover = new OrderCrossover();
		   System.out.println("Initial individuals:");
		   System.out.println(ind1);
		   System.out.println(ind2 + "\n\n");
		   Individual offSpring[] = crossover.cross(ind1,ind2);
		   System.out.println("Offspring:");
		   System.out.println(offSpring[0]);
		   System.out.println(offSpring[1]);
	   }
   
}
