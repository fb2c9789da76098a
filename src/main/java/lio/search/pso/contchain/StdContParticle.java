package lio.search.pso.contchain;

import lio.LiOEnv;
import lio.individuals.ContChain;
import lio.search.pso.Particle;
import lio.util.Utils;

/**
 * Particle defined for continuous chains.
 * 
 * The different parameters of the movement are the usual ones, the inertia and the
 * cognitive / social components.
 * 
 * Each velocity component is limited to vmax times the range of its variable (the whole
 * range if vmax is 0) and each position component
 * is kept inside the range of its variable.
 * 
 * @see ContChain
 */
public class StdContParticle extends Particle{
    
    /** Size of the particle (dimension). */
    static int size;
    
    /** Inertia multiplier. */
    static double inertia = 1;
    
    /** Component guiding towards its own solution. */
    static double cognitive = 2.05;
    
    /** Component guiding towards its neighbour solution. */
    static double social = 2.05;
    
    /** Constraint for velocity updating. If it's 0, it will use Clerc's formula. */
    static double constraint = 1;
    
    /** Constrant for velocity updating. */
    private static double k;
    
    /** Maximum velocity, as a fraction of the range of each variable (0 uses the range). */
    static double vmax = 1;
    
    /** Vector of maximum velocities (in case the range of the variables is not [0,1]. */
    private static double[] vmaxc;
    
    /** Ranges of the variables. */
    static double[][] ranges = new double[2][];
    
    /** Current velocity. */
    private double[] velocity;
    
    /**
     * Sets the ranges of the variables.
     * @param pRanges Ranges for the variables.
     */
    public static void setRanges(double[][] pRanges){
        // ranges is static, so replacing it changes the bounds for every particle. ranges[0] holds
        // the lower limits and ranges[1] the upper limits.
        ranges = pRanges;
    }
    
    /**
     * Creates the new particle.
     * @param pCurrentPos Current position.
     */
    public StdContParticle(ContChain pCurrentPos){
        // size and ranges must already be set, as StdContParticleGenerator.getTaskInformation
        // does. The velocity length and bounds come from them, and the best position starts as a
        // copy of the start position.
        currentPosition = pCurrentPos;
        velocity = Utils.generateVector(size, ranges[0], ranges[1]);
        bestPosition = (ContChain) currentPosition.clone();
    }
    
    /**
     * Calculates the constraint to be applied when updating particle velocities. 
     */
    public static void calculateConstraint(){
        if(constraint == 0){
            // Clerc's factor with phi = cognitive + social. For the defaults phi = 4.1: sqrt(16.81
            // - 16.4) is about 0.640, |2 - 4.1 - 0.640| is about 2.740, so k is about 0.730. It
            // needs phi >= 4, otherwise the square root gives NaN.
            k = 2/Math.abs(2 - (cognitive+social) - Math.sqrt(Math.pow(cognitive+social,2) - 4*(cognitive+social)));
        }else{
            k = constraint;
        }
    }
    
    /**
     * Calculates the maximum velocities for the different dimensions.
     */
    public static void calculateMaxVelocities(){
        vmaxc = new double[size];
        // vmax 0 means the full range. For a variable in [-5, 5] with vmax 0.5 the limit is 5.
        for(int i = 0; i < size; i++)
            vmaxc[i] = (vmax == 0 ? 1 : vmax)*(ranges[1][i]-ranges[0][i]);
    }
    
    /**
     * Modifies its current position according to the velocity formula. 
     */
    @Override
    public void newPoint(){
        double[] currentPos = ((ContChain) currentPosition).getElements();
        double[] bestOwnPos = ((ContChain) bestPosition).getElements();
        // bestNeighbour must have been set by the neighbourhood before this call.
        double[] globalBestPos = ((ContChain) bestNeighbour.getBestPosition()).getElements();
        
        for(int i = 0; i < velocity.length; i++){
            // k scales the whole sum, inertia term included. A fresh random factor is drawn for
            // each term and each component.
            velocity[i] = k*(inertia*velocity[i] + LiOEnv.random()*cognitive*(bestOwnPos[i]-currentPos[i]) + LiOEnv.random()*social*(globalBestPos[i]-currentPos[i]));
            
            if(velocity[i] > vmaxc[i]) velocity[i] = vmaxc[i];
            if(velocity[i] < -vmaxc[i]) velocity[i] = -vmaxc[i];
            
            // The position is clamped to the range but the velocity keeps its value, so a particle
            // can keep pushing against a bound.
            currentPos[i] = currentPos[i] + velocity[i];
            if(currentPos[i] > ranges[1][i]) currentPos[i] = ranges[1][i];
            if(currentPos[i] < ranges[0][i]) currentPos[i] = ranges[0][i];
        }
    }
}
