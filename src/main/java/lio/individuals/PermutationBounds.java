/*
 * Records only the chain size as the bounds of a permutation.
 */
package lio.individuals;

public class PermutationBounds extends LiOBounds{
	
	public PermutationBounds(int pSize){
		super();
		this.size=pSize;
	}
}
