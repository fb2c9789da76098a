package lio.gui;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Builds the GridBagConstraints of a group of components from tables of four rows
 * per component: {gridx,gridy}, {gridwidth,gridheight}, {fill,anchor} and
 * {top,left,bottom,right} insets, plus {weightx,weighty} for each component.
 */
public class ConstraintGroup {
	
	private int[][] grid;
	private double[][] weights;
	
	public ConstraintGroup(int[][] g, double[][] w){
		grid = g;
		weights = w;
	}
	
	public GridBagConstraints getConstraints(int i){
		int[] position = grid[4*i], size = grid[4*i+1], layout = grid[4*i+2], insets = grid[4*i+3];
		// GridBagConstraints takes anchor before fill, so the table's {fill,anchor} row is passed
		// reversed.
		return new GridBagConstraints(position[0], position[1], size[0], size[1], weights[i][0], weights[i][1],
				layout[1], layout[0], new Insets(insets[0], insets[1], insets[2], insets[3]), 0, 0);
	}
}
