/*
 * Scores a bit chain by splitting a fixed table of positive numbers into two groups. Entry i goes
 * into the product in when bit i is 1 and into the product out otherwise. The score is minus the
 * absolute difference of the two products. Only the first size table entries take part. setSize
 * caps size at the 200 entries the table holds, and optimum() reports 0, the score when both
 * products are equal.
 */
package problems.bitchain;

import lio.LiOTask;
import lio.core.LiOResourceDefinition;
import lio.individuals.BitChain;
import lio.individuals.BitChainBounds;
import lio.individuals.Individual;
import lio.individuals.LiOBounds;

public class EqualProducts extends LiOTask {
	
		/**
		 * 25 rows of 8 values, 200 in all; entry i pairs with bit i of the chain.
		 */
		private double[] data={ 3.7286, 3.4236, 3.3994, 2.0635, 0.0793, 3.2291, 0.2540, 1.9633,
				2.1706, 2.5844, 0.6384, 2.9193, 0.3473, 1.4449, 3.7473, 1.9325,
				0.7360, 1.2105, 2.1647, 1.3939, 2.4489, 3.2192, 1.3412, 3.3930,
				1.2826, 1.0644, 0.8020, 0.2233, 3.3838, 3.0861, 2.3257, 0.0320,
				3.6710, 3.6109, 1.7103, 3.3478, 0.2400, 1.8633, 3.2502, 3.1282,
				1.5513, 1.9418, 1.6754, 2.0051, 1.8852, 3.8533, 1.0561, 1.5653,
				0.3692, 2.3201, 0.0589, 3.7915, 3.8227, 2.9220, 3.9410, 2.1942,
				3.7310, 0.1093, 1.7988, 1.7053, 0.8513, 2.7194, 0.8437, 0.0610,
				3.2699, 3.8526, 1.8516, 1.1880, 1.1720, 1.3098, 3.4420, 1.0166,
				0.1518, 2.2692, 1.4676, 0.1806, 2.5798, 3.4749, 3.5518, 0.2222,
				3.3643, 1.9324, 3.6879, 2.2080, 0.3828, 0.9578, 1.8206, 1.0679,
				2.9259, 0.3943, 0.4561, 3.5101, 1.6888, 1.9115, 0.6043, 0.0187,
				1.1598, 0.5248, 0.7329, 0.2322, 1.6998, 3.8184, 2.9182, 3.9046,
				2.1694, 0.8290, 2.0067, 2.6930, 2.6551, 1.1467, 0.3541, 3.1694,
				0.6593, 1.5082, 0.5890, 0.7440, 1.0640, 0.0091, 1.8515, 1.5950,
				0.2398, 3.0324, 1.0854, 1.2367, 1.8681, 1.0887, 0.2170, 0.0156,
				0.3569, 2.9867, 2.4342, 3.6130, 3.1742, 1.0987, 2.2791, 0.5381,
				3.9887, 1.9606, 2.9017, 0.6350, 0.1989, 0.0417, 1.5714, 2.7846,
				3.2480, 2.2432, 3.4253, 0.2686, 2.0641, 2.5325, 1.4339, 0.6720,
				1.0312, 0.0909, 1.6955, 1.7378, 0.0859, 2.4526, 1.4230, 1.2444,
				3.8565, 1.3338, 2.3669, 3.7647, 3.1956, 1.1993, 0.9211, 0.0743,
				2.0293, 3.0853, 1.7887, 0.0108, 1.1351, 2.7974, 2.8361, 0.7484,
				2.2767, 1.3217, 2.6462, 1.7352, 1.0666, 2.1380, 1.2819, 2.9522,
				2.9925, 1.0958, 2.9027, 0.6860, 0.2366, 3.6091, 2.1298, 0.6714,
				3.2310, 3.1525, 0.4334, 2.2394, 2.3360, 0.3861, 2.3224, 1.0233 };
		/**
		 * The default uses the first 100 entries and a 100-bit chain.
		 */
		private int size= 100;
	
	public LiOBounds defineIndividuals() {
		BitChainBounds bounds= new BitChainBounds(size);
		return bounds;
	}
	
	public double optimum(){
		return 0.0;
	}

	public double evaluate(Individual individual) {
		BitChain bitChain= (BitChain)individual;
		int[] elements= bitChain.getElements();
		// Both products start at 1, so an empty group contributes 1. For example, with size 2 and
		// bits 1,0 the score is -|3.7286 - 3.4236| = -0.305.
		double in = 1;
		double out= 1;
		for(int i=0;i<size;i++){
			if(elements[i]==1) 	in *= data[i]; 
			else				out*= data[i];
		}
		return -1 * Math.abs(in - out);
	}

	public LiOResourceDefinition getDefinition() {
		LiOResourceDefinition def = new LiOResourceDefinition("lio.LiOTask",
		    "problems.bitchain.EqualProducts","Implements the EqualProducts problem.");
        def.addMember("size","Size of the problem (200 maximum)");
        def.setKindOfIndividuals("lio.individuals.BitChain");
        return def;
	}
	/**
	 * @return the size
	 */
	public int getSize() {
		return size;
	}

	/**
	 * @param size the size to set
	 */
        public void setSize(int size) {
                // Any request of 200 or more becomes 200, so a large size never makes evaluate
                // read past the table.
                if(size<200)
                    this.size = size;
                else this.size = 200;
        }
}
