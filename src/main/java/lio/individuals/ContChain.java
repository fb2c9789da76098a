/*
 * Holds a real-valued chain as an Individual, read and written by position or as a whole array.
 * Writes through set or setElements call change, so the base class recomputes the cached fitness
 * on the next value() call. The array constructor, clone and doubleToIndividual copy values, while
 * getElements and setElements share the array reference, so direct writes to it skip change.
 */
package lio.individuals;

public class ContChain extends Individual {
	protected double[] mChain;
	
    public ContChain(double pChain[]) {

        size=pChain.length;
        mChain = new double[size];
        // The caller's array is copied, so later edits to pChain do not reach this chain.
        System.arraycopy(pChain,0,mChain,0,size);
    }

    public ContChain(int pSize) {

        size=pSize;
        // Java fills a new double array with zeros, so every element starts at 0.0.
        mChain = new double[pSize];
    }


    public double[] getElements(){
    	return mChain;
    }
    
    public double[] getCopyOfElements(){
        double[] elements = new double[mChain.length];
        for (int i=0; i<mChain.length; i++)
            elements[i] = mChain[i];
        return elements;
    }

    public void setElements(double[] elements){
        // The passed array is kept by reference, not copied, and size follows its length.
        this.mChain = elements;
        this.size = elements.length;
        // Now the Individual has been changed.
        change();
    }

    public double get(int pos){
        return mChain[pos];
    }

    public void set(int pos, double value){
        mChain[pos] = value;
        // Now the Individual has been changed.
        change();
    }

    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("[");
        for (int i=0; i<size-1; i++)
            s.append(mChain[i]+", ");
        s.append(mChain[size-1]+"]");
        return s.toString();
    }

    
    @Override
    public Object clone() {
    	
    	double[] newElements=new double[mChain.length];
    	for (int i=0;i<mChain.length;i++){
    		newElements[i]=mChain[i];
    	}
    	
    	// Passing the copied array means the clone never shares storage with this chain.
    	ContChain newContChain=new ContChain(newElements);
    	newContChain.setSize(this.size);
    	// Copying value and evaluated lets the clone reuse the cached fitness instead of
    	// triggering a new evaluation.
    	newContChain.setValue(this.value, this.evaluated);
    	
        return newContChain;
    }


    /**
     * Converts from "double [nI][size]" to "ContChain [nI]"
     */
    public static ContChain[] doubleToIndividual(double[][] pSample){

        ContChain[] iSample = new ContChain[pSample.length];
        for (int i=0;i<pSample.length;i++)
            iSample[i] = new ContChain(pSample[i]);
        return iSample;
    }

}
