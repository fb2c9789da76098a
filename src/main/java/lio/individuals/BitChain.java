package lio.individuals;

import java.util.Arrays;

/**
 * Individual whose genes are stored as an int array and are meant to be bits.
 */
public class BitChain extends Individual {
    

    private int  mChain[];  

    public BitChain(int pChain[]) {

        size = pChain.length;
        mChain = new int[size];
        // Copy individual; only 0 and 1 values are copied.
        for (int i = 0; i < size; i++){
        	// Values other than 0 or 1 are skipped, so their slots keep the array default of 0.
        	// For example, {1, 2, 0} becomes {1, 0, 0}.
        	if (pChain[i]==1)
        		mChain[i]=1;
        	else
        		if (pChain[i]==0)
        			mChain[i]=0;
        }
    }
   /*
    * Standard Constructor
    */
    public BitChain (int pSize) {

        size = pSize;
        mChain = new int[size];        
        Arrays.fill(mChain, 0);
    }
    
    /**
     * Copies size, the cached value and the evaluated flag, so a copy of an evaluated chain is not
     * evaluated again.
     */
    public BitChain(BitChain oldBitChain){
    	
        this.size = oldBitChain.size;
        this.value = oldBitChain.value;
        this.evaluated=oldBitChain.evaluated;
    	
    	mChain = new int[oldBitChain.mChain.length];
    	
    	for(int i=0; i<mChain.length; i++) {
    		mChain[i] = oldBitChain.mChain[i];
    	}
    }

    /**
     * getCopyOfElements: Returns a new reference of all the elements.
     * 
     * @return
     */
    public int[] getCopyOfElements() {
        int[] elements = new int[mChain.length];
        for (int i = 0; i < mChain.length; i++)
            elements[i] = mChain[i];
        return elements;
    }

    /**
     * getElements: Returns a reference to all elements.
     * 
     * @return int[]
     */
    public int[] getElements() {
        // Returns the live array. Writing into it bypasses change(), so a cached value() stays
        // stale.
        return mChain;
    }

    /**
     * setElements: Sets all elements.
     * 
     * @param elements
     *            int
     */
    public void setElements(int elements[]) {
        // Stores the caller's array without copying it, so later writes by the caller change this
        // individual.
        this.mChain = elements;
        size = elements.length;

        // Ahora la individual ha sido modificada.
        change();
    }

    /**
     * getElement: Gets an element.
     * 
     * @param pos
     *            int
     * @return int
     */
    public int get (int pos) {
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
    public void set(int pos, int value) {
        // Any single-gene write invalidates the cached evaluation.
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
        for (int i=0; i < size - 1; i++) {
            s.append(mChain[i] + ", ");
        }
        s.append(mChain[size - 1] + "]");
        return s.toString();
    }

    /**
     * clone: It returns a copy of the object.
     * 
     * @return java.lang.Object
     */
    public Object clone() {
        
    	// Goes through the copy constructor, so the evaluation state is kept as well.
    	BitChain newBitChain=new BitChain(this);
        return newBitChain;
    }

    /**
     * Converts from "int [nI][size]" to "BitChain [nI]"
     * 
     * @param pSample
     *            int[][]
     * @return BitChain[]
     */
    public static BitChain[] intToIndividual(int[][] pSample) {

        BitChain[] iSample = new BitChain[pSample.length];
        for (int i=0; i < pSample.length; i++)
            iSample[i] = new BitChain(pSample[i]);
        return iSample;
    }

}
