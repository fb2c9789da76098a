/*
 * Plots one per-iteration statistics trace as a polyline. The constructor picks the trace by index
 * and reads that array once, and each repaint of the panel scales it to the panel's current size.
 * The vertical axis runs from the smallest to the largest finite value, and the horizontal axis
 * spreads the iterations evenly across the width.
 */
package lio.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JFrame;
import javax.swing.JPanel;

import lio.LiOEnv;

/**
 * Window that draws one trace of LiOEnv.statistics over the iterations:
 * 0 best fitness, 1 evaluations, 2 convergence velocity.
 */
public class ChartWindow extends JFrame {
	
	private static final long serialVersionUID = -1618393617340066305L;
	private static final String[] TITLES = {"Fitness", "Evaluations", "Convergence velocity"};
	private static final int MARGIN = 60;
	private Double[] values;
	
	public ChartWindow(int content){
		// content indexes TITLES, so only 0, 1 and 2 get past this line; any other value throws
		// ArrayIndexOutOfBoundsException.
		setTitle(TITLES[content]);
		if (content == 0)
			values = LiOEnv.statistics.getbestFitnessTrace();
		else if (content == 1)
			values = LiOEnv.statistics.getEvaluationsTrace();
		else
			values = LiOEnv.statistics.getConvergenceVelocity();
		getContentPane().add(new JPanel(){
			private static final long serialVersionUID = 1L;
			protected void paintComponent(Graphics g){
				super.paintComponent(g);
				drawChart((Graphics2D)g, getWidth(), getHeight());
			}
		});
		setSize(600, 400);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}
	
	private void drawChart(Graphics2D g, int width, int height){
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// NaN and infinite entries are left out of the range, so one infinite value cannot flatten
		// the rest of the plot.
		double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < values.length; i++)
			if (!values[i].isNaN() && !values[i].isInfinite()) {
				min = Math.min(min, values[i]);
				max = Math.max(max, values[i]);
			}
		int x0 = MARGIN, y0 = height - MARGIN, w = width - 2*MARGIN, h = height - 2*MARGIN;
		g.setColor(Color.BLACK);
		g.drawLine(x0, y0, x0 + w, y0);
		g.drawLine(x0, y0, x0, y0 - h);
		g.drawString("Iterations: " + values.length, x0 + w/2 - 30, y0 + 35);
		// min is still above max only when no entry is finite or the trace is empty; in that case
		// only the axes and the iteration count are drawn.
		if (min > max)
			return;
		g.drawString(String.valueOf(max), 5, y0 - h - 5);
		g.drawString(String.valueOf(min), 5, y0 + 15);
		// When every finite value is equal, max - min is 0, so a range of 1 avoids dividing by
		// zero and puts every point on the bottom axis.
		double range = (max > min) ? max - min : 1;
		int lastX = -1, lastY = -1;
		g.setColor(Color.BLUE);
		for (int i = 0; i < values.length; i++) {
			if (values[i].isNaN() || values[i].isInfinite())
				continue;
			// Example: 11 values on a plot area 480 pixels wide put point i at x0 + 48*i; a single
			// value sits on the vertical axis.
			int x = x0 + (values.length > 1 ? i*w/(values.length - 1) : 0);
			// Pixel rows grow downward, so the scaled value is subtracted from the baseline: min
			// lands on the axis and max lands h pixels above it.
			int y = y0 - (int)((values[i] - min)*h/range);
			// The first finite point has nothing to connect to, so it gets a 3x3 mark; skipped
			// entries are bridged by one line between their finite neighbours.
			if (lastX >= 0)
				g.drawLine(lastX, lastY, x, y);
			else
				g.fillRect(x - 1, y - 1, 3, 3);
			lastX = x;
			lastY = y;
		}
	}
}
