/*
 * Polls the shared statistics every 200 ms on whatever thread runs it, and hands the four
 * formatted values to the Swing event thread, which writes them into a two-column grid of labels.
 * Another thread ends the loop by calling setStopFlag(true). The loop then clears the flag for the
 * next run and shows the final values once more.
 */
package lio.gui;

import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import lio.LiOEnv;

/**
 * Window that shows the progress of the running search, read from LiOEnv.statistics.
 * Each run of the search is followed by one run of this monitor, which ends when
 * the stop flag is set.
 */
public class ExecutionMonitor extends JFrame implements Runnable {
	
	private static final long serialVersionUID = 6135540851950331032L;
	/**
	 * The flag is volatile because the controlling thread writes it and the polling thread reads
	 * it.
	 */
	private volatile boolean stopFlag = false;
	private JLabel jlIterations = new JLabel();
	private JLabel jlEvaluations = new JLabel();
	private JLabel jlBestFitness = new JLabel();
	private JLabel jlTime = new JLabel();
	
	public ExecutionMonitor(){
		setTitle("Execution progress");
		getContentPane().setLayout(new GridLayout(4, 2, 10, 5));
		getContentPane().add(new JLabel("Iterations"));
		getContentPane().add(jlIterations);
		getContentPane().add(new JLabel("Evaluations"));
		getContentPane().add(jlEvaluations);
		getContentPane().add(new JLabel("Best fitness"));
		getContentPane().add(jlBestFitness);
		getContentPane().add(new JLabel("Time (ms)"));
		getContentPane().add(jlTime);
		setSize(350, 150);
		// Closing only hides the window, so the same monitor can be shown and run again.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}
	
	public void run(){
		// The do-while shows the values at least once, even when the flag is already set on entry.
		do {
			update();
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				// An interrupt ends the polling just as the flag does, and the final update still
				// follows.
				break;
			}
		} while (!stopFlag);
		// The flag is cleared so that a later run of the same monitor does not stop after its
		// first update.
		stopFlag = false;
		update();
	}
	
	private void update(){
		// All values are read and formatted on the polling thread, so the event thread receives
		// only fixed strings.
		final String iterations = String.valueOf((long)LiOEnv.statistics.getNumIterations());
		final String evaluations = String.valueOf((long)LiOEnv.statistics.getNumEvaluations());
		final String bestFitness = String.valueOf(LiOEnv.statistics.getBestFitness());
		final String time = String.valueOf((long)LiOEnv.statistics.getTime());
		// Swing labels may only be changed on the event dispatch thread, so the writes are queued
		// with invokeLater.
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				jlIterations.setText(iterations);
				jlEvaluations.setText(evaluations);
				jlBestFitness.setText(bestFitness);
				jlTime.setText(time);
			}
		});
	}
	
	public void setStopFlag(boolean stop){
		stopFlag = stop;
	}
}
