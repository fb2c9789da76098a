/*
 * Builds the next generation elitistically. Both populations are ranked by value(). Up to
 * maxPreserved clones of the former population's top-ranked individuals fill the first slots, and
 * the current individuals fill the rest in rank order, so as many current individuals are dropped
 * as former ones are kept.
 */
package lio.replacement;

import lio.LiOEnv;
import lio.core.LiOResourceDefinition;
import lio.generators.bitchain.RandomGenerator;
import lio.individuals.Individual;
import lio.misc.Statistics;
import lio.population.Population;
import lio.population.StaticPopulation;
import lio.util.Utils;

import problems.bitchain.OneMax;

public class ElitistReplacement implements Replacement{
    
    /**
     * Upper bound on the number of former individuals carried over; the loop can stop sooner when
     * keepIndividuals is false.
     */
    private int maxPreserved = 1;
    /**
     * When true, the value comparison is skipped, so the copy loop runs maxPreserved times.
     */
    private boolean keepIndividuals = false;
    
    
    public Individual[] replace(Population current, Population former) {
        int i;
        Individual[] currentInds = current.individuals();
        Individual[] formerInds = former.individuals();
        // The result has the size of current, and former is read up to the same index, so it must
        // hold at least as many individuals.
        int popSize = current.size();
        Individual[] newIndividuals = new Individual[popSize];
        double[] fFormer = new double[popSize];
        double[] fCurrent = new double[popSize];
        int[] ordFormer = new int[popSize];
        int[] ordCurrent = new int[popSize];
        
        for (i=0;i<popSize;i++) {
            fFormer[i] = formerInds[i].value();
            fCurrent[i] = currentInds[i].value();
        }    
        
        ordFormer = Utils.sort(fFormer);
        ordCurrent = Utils.sort(fCurrent);
        
        // Slot i pairs the former individual from the end of its ranking with the current one at
        // rank i, and the first failed comparison ends preservation. For example, if Utils.sort
        // lists indices by ascending value, current {3,1,4,2} and former {5,0,2,1} with
        // maxPreserved 1 put a clone of the former 5 in slot 0, because 1 <= 5.
        for (i=0; (i<maxPreserved) && (keepIndividuals || 
                (fCurrent[ordCurrent[i]] <= fFormer[ordFormer[popSize-i-1]])); i++) 
            newIndividuals[i] = (Individual) formerInds[ordFormer[popSize-i-1]].clone();
        
        // Continues from the slot where preservation stopped, so current ranks 0 to i-1 are left
        // out; in the example the result holds 5, 2, 3, 4.
        for (; i<popSize; i++)
            newIndividuals[i] = currentInds[ordCurrent[i]];
        
        return newIndividuals;
    }
    
    
    public void setMaxPreserved(int pMaxPreserved){
        this.maxPreserved = pMaxPreserved;
    }
    public int getMaxPreserved(){
        return maxPreserved;
    }
    
    public void setKeepIndividuals(boolean pKeepIndividuals){
        this.keepIndividuals = pKeepIndividuals;
    }
    public boolean getKeepIndividuals(){
        return keepIndividuals;
    }

    
    /**
     * Registers under the Replacement interface name; the defaults in parentheses match the field
     * initialisers.
     */
    public LiOResourceDefinition getDefinition() {
        LiOResourceDefinition def = new LiOResourceDefinition("lio.replacement.Replacement",
            "lio.replacement.ElitistReplacement",
            "Generates a new population by keeping some individuals from the former one.");
        def.addMember("maxPreserved","Maximum number of individuals preserved from the former population. (1)");
        def.addMember("keepIndividuals","If true, it preserves best individuals from " +
            "the former population even if they are not better than the replaced. (false)");
        return def;
    }
    
    /**
     * Demo that replaces pop1 as current with pop2 as former and prints the values before and
     * after.
     */
    public static void main(String[] args) {
        RandomGenerator gen = new RandomGenerator();
        gen.setSize(8);
        Population pop1 = new StaticPopulation(gen.generate(10));
        Population pop2 = new StaticPopulation(gen.generate(10));
        LiOEnv.task = new OneMax();
        LiOEnv.statistics = new Statistics();
        for (int i=0;i<10;i++){
            System.out.println(pop1.elementAt(i).value());
        }
        System.out.println("----------------------------");
        for (int i=0;i<10;i++){
            System.out.println(pop2.elementAt(i).value());
        }
        System.out.println("----------------------------");
        Replacement replacer = new ElitistReplacement();
        ((ElitistReplacement)replacer).setMaxPreserved(1);
        Population pop3 = new StaticPopulation(replacer.replace(pop1,pop2));
        for (int i=0;i<10;i++){
            System.out.println(pop3.elementAt(i) + " " + pop3.elementAt(i).value());
        }
    }
    
}
