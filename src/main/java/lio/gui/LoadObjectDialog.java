/*
 * Collects a class name or the path of a .class file in a modal dialog. The text field can be
 * typed into or filled from a file chooser, and OK or Cancel store the result and hide the dialog.
 * A caller shows the dialog, which blocks until it is hidden, then reads getObjectName; an empty
 * string means the user cancelled, entered nothing, or closed the window.
 */
package lio.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Modal dialog to give a class, by its name or by its .class file.
 */
public class LoadObjectDialog extends JDialog {
	
	private static final long serialVersionUID = 2390512646287354511L;
	private JTextField jtfName;
	private JFileChooser jFileChooser;
	private String objectName = "";
	
	public LoadObjectDialog(JFrame parent){
		super(parent, "Load object", true);
		jtfName = new JTextField(30);
		jFileChooser = new JFileChooser();
		// The filter only narrows what the chooser lists; the text field still accepts any text.
		jFileChooser.setFileFilter(new FileNameExtensionFilter("Class files", "class"));
		JButton jbBrowse = new JButton("Browse...");
		jbBrowse.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				if (jFileChooser.showOpenDialog(LoadObjectDialog.this) == JFileChooser.APPROVE_OPTION)
					jtfName.setText(jFileChooser.getSelectedFile().getPath());
			}
		});
		JButton jbOK = new JButton("OK");
		jbOK.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				// The text is trimmed, so an entry of only spaces comes back as an empty string,
				// the same as a cancel.
				close(jtfName.getText().trim());
			}
		});
		JButton jbCancel = new JButton("Cancel");
		jbCancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				close("");
			}
		});
		JPanel jpName = new JPanel(new FlowLayout());
		jpName.add(new JLabel("Class name or .class file"));
		jpName.add(jtfName);
		jpName.add(jbBrowse);
		JPanel jpButtons = new JPanel(new FlowLayout());
		jpButtons.add(jbOK);
		jpButtons.add(jbCancel);
		getContentPane().add(jpName, BorderLayout.CENTER);
		getContentPane().add(jpButtons, BorderLayout.SOUTH);
		// With OK as the default button, pressing Enter in the text field confirms the dialog.
		getRootPane().setDefaultButton(jbOK);
		pack();
		setLocationRelativeTo(parent);
	}
	
	public void setVisible(boolean visible){
		// The name is reset on each showing, so closing the window with its close box returns an
		// empty string instead of the name from an earlier use.
		if (visible)
			objectName = "";
		super.setVisible(visible);
	}
	
	private void close(String name){
		objectName = name;
		// Hiding the modal dialog returns control to the caller that is blocked in
		// setVisible(true).
		setVisible(false);
	}
	
	public String getObjectName(){
		return objectName;
	}
}
