package lio.individuals;

/**
 * <p>Title: BitChainBounds.java</p>
 * <p>Description: Bounds for a BitChain individual</p>
 */

public class BitChainBounds extends LiOBounds{

	/**
	 * Only the chain length is recorded for a bit chain.
	 */
	public BitChainBounds(int pSize){
		super();
		size=pSize;
	}
	

}
