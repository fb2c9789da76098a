/*
 * Shows a modal dialog over the given frame with the library's name, a one-line description, a
 * logo loaded from images/logotipo.png relative to this class, and a Close button that disposes
 * the dialog.
 */
package lio.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Modal dialog about LiO.
 */
public class AboutDialog extends JDialog {
	
	private static final long serialVersionUID = -7014335190393574420L;
	
	public AboutDialog(JFrame parent){
		// The true argument makes the dialog modal, so setVisible(true) blocks the caller until
		// the dialog is closed.
		super(parent, "About LiO", true);
		JLabel jlAbout = new JLabel("<html><center><b>LiO (Library of Optimization)</b><br>"
				+ "A library of metaheuristics and benchmark tasks</center></html>",
				new ImageIcon(getClass().getResource("images/logotipo.png")), SwingConstants.CENTER);
		// These two settings place the text centred below the icon.
		jlAbout.setHorizontalTextPosition(SwingConstants.CENTER);
		jlAbout.setVerticalTextPosition(SwingConstants.BOTTOM);
		JButton jbClose = new JButton("Close");
		jbClose.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				dispose();
			}
		});
		JPanel jpButtons = new JPanel();
		jpButtons.add(jbClose);
		getContentPane().add(jlAbout, BorderLayout.CENTER);
		getContentPane().add(jpButtons, BorderLayout.SOUTH);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// pack must come before setLocationRelativeTo, because the centring over the parent uses
		// the packed size.
		pack();
		setLocationRelativeTo(parent);
	}
}
