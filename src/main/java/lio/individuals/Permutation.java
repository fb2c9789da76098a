package lio.individuals;

/**
 * This class represents the individual for problems dealing with permutations, and similar problems.
 * The adaptation to a different problem is needed.
 */


public class Permutation extends Individual{
 	
	private int  mChain[];  
    
	/*
	 * Standard Constructor
	 */	
    public Permutation (int pSize) {
        
    	// Default permutation is the 1-based identity. For example, size 4 gives [1, 2, 3, 4].
    	size=pSize;
    	mChain = new int[size];
    	for (int i=0; i<size; i++)
    		mChain[i]=i+1;
    }
    
    public Permutation (int pChain[]) {

        // Copies every value as given, with no check that it forms a permutation.
        size=pChain.length;
        mChain = new int[size];
        
        // Copy individual.
        for (int i=0; i<size; i++)
        	mChain[i]=pChain[i];

    }
 
    /**
     * setElements: Sets all elements.
     * 
     * @param elements
     *            int
     */
    
    public void setElements(int elements[]){
        // Shares the caller's array, so later writes by the caller alter this permutation.
        this.mChain = elements;
        size = elements.length;
        change();
    }
    
    /* 
     * Getters and Setters
     */
    
    public int[] getCopyOfElements(){
        int[] elements = new int[mChain.length];
        for (int i = 0; i < mChain.length; i++)
            elements[i] = mChain[i];
        return elements;
    }
    
    public int[] getElements(){
    	// Returns the live array. Writes through it do not call change().
    	return mChain;
    }

    /**
     * getElement: Gets an element.
     * 
     * @param pos
     *            int
     * @return int
     */
    
    public int get(int pos){
        return mChain[pos];
    }

    /**
     * setElement: Sets an element.
     * 
     * @param pos
     *            int
     * @param value
     *            int
     */
    
    public void set(int pos, int value){
        // Writes any value at the position, so the caller must keep the permutation valid, for
        // example by pairing sets as a swap.
        mChain[pos] = value;

        // Now the Individual has been changed.
        change();
    }

    /**
     * toString: int to String.
     * 
     * @return String
     */
    
    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("[");
        for (int i=0; i<size-1; i++)
            s.append(mChain[i]+", ");
        s.append(mChain[size-1]+"]");
        return s.toString();
    }

    /**
     * Converts from "int [nI][size]" to "Permutation [nI]"
     */
    
    public static Permutation[] intToIndividual(int[][] pSample){

        Permutation[] iSample = new Permutation[pSample.length];
        for (int i=0;i<pSample.length;i++)
            iSample[i] = new Permutation(pSample[i]);
        return iSample;
    }

    /* 
     * Object class:
     */
    
    public Object clone() {
        int[] newElements=new int[mChain.length];
    	for (int i=0;i<mChain.length;i++){
    		newElements[i]=mChain[i];
    	}
        // The constructor copies again, so newElements is never shared.
        Permutation newPermutation = new Permutation(newElements);
        newPermutation.setSize(size);
        // Carries the fitness over so the clone is not evaluated again.
        newPermutation.setValue(value, evaluated);
        return newPermutation;
    }

}
