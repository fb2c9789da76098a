package problems.bitchain;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import lio.LiOEnv;
import lio.LiOTask;
import lio.core.LiOResourceDefinition;
import lio.individuals.BitChain;
import lio.individuals.BitChainBounds;
import lio.individuals.Individual;
import lio.individuals.LiOBounds;

/**
 * DecomposableProblem class implements the Decomposable Problems defined by
 * Pelikan, with each subfunction given in tabular form.
 */
public class DecomposableProblem extends LiOTask {
	/**
	 * Number of bits of the problem
	 */
	private int numberOfBits;
	/**
	 * Size of each sub problem
	 */
	private int sizeSubProblem;
	/**
	 * Number of position that every subproblem shares
	 */
	private int overlap;
	/**
	 * Matrix containing all the values of the contribution of each subfunction
	 */
	private double[][] c;
	/**
	 * Permutation of the bits for representing the problem
	 */
	private int[] pi;
	/**
	 * Optimum Solution
	 */
	private double optimum;
	/**
	 * Name of the file containing the problem definition and instance
	 */
	private String file;

	/**
	 * Builder. Sets the default file of the problem to
	 * problems/data/DPInstances/p22_4_2_0
	 */
	public DecomposableProblem() {
		// Loads the default instance at construction, so a missing resource is reported to the
		// error log right away.
		setFile("problems/data/DPInstances/p22_4_2_0");
	}

	/**
	 * Loads the given file with the definition of a problem
	 * 
	 * @param fileName
	 *            The name of the file containing the definition of a problem
	 */
        private void loadFile(String fileName) {
            try (BufferedReader in =
                        new BufferedReader(new InputStreamReader(ClassLoader.getSystemResourceAsStream(fileName)))) {
                String line;
                line = in.readLine();

                String[] fields = line.split(" ");
                numberOfBits = Integer.parseInt(fields[0]);
                sizeSubProblem = Integer.parseInt(fields[1]);
                overlap = Integer.parseInt(fields[2]);
                // One value per assignment of sizeSubProblem bits, e.g. 16 for 4 bits.
                int num = (1 << sizeSubProblem);
                int m = (numberOfBits - sizeSubProblem) / (sizeSubProblem - overlap) + 1;
                c = new double[m][];
                line = in.readLine();
                fields = line.split(" ");

                for (int i = 0; i < m; i++) {
                    c[i] = new double[num];
                    for (int j = 0; j < num; j++) {
                        c[i][j] = Double.parseDouble(fields[i * num + j]);
                    }
                }
                line = in.readLine();
                optimum = Double.parseDouble(line);
                line = in.readLine();
                fields = line.split(" ");
                pi = new int[numberOfBits];
                for (int i = 0; i < numberOfBits; i++) {
                    pi[i] = Integer.parseInt(fields[i]);
                }
            } catch (Exception e) {
                // Any failure, including a missing resource or a short line, clears the instance
                // through error().
                e.printStackTrace();
                error("Some problem has happen while reading instance file '" + file + "'\n" + e.toString());
            }

        }

	/**
	 * Sets the class to a default configuration after reading the error message
	 * and adding it to errorLog
	 * 
	 * @param message
	 *            Error message to be added to LiOEnv::errorLog
	 */
	private void error(String message) {
		// Afterwards numberOfBits is 0 and c and pi are null, so the instance defines an empty bit
		// chain.
		LiOEnv.errorLog.addMessage(message);
		c = null;
		pi = null;
		numberOfBits = 0;
		sizeSubProblem = 0;
		optimum = 0;
	}

	public LiOBounds defineIndividuals() {
            return new BitChainBounds(numberOfBits);
        }

	public double evaluate(Individual individual) {
            int num = 0;
            double f = 0.0;
            BitChain bitChain = (BitChain) individual;
            int ind[] = bitChain.getElements();
            int nk = numberOfBits - sizeSubProblem;
            int i_step = sizeSubProblem - overlap;

            // Windows start at 0, i_step, 2*i_step and so on up to numberOfBits-sizeSubProblem,
            // matching the m tables built in loadFile.
            for (int i = 0; i <= nk; i += i_step) {
                num = 0;
                for (int j = 0; j < sizeSubProblem; j++) {
                    // Bits are read through pi with the first one most significant, e.g. 1,0,1,1
                    // gives 11.
                    num = 2 * num + ind[pi[i + j]];
                }
                // i / i_step is the window number, e.g. start 4 with step 2 uses table 2.
                f += c[i / i_step][num];
            }

            return f;
        }

	public double optimum() {
            return optimum;
        }

	public LiOResourceDefinition getDefinition() {
            LiOResourceDefinition def = new LiOResourceDefinition("lio.LiOTask",
                    "problems.bitchain.DecomposableProblem",
                    "Encodes decomposble problems instances defined by M. Pelikan et al.");
            def.addMember("file", "File that contains the Decomposable Problem instance.");
            def.setKindOfIndividuals("lio.individuals.BitChain");
            return def;
	}

	/**
	 * @return the file
	 */
	public String getFile() {
		return file;
	}

	/**
	 * @param file
	 *            Name of the file that contains the instance of the problem
	 */
	public void setFile(String file) {
		// file is set before loading so an error message can name it.
		this.file = file;
		loadFile(this.file);
	}
}
