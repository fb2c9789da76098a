/*
 * Builds and runs a Swing window for choosing, configuring, running and reporting on an
 * optimization search. The user picks a task, a search algorithm, a stop condition and a search
 * output from tree popups. A double click in a tree passes the choice to the LiOResourceFactory
 * handle. For a task or an algorithm it then calls buildAll, which creates or reinitializes
 * LiOEnv.task and the LiOSearch kept in the search field. The Configure buttons, Run and the
 * results controls all act on that shared search, which Run starts on its own thread; the search's
 * finish event resets the Run controls and prepends its output to the results area.
 */
package lio.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import lio.LiOEnv;
import lio.LiOTask;
import lio.core.LiOMember;
import lio.core.LiOResource;
import lio.core.LiOResourceDefinition;
import lio.core.LiOResourceFactory;
import lio.core.LiOResourceHandler;
import lio.core.errormanagement.LiOJTextAreaErrorLog;
import lio.core.event.FinishEvent;
import lio.core.event.LiOEventListener;
import lio.search.LiOSearch;

/**
 * Every component field is null until init runs, so init must be called before the window is
 * shown, as main does.
 */
public class LiOGui extends JFrame {
	
	private static final long serialVersionUID = -4914351927180290076L;
	/**
	 * Current search algorithm. It is null until changeSearchA, buildAll or loadConf creates one,
	 * and saveConf, configureSearchA and the option handlers check it before use.
	 */
	private LiOSearch search;
	/**
	 * Thread running the search started by Run; each run creates a new one.
	 */
	private Thread running;
	/**
	 * Label of the extra leaf added to every selection tree. Double-clicking it opens loadDialog
	 * instead of taking a listed name.
	 */
	private final String CUSTOM_LABEL = "Custom...";
	
	private JTextField jtfTask;
	private JTextField jtfSearchA;
	private JButton jbConfTask, jbConfSA;
	private JButton jbRun;
	private JTextField jtfStopCondition;
	private JTextField jtfSearchOutput;
	private JButton jbConfStopCondition, jbConfSearchOutput;	
	private JTextArea jtaConfiguration;
	private JButton jbConfLoad, jbConfSave;
	private JTextArea jtaResults;
	private JButton jbResSave;
	private JMenuItem jmiResShowFitness;
	private JMenuItem jmiResShowEvaluations;
	private JMenuItem jmiResShowConvergenceVel;
	private JProgressBar jpbMonitor;
	private JButton jbShowProgress;                                    
	/**
	 * Created on first use by Run or Show Progress and reused afterwards; each run starts this
	 * same instance on a new thread.
	 */
	private ExecutionMonitor executionMonitor;
    private JFileChooser jFileChooser;
    /**
     * Shared by all four load methods. Each reads the object name after setVisible returns, and an
     * empty name means nothing was chosen.
     */
    private LoadObjectDialog loadDialog;
	
	/**
	 * Indent unit that showResource adds once for each level of nesting.
	 */
	private final String tab = "\t";
	
	/**
	 * Layout tables for the GridBagLayout panels built in init, each passed to a ConstraintGroup
	 * with its weight table. Each int table is laid out in groups of four rows per component, and
	 * the third row of each group pairs a fill constant with an anchor constant. Each weight table
	 * has one row per component: gMain's sixteen rows and wMain's four rows match the indices 0 to
	 * 3 that init passes to getConstraints for the content pane.
	 */
	private static final class GUIConstraints {
		
		/**
		 * Aliases of the GridBagConstraints fill and anchor constants, and of RELATIVE and
		 * REMAINDER, used as cell values in the tables below.
		 */
		private final int NONE = GridBagConstraints.NONE;
		private final int BOTH = GridBagConstraints.BOTH;
		private final int CENT = GridBagConstraints.CENTER;
		private final int WEST = GridBagConstraints.WEST;
		private final int NORT = GridBagConstraints.NORTH;
		private final int EAST = GridBagConstraints.EAST;
		private final int SOWT = GridBagConstraints.SOUTHWEST;
		private final int SOTH = GridBagConstraints.SOUTH;
		private final int HORI = GridBagConstraints.HORIZONTAL;
		private final int RELA = GridBagConstraints.RELATIVE;
		private final int REMA = GridBagConstraints.REMAINDER;
		
		final int[][] gMain = {
				{0,0},
				{6,1},
				{HORI,WEST},{0,0,0,0},
				{0,1},
				{6,1},
				{BOTH,CENT},{0,0,0,0},
				{0,2},
				{5,1},
				{BOTH,SOWT},{3,3,5,5},
				{5,2},
				{1,1},{NONE,EAST},{0,0,0,0}
		};
		/**
		 * The second row, which belongs to the split pane added with index 1, is the only one
		 * whose second weight is nonzero.
		 */
		final double[][] wMain = {
				{1.0,0.0},
				{1.0,1.0},
				{1.0,0.0},
				{0.0,0.0}
		};
		
		/**
		 * Stacks the three top panels. The first weights give the search-definition panel 0.6, the
		 * options panel 0.4 and the execution panel nothing.
		 */
		final int[][] gTopTotal = {
				{0,0},
				{1,REMA},
				{BOTH,WEST},{0,0,0,0},
				{1,0},
				{RELA,REMA},
				{BOTH,WEST},{0,0,0,0},
				{2,0},
				{REMA,REMA},
				{BOTH,WEST},{0,0,0,0}
		};
		final double[][] wTopTotal = {
				{0.6,0.0},
				{0.4,0.0},
				{0.0,0.0}
		};
		
		/**
		 * Used for the Task and Search Algorithm panel: a label, then its text field and Configure
		 * button, twice. Only the two text-field groups have a nonzero weight.
		 */
		final int[][] gTop1 = {
				{0,0},
				{REMA,1},
				{NONE,WEST},{0,0,5,5},
				{0,1},
				{RELA,1},
				{HORI,WEST},{0,3,5,5},
				{1,1},
				{REMA,1},
				{NONE,WEST},{0,3,5,5},
				{0,2},
				{REMA,RELA},
				{NONE,WEST},{0,0,5,5},
				{0,3},
				{RELA,REMA},
				{HORI,WEST},{0,3,5,5},
				{1,3},
				{REMA,REMA},
				{NONE,WEST},{0,3,5,5}
		};
		final double[][] wTop1 = {
				{0.0,0.0},
				{1.0,0.0},
				{0.0,0.0},
				{0.0,0.0},
				{1.0,0.0},
				{0.0,0.0}
		};
		
		/**
		 * Holds the same values as gTop1 and wTop1, so the Options panel lines up with the
		 * search-definition panel.
		 */
		final int[][] gTop2 = {
				{0,0},
				{REMA,1},
				{NONE,WEST},{0,0,5,5},
				{0,1},
				{RELA,1},
				{HORI,WEST},{0,3,5,5},
				{1,1},
				{REMA,1},
				{NONE,WEST},{0,3,5,5},
				{0,2},
				{REMA,RELA},
				{NONE,WEST},{0,0,5,5},
				{0,3},
				{RELA,REMA},
				{HORI,WEST},{0,3,5,5},
				{1,3},
				{REMA,REMA},
				{NONE,WEST},{0,3,5,5}
		};
		final double[][] wTop2 = {
				{0.0,0.0},
				{1.0,0.0},
				{0.0,0.0},
				{0.0,0.0},
				{1.0,0.0},
				{0.0,0.0}
		};
		
		/**
		 * One group each for the Run button, the progress bar and the Show Progress button; none
		 * of them has weight.
		 */
		final int[][] gTop3 = {
				{0,0},
				{REMA,1},
				{NONE,NORT},{0,0,5,5},
				{0,1},
				{REMA,RELA},
				{HORI,CENT},{10,0,5,5},
				{0,2},
				{REMA,REMA},
				{NONE,SOTH},{10,0,5,5}
		};
		final double[][] wTop3 = {
				{0.0,0.0},
				{0.0,0.0},				
				{0.0,0.0}
		};
		
		/**
		 * Configuration scroll pane followed by its Load and Save buttons; only the scroll pane
		 * has a nonzero weight.
		 */
		final int[][] gConf = {
				{0,0},
				{2,1},
				{BOTH,WEST},{3,3,5,5},
				{0,1},
				{1,1},
				{NONE,WEST},{3,3,5,5},
				{1,1},
				{1,1},
				{NONE,WEST},{3,3,5,5}
		};
		final double[][] wConf = {
				{1.0,1.0},
				{0.0,0.0},				
				{0.0,0.0},
				{0.0,0.0}
		};
		
		/**
		 * Results scroll pane, then the Save button and the Show menu bar; only the scroll pane
		 * has a nonzero weight.
		 */
		final int[][] gRes = {
				{0,0},
				{3,1},
				{BOTH,WEST},{3,3,5,5},
				{1,1},
				{1,1},
				{NONE,WEST},{3,3,5,5},
				{2,1},
				{1,1},
				{NONE,WEST},{3,3,5,5}
		};
		final double[][] wRes = {
				{1.0,1.0},
				{0.0,0.0},				
				{0.0,0.0}
		};
		
		GUIConstraints(){			
			
		}
	}
	
	/**
	 * Creates every component and listener, wires them to the handlers below and assigns
	 * LiOEnv.errorLog. The handlers read the fields assigned here.
	 */
	public void init(){
		Container container = getContentPane();
		container.setLayout(new GridBagLayout());
		
		GUIConstraints cons = new GUIConstraints();
		
		ConstraintGroup cg = new ConstraintGroup(cons.gMain,cons.wMain);		
		
		jtfTask = new JTextField("Select Task...");
		// jTreeSelection uses this name to tell which field opened the tree popup, so it must
		// match the string tested there; the other three fields follow the same rule.
		jtfTask.setName("jtfTask");
		jtfTask.setEditable(false);
		jtfTask.setBackground(Color.WHITE);
		// The field is not editable; a click opens a tree popup of choices instead.
		jtfTask.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent evt){
				jtfTaskMouseClicked(evt);
			}
		});
		jbConfTask = new JButton("Configure");
		jbConfTask.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				configureTask();
			}
		});
		// The Configure buttons and Run stay disabled until buildAll finishes with a search in
		// place.
		jbConfTask.setEnabled(false);
		jtfSearchA = new JTextField("Select Search Algorithm...");
		jtfSearchA.setName("jtfSearchA");
		jtfSearchA.setEditable(false);
		jtfSearchA.setBackground(Color.WHITE);
		jtfSearchA.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent evt){
				jtfSearchAlgMouseClicked(evt);
			}
		});
		jbConfSA = new JButton("Configure");
		jbConfSA.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				configureSearchA();
			}
		});		
		jbConfSA.setEnabled(false);
		
		jbRun = new JButton("Run");
		jbRun.setEnabled(false);
		jbRun.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				jbRunActionPerformed(evt);
			}
		});
		jtfStopCondition = new JTextField("Select Stop Condition...");
		jtfStopCondition.setName("jtfStopCondition");
		jtfStopCondition.setEditable(false);
		jtfStopCondition.setBackground(Color.WHITE);	
		jtfStopCondition.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent evt){
				jtfStopConditionMouseClicked(evt);
			}
		});
		jbConfStopCondition = new JButton("Configure");
		jbConfStopCondition.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				configureStopCondition();
			}
		});			
		jbConfStopCondition.setEnabled(false);
		jtfSearchOutput = new JTextField("Select Search Output...");
		jtfSearchOutput.setName("jtfSearchOutput");
		jtfSearchOutput.setEditable(false);
		jtfSearchOutput.setBackground(Color.WHITE);
		jtfSearchOutput.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent evt){
				jtfSearchOutputMouseClicked(evt);
			}
		});
		jbConfSearchOutput = new JButton("Configure");
		jbConfSearchOutput.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				configureSearchOutput();
			}
		});	
		jbConfSearchOutput.setEnabled(false);
		Font font = new Font(null,Font.PLAIN,12);
		jtaConfiguration = new JTextArea();
		jtaConfiguration.setTabSize(4);
		jtaConfiguration.setFont(font);
		jtaResults = new JTextArea();	
		jtaResults.setTabSize(4);
		jtaResults.setFont(font);
		jFileChooser = new JFileChooser();
		// Created once with this frame as owner and reused for every Custom choice.
		loadDialog = new LoadObjectDialog(this);
		
		JPanel jpTop1 = new JPanel();
		jpTop1.setLayout(new GridBagLayout());
		
		// Components must be added in the group order of gTop1: label, field, button, and then the
		// same again for the second row.
		ConstraintGroup cgTop = new ConstraintGroup(cons.gTop1,cons.wTop1);
		
		jpTop1.add(new JLabel("Task"),cgTop.getConstraints(0));
		jpTop1.add(jtfTask,cgTop.getConstraints(1));
		jpTop1.add(jbConfTask,cgTop.getConstraints(2));
		jpTop1.add(new JLabel("Search Algorithm"),cgTop.getConstraints(3));
		jpTop1.add(jtfSearchA,cgTop.getConstraints(4));
		jpTop1.add(jbConfSA,cgTop.getConstraints(5));
		jpTop1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED), "Search definition"));
		
		JPanel jpTop2 = new JPanel();
		jpTop2.setLayout(new GridBagLayout());
		
		ConstraintGroup cgTop2 = new ConstraintGroup(cons.gTop2,cons.wTop2);
		
		jpTop2.add(new JLabel("Stop Condition"),cgTop2.getConstraints(0));
		jpTop2.add(jtfStopCondition,cgTop2.getConstraints(1));
		jpTop2.add(jbConfStopCondition,cgTop2.getConstraints(2));
		jpTop2.add(new JLabel("Search Output"),cgTop2.getConstraints(3));
		jpTop2.add(jtfSearchOutput,cgTop2.getConstraints(4));
		jpTop2.add(jbConfSearchOutput,cgTop2.getConstraints(5));
		jpTop2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED), "Options"));
		
		JPanel jpTop3 = new JPanel();
		jpTop3.setLayout(new GridBagLayout());
		
		ConstraintGroup cgTop3 = new ConstraintGroup(cons.gTop3,cons.wTop3);
		
		jpTop3.add(jbRun,cgTop3.getConstraints(0));
		jpbMonitor = new JProgressBar();
		jpTop3.add(jpbMonitor,cgTop3.getConstraints(1));
		jbShowProgress = new JButton("Show Progress");
		jbShowProgress.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				jbShowExecutionProgress(e);
			}
		});
		jpTop3.add(jbShowProgress,cgTop3.getConstraints(2));
		jpTop3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED), "Execution"));
		
		//Encolumnamos los paneles resultantes de antes
		JPanel jpTopTotal = new JPanel();
		jpTopTotal.setLayout(new GridBagLayout());
		
		ConstraintGroup cgTopTotal = new ConstraintGroup(cons.gTopTotal,cons.wTopTotal);
		
		jpTopTotal.add(jpTop1,cgTopTotal.getConstraints(0));
		jpTopTotal.add(jpTop2,cgTopTotal.getConstraints(1));
		jpTopTotal.add(jpTop3,cgTopTotal.getConstraints(2));
		// Index 0 of the main constraints places the stacked top panels.
		container.add(jpTopTotal,cg.getConstraints(0));
		
		//Horizontal. Configuracion y Resultados
		
		Dimension dim = new Dimension(100, 100);
		
		JScrollPane jspConf = new JScrollPane(jtaConfiguration);
		jspConf.setBorder(BorderFactory.createTitledBorder("Current configuration"));
		jspConf.setMinimumSize(dim);
		jbConfLoad = new JButton("Load"); 
	    jbConfLoad.addActionListener(new ActionListener(){
	      public void actionPerformed(ActionEvent e){
	        loadConf();
	      }
	    });
		jbConfSave = new JButton("Save");
	    jbConfSave.addActionListener(new ActionListener(){
	      public void actionPerformed(ActionEvent e){
	        saveConf();
	      }
	    });
		
		JPanel jpConf = new JPanel(new GridBagLayout());
		
		ConstraintGroup cgConf = new ConstraintGroup(cons.gConf,cons.wConf);
		
		jpConf.add(jspConf,cgConf.getConstraints(0));
		jpConf.add(jbConfLoad,cgConf.getConstraints(1));
		jpConf.add(jbConfSave,cgConf.getConstraints(2));
		
		JScrollPane jspResult = new JScrollPane(jtaResults);
		jspResult.setBorder(BorderFactory.createTitledBorder("Results"));
		jspResult.setMinimumSize(dim);
		jbResSave = new JButton("Save");
		jbResSave.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				jbSaveStatistics();
			}			
		});
		
		JMenuBar menuBar = new JMenuBar();
		JMenu menu = new JMenu("Show");
		jmiResShowEvaluations = new JMenuItem("Evaluations");
		jmiResShowFitness = new JMenuItem("Fitness");
		jmiResShowConvergenceVel = new JMenuItem("Convergence velocity");			
		menu.add(jmiResShowEvaluations);
		menu.add(jmiResShowFitness);
		menu.add(jmiResShowConvergenceVel);
		menuBar.add(menu);
		menuBar.setBorder(new BevelBorder(BevelBorder.RAISED));
		// The chart codes do not follow menu order: Fitness passes 0, Evaluations 1 and
		// Convergence velocity 2 to ChartWindow.
		jmiResShowEvaluations.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				jbShowStatistics(1);
			}
		});
		jmiResShowFitness.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				jbShowStatistics(0);
			}
		});
		jmiResShowConvergenceVel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				jbShowStatistics(2);
			}
		});
		// Gives the menu bar a fixed 51 by 23 size inside the results panel.
		menuBar.setMaximumSize(new Dimension(51,23));
		menuBar.setMinimumSize(new Dimension(51,23));
		menuBar.setPreferredSize(new Dimension(51,23));
		
		JPanel jpResult = new JPanel(new GridBagLayout());
		
		ConstraintGroup cgRes = new ConstraintGroup(cons.gRes,cons.wRes);
		
		jpResult.add(jspResult,cgRes.getConstraints(0));
		jpResult.add(jbResSave,cgRes.getConstraints(1));
		jpResult.add(menuBar,cgRes.getConstraints(2));
		
		////Partimos la zona de configuracion y resultados verticalmente.
		JSplitPane jspHorizontal = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,jpConf,jpResult);
		jspHorizontal.setOneTouchExpandable(true);
		// A resize weight of 0.5 gives each side half of any extra width.
		jspHorizontal.setResizeWeight(0.5);
		jspHorizontal.setDividerLocation(0.5);
		container.add(jspHorizontal,cg.getConstraints(1));
		
		// The error log is a global written to through LiOEnv. It must be assigned before the cast
		// below, which places it in a scroll pane and later attaches its Clear popup.
		LiOEnv.errorLog = new LiOJTextAreaErrorLog();
		JScrollPane jspError = new JScrollPane((JTextArea)LiOEnv.errorLog);
		jspError.setBorder(BorderFactory.createTitledBorder("Error Log"));
		jspError.setMinimumSize(dim);
		container.add(jspError,cg.getConstraints(2));
		
	    // getResource resolves images/logotipo.png relative to this class's package; clicking the
	    // logo opens the About dialog.
	    ImageIcon logo = new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/logotipo.png")));
	    JButton image = new JButton(logo);	    	    
	    image.addActionListener(new ActionListener(){
	      public void actionPerformed(ActionEvent e){
	        showAboutDialog();
	      }
	    });	    	    
	    container.add(image,cg.getConstraints(3));
	    
		// All three configuration popup items share one handler that dispatches on the item text,
		// so these labels must match the ones tested in jtaConfigurationActionPerformed.
		JPopupMenu popup = new JPopupMenu();
		JMenuItem menuItem = new JMenuItem("Load");		
		menuItem.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				jtaConfigurationActionPerformed(evt);
			}
		});
		popup.add(menuItem);
		menuItem = new JMenuItem("Save");
		menuItem.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				jtaConfigurationActionPerformed(evt);
			}
		});
		popup.add(menuItem);
		popup.addSeparator();
		menuItem = new JMenuItem("Clear");
		menuItem.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				jtaConfigurationActionPerformed(evt);
			}
		});
		popup.add(menuItem);		
		MouseListener popupListener = new PopupListener(popup);
		jtaConfiguration.addMouseListener(popupListener);
		
		popup = new JPopupMenu();
		menuItem = new JMenuItem("Clear");		
		menuItem.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				jtaResultsActionPerformed(evt);
			}
		});
		popup.add(menuItem);
		popupListener = new PopupListener(popup);
		jtaResults.addMouseListener(popupListener);
		
		popup = new JPopupMenu();
		menuItem = new JMenuItem("Clear");
		menuItem.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				jtaErrorLogActionPerformed(evt);
			}
		});
		popup.add(menuItem);
		popupListener = new PopupListener(popup);
		((JTextArea)LiOEnv.errorLog).addMouseListener(popupListener);
		
		setTitle("LiO (Library of Optimization)");
		// Initial size; main maximizes the window after it is shown.
		setSize(850,500);
		Image icon = Toolkit.getDefaultToolkit().getImage( getClass().getResource("images/cabeza.png") );
		setIconImage( icon );
		// Closing the window ends the application.
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
	}
	
	/**
	 * Copies a non-empty chosen name into the field; jTreeSelection then reads the field to apply
	 * it.
	 */
	void loadSearchOutput(){
		loadDialog.setVisible(true);
		if (!loadDialog.getObjectName().equals(""))
			jtfSearchOutput.setText(loadDialog.getObjectName());
	}
	
	/**
	 * Same as loadSearchOutput, for the stop-condition field.
	 */
	void loadStopCondition(){
		loadDialog.setVisible(true);
		if (!loadDialog.getObjectName().equals(""))
			jtfStopCondition.setText(loadDialog.getObjectName());
	}

	/**
	 * Change task after text field changes
	 * Set task option on command line
	 */
	private void changeTask(){
		
		// Only records the task as a command parameter on the factory handle. The task object
		// itself is created later by buildAll.
		if (jtfTask.getText().length()!=0){
			LiOResourceFactory.getHandle().setCmdParam("task="+jtfTask.getText());			
		}
	}
	
	/**
	 * Change Search Algorithm
	 * Create the search algorithm named in the text field
	 */
	private void changeSearchA(){
		// An empty field leaves search untouched. Otherwise the field text goes to createFromFile,
		// and a null result leaves search null.
		if (jtfSearchA.getText().length()!=0){
			search = (LiOSearch)LiOResourceFactory.getHandle().createFromFile(jtfSearchA.getText());
			if (search==null) return;
			// Routes the search's finish event to executionFinished, which resets the Run
			// controls.
			search.addLiOEventListener(new LiOEventListener(){
				public void finishEventFired(FinishEvent evt) {
					executionFinished(evt);			
				}			
			});	
		}
	}
	
	/**
	 * Action after execution has finished
	 * @param evt	FinishEvent
	 */
	void executionFinished(FinishEvent evt){
		// Stops the busy bar, tells the monitor to stop and restores the Run label so the next
		// press starts a new run. Only then does it print the finished search's output.
		jpbMonitor.setIndeterminate(false);
		if (executionMonitor != null)
			executionMonitor.setStopFlag(true);
		jbRun.setText("Run");
		showStatistics();
	}
	
	/**
	 * Build the search
	 * @param changeTask	if true rebuild task
	 * @param changeAlg		if true rebuild search algorithm
	 */
	private void buildAll(boolean changeTask,boolean changeAlg){
		// With a search already present, only initialize(changeTask, changeAlg) runs. If it fails,
		// the configuration text is cleared and the buttons stay as they were.
		if (search!=null){
			if (!search.initialize(changeTask,changeAlg)){
				JOptionPane.showMessageDialog(this,"The search algorithm can't be built!!!");
				jtaConfiguration.setText("");
				return;
			}
		} else {
			// With no search and no task rebuild, nothing can be built; this happens, for example,
			// after an algorithm file could not be created and jTreeSelection calls
			// buildAll(false,true).
			if (!changeTask){
				LiOEnv.errorLog.addMessage("Search algorithm has not been loaded");
				jtaConfiguration.setText("");
				return;
			}
			// The task is created through the factory and stored in LiOEnv.task, where
			// showConfiguration and configureTask read it.
			LiOEnv.task = (LiOTask)LiOResourceFactory.getHandle().createResource("lio.LiOTask");
			// Picking a task before any algorithm ends here. The configuration is shown, but Run
			// and the Configure buttons stay disabled.
			if (!changeAlg){
				showConfiguration();
				return;
			}
			// The algorithm comes from the name the factory holds, such as one read from a
			// configuration file by loadConf. An empty name skips creation, and the method then
			// stops at the null check below.
			if (LiOResourceFactory.getHandle().getSearchAlgorithmName().length()>0){
				search = (LiOSearch)LiOResourceFactory.getHandle().createSearchAlgorithm(LiOResourceFactory.getHandle().getSearchAlgorithmName());
				if (search==null){
					LiOEnv.errorLog.addMessage("Search algorithm is not set");
					return;
				}
				search.addLiOEventListener(new LiOEventListener(){
					public void finishEventFired(FinishEvent evt) {
						executionFinished(evt);			
					}			
				});	
				// A newly created search uses the no-argument initialize, unlike the flagged call
				// used for an existing search.
				if (!search.initialize()){
					JOptionPane.showMessageDialog(this,"The search algorithm can't be built!!!");
					jtaConfiguration.setText("");
					return;
				}
			}
		}
		showConfiguration();
		if (search==null)
			return;
		// The option fields show the instantiation names of the stop condition and output the
		// search actually holds after initialization.
		jtfStopCondition.setText(search.getStopCondition().getDefinition().getInstantiationName());
		jtfSearchOutput.setText(search.getSearchOutput().getDefinition().getInstantiationName());
		jbConfSA.setEnabled(true);
		jbConfTask.setEnabled(true);
		jbConfStopCondition.setEnabled(true);
		jbConfSearchOutput.setEnabled(true);
		jbRun.setEnabled(true);
		jbRun.setText("Run");
	}
	
	/**
	 * Appends one line ended by the platform line separator.
	 */
	private void printlnConf(String message){
		jtaConfiguration.append(message+System.getProperty("line.separator"));		
	}
	
	/**
	 * Walks the resource's members depth first. A plain parameter prints as name=value at the
	 * current indent. A member that is itself a resource prints as name=instantiation name,
	 * followed by its own members one tab deeper. A null resource gives null.
	 */
	private String showResource(LiOResource resource, String tabString){
		if (resource==null)
			return null;
		LiOResourceDefinition resDef = resource.getDefinition();
		LiOMember[] members = resDef.getMembers();
		StringBuffer paramLines = new StringBuffer();
		StringBuffer resLines = new StringBuffer();
		for (int i=0;i<members.length;i++){
			if (!LiOResourceHandler.isResource(resource,members[i].getName())){
				paramLines.append(tabString+members[i].getName()+"="+LiOResourceHandler.getValue(resource,members[i].getName())+"\n");
			} else {
				LiOResource subRes = (LiOResource)LiOResourceHandler.getValue(resource,members[i].getName());
				resLines.append(tabString+members[i].getName()+"="+subRes.getDefinition().getInstantiationName()+"\n");
				resLines.append(showResource(subRes,tabString+tab));
			}
		}
		// All parameters of a level come before its sub-resources because the two buffers are
		// joined only here. For example, a task with parameter size=10 and sub-resource op, called
		// with one tab, gives a tab then size=10, a tab then op=its name, then op's members at two
		// tabs.
		return paramLines.toString()+resLines.toString();
	}
	
	/**
	 * Rewrites the whole configuration text: first the task header lines and its members indented
	 * one tab, then the search and its sub-resources with no indent. Either part is skipped when
	 * its object is null.
	 */
	private void showConfiguration(){
		jtaConfiguration.setText("");
		if (LiOEnv.task!=null){
			printlnConf("Kind of Individual: "+LiOEnv.task.getDefinition().getKindOfIndividuals());
			printlnConf("Individual size: "+LiOEnv.task.defineIndividuals().getSize());
			printlnConf("task="+LiOEnv.task.getClass().getName());
			printlnConf(showResource(LiOEnv.task,tab));
		}
		if (search!=null){
			printlnConf(showResource(search,""));
		}
	}
	
	/**
	 * Does nothing without a search; otherwise the factory writes the current search's
	 * configuration to the chosen path.
	 */
	void saveConf(){
		if (search==null)
			return;
		if (jFileChooser.showSaveDialog(this)== JFileChooser.APPROVE_OPTION)
			LiOResourceFactory.getHandle().saveConfToFile(search,jFileChooser.getSelectedFile().getPath());
	}
	
	/**
	 * The chosen file becomes the factory's configuration file. Setting search to null makes
	 * buildAll(true,true) create both the task and the algorithm from the factory, and the two
	 * fields then show the names the factory read.
	 */
	void loadConf(){
		if (jFileChooser.showOpenDialog(this)== JFileChooser.APPROVE_OPTION) {
			LiOResourceFactory.getHandle().setConfFile(jFileChooser.getSelectedFile().getPath());
			search = null; // the algorithm named in the file is built
			buildAll(true,true);
			jtfSearchA.setText(LiOResourceFactory.getHandle().getSearchAlgorithmName());
			jtfTask.setText(LiOResourceFactory.getHandle().getTaskName());
		}
	}
	
	/**
	 * Inserting at offset 0 puts each run's block above earlier ones. Each block is framed by
	 * dashed lines and headed by a long date and medium time in the default locale.
	 */
	void showStatistics(){
		String time = DateFormat.getDateTimeInstance(
                DateFormat.LONG,
                DateFormat.MEDIUM).format(new Date(System.currentTimeMillis()));
		
		StringBuffer actualResults = new StringBuffer();
		actualResults.append("-----------------------------------------"+System.getProperty("line.separator"));
		actualResults.append(time+System.getProperty("line.separator"));
		actualResults.append(search.getSearchOutput().getOutput());
		actualResults.append("-----------------------------------------"+System.getProperty("line.separator"));
		jtaResults.insert(actualResults.toString(),0);
	}
	
	void jbSaveStatistics(){
		if (jFileChooser.showSaveDialog(this)== JFileChooser.APPROVE_OPTION) {
            // try-with-resources closes the writer on both paths; an IOException is only reported
            // to the error log.
            try (FileWriter out = new FileWriter(jFileChooser.getSelectedFile().getPath())) {
                out.write(jtaResults.getText());
            } catch (IOException e) {
            	LiOEnv.errorLog.addMessage("An error has occurred while trying to save Results."); 
            }
        }
    }
	
	/**
	 * Each call opens a new chart window; content selects the chart, as mapped in init.
	 */
	void jbShowStatistics(int content){
		ChartWindow window = new ChartWindow(content);
		window.setVisible(true);
	}

	/**
	 * The button text holds the run state: Run starts a search, and any other text stops it.
	 * Statistics are reset before the null check, so a press with no search still clears them.
	 */
	void jbRunActionPerformed(ActionEvent evt){
		if (jbRun.getText().equals("Run")){
			LiOEnv.statistics.init();
			if (search!= null){				
				jbRun.setText("Stop");
				jpbMonitor.setIndeterminate(true);
				// The search runs on its own thread so the Swing event thread stays free. The
				// monitor runs on another new thread.
				running = new Thread(search);
				running.start();
				if (executionMonitor==null)
					executionMonitor = new ExecutionMonitor();
				new Thread(executionMonitor).start();
			}
		} else {
			// Only requests a stop; the label returns to Run when the search fires its finish
			// event.
			search.stopSearching();	
			LiOEnv.errorLog.addMessage("Algorithm has been halted by user.");
		}
    }
	
	/**
	 * Shows or hides the monitor window, creating it on first use.
	 */
	void jbShowExecutionProgress(ActionEvent evt){
		if (executionMonitor==null)
			executionMonitor = new ExecutionMonitor();
		if (executionMonitor.isVisible())
			executionMonitor.setVisible(false);
		else
			executionMonitor.setVisible(true);
	}
	
	/**
	 * Applies a custom task name only when the dialog returned one. jTreeSelection calls buildAll
	 * afterwards either way.
	 */
	void loadTask(){
		loadDialog.setVisible(true);
		if (!loadDialog.getObjectName().equals("")){
			jtfTask.setText(loadDialog.getObjectName());
			changeTask();
		}
	}
	
	/**
	 * After the property sheet, the configuration text is refreshed and the search, if any, is
	 * asked to update its task-dependent resources.
	 */
	void configureTask(){
		if (LiOEnv.task!=null){
			PropertySheet propSheet = new PropertySheet(LiOEnv.task,this);
			propSheet.setVisible(true);
			showConfiguration();
			if (search!=null)
				search.updateTaskDependentResources(search);
		}
    }
	
	/**
	 * Turns sorted dotted names into a package tree under top. lastToken[k] and
	 * lastNodeHierarchy[k] hold the package name and node last seen at depth k, where depth 0 is
	 * top. Sorting brings names that share a package together, so comparing with the last name at
	 * each depth is enough. For lio.task.A then lio.task.B, the second entry reuses the lio and
	 * task nodes and only adds a leaf.
	 */
	private void populateTree(DefaultMutableTreeNode top, String[] list){
		String[] lastToken = new String[5];
		DefaultMutableTreeNode[] lastNodeHierarchy = new DefaultMutableTreeNode[5];
		lastNodeHierarchy[0] = top;
		DefaultMutableTreeNode node = null;
		for (int i=0;i<list.length;i++){
			String[] tokens = list[i].split("\\.");
			// The arrays grow to tokens.length+1 because the loop writes lastToken[j+2] with j up
			// to tokens.length-2. The initial size of 5 covers names of up to four tokens.
			if (lastToken.length<=tokens.length){
				DefaultMutableTreeNode[] newNodes = new DefaultMutableTreeNode[tokens.length+1];
				String[] newTokens = new String[tokens.length+1];
				System.arraycopy(lastNodeHierarchy, 0, newNodes, 0, lastNodeHierarchy.length);
				lastNodeHierarchy = newNodes; 
				System.arraycopy(lastToken, 0, newTokens, 0, lastToken.length);
				lastToken = newTokens; 
			}
			for (int j=0;j<tokens.length-1;j++){
				// A changed package starts a new node. Clearing the next depth makes the next
				// level differ as well, so every deeper package under it is created fresh even
				// when its name repeats an earlier one.
				if (!tokens[j].equals(lastToken[j+1])){
					lastToken[j+1] = tokens[j];
					lastToken[j+2] = null; // a new package: its subpackages are new too
					node = new DefaultMutableTreeNode(tokens[j]);					
					lastNodeHierarchy[j+1] = node;					
				}
				// This add runs for every entry; DefaultMutableTreeNode.add on a node already
				// under that parent removes it and appends it again as the last child.
				lastNodeHierarchy[j].add(lastNodeHierarchy[j+1]);
			}
			// The leaf shows the last token and keeps the full dotted name. A name without dots
			// goes directly under top.
			node = new DefaultMutableTreeNode(new NodeInformation(tokens[tokens.length-1],list[i]));
			lastNodeHierarchy[tokens.length-1].add(node);
		}
	}
	
	/**
	 * Looks for the path whose node labels equal names in order, beginning with the root label.
	 */
	private TreePath findByName(JTree tree, String[] names)
	{
	  TreeNode root = (TreeNode)tree.getModel().getRoot();
	  return findPath(tree, new TreePath(root), names, 0);
	}

	/**
	 * Searches depth first. A node matches only if its label equals nodes[depth]; the path is
	 * returned when the last name matches, and otherwise each child is tried with the next name,
	 * the first hit winning. For text lio.task.A the names are Tasks, lio, task and A. The initial
	 * text Select Task... gives only Tasks and Select Task, because split drops trailing empty
	 * strings, so no path is found.
	 */
	private TreePath findPath(JTree tree, TreePath parent, String[] nodes, int depth)
	{
	  TreeNode node = (TreeNode) parent.getLastPathComponent();
	  String label = node.toString(); 

	  if (label.equals(nodes[depth])) {
	    if (depth == (nodes.length-1)) { 
	      return parent;
	    }

	    if (node.getChildCount() >= 0) {
	      for (Enumeration e=node.children(); e.hasMoreElements(); ) {			
	        TreeNode child = (TreeNode)e.nextElement();
	        TreePath path = parent.pathByAddingChild(child);
	        TreePath result = findPath(tree, path, nodes, depth+1);
	        if (result != null) {
	          return result;
	        }
	      }
	    }
	  }

	  return null;
	}
	
	
	/**
	 * Rebuilds the task tree on every click from the factory's problem list. The list is sorted so
	 * populateTree can group packages, and the Custom leaf goes last. The current task is
	 * preselected when its path is found, and the popup opens just below the field.
	 */
	void jtfTaskMouseClicked(MouseEvent evt){	
		DefaultMutableTreeNode top = new DefaultMutableTreeNode("Tasks");
		String[] list = LiOResourceFactory.getHandle().getProblemsList().toArray(new String[0]);
		Arrays.sort(list); 
		populateTree(top, list);
		top.add(new DefaultMutableTreeNode(CUSTOM_LABEL));
		
		JTree tree = new JTree(top);
		if (jtfTask.getText().length()>0){
			TreePath path = findByName(tree, ("Tasks."+jtfTask.getText()).split("\\."));
	        if (path != null) {
	        	tree.setSelectionPath(path);
	        }
		}
		tree.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e){
				jTreeSelection(e);
			}
		});
		JTreePopupMenu menu = new JTreePopupMenu(tree,(JTextField)evt.getSource());
		menu.show(jtfTask,0,jtfTask.getHeight());
    }
	
	/**
	 * Search outputs are listed flat, one leaf per name holding the plain value. jTreeSelection
	 * therefore uses the node text directly for this field.
	 */
	void jtfSearchOutputMouseClicked(MouseEvent evt){
		DefaultMutableTreeNode top = new DefaultMutableTreeNode("SearchOutput objects");
		Object[] list = LiOResourceFactory.getHandle().getListOfNonDependentResources("lio.misc.SearchOutput").toArray();
		Arrays.sort(list);
		for (int i=0;i<list.length;i++)
			top.add(new DefaultMutableTreeNode(list[i]));
		top.add(new DefaultMutableTreeNode(CUSTOM_LABEL));
		
		JTree tree = new JTree(top);
		tree.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e){
				jTreeSelection(e);
			}
		});
		JTreePopupMenu menu = new JTreePopupMenu(tree,(JTextField)evt.getSource());
		menu.show(jtfSearchOutput,0,jtfSearchOutput.getHeight());								
	}
	
	/**
	 * Same as the search-output popup, but for stop conditions.
	 */
	void jtfStopConditionMouseClicked(MouseEvent evt){
		DefaultMutableTreeNode top = new DefaultMutableTreeNode("StopCondition objects");
		Object[] list = LiOResourceFactory.getHandle().getListOfNonDependentResources("lio.misc.StopCondition").toArray();
		Arrays.sort(list);
		for (int i=0;i<list.length;i++)
			top.add(new DefaultMutableTreeNode(list[i]));
		top.add(new DefaultMutableTreeNode(CUSTOM_LABEL));
		
		JTree tree = new JTree(top);
		tree.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e){
				jTreeSelection(e);
			}
		});
		JTreePopupMenu menu = new JTreePopupMenu(tree,(JTextField)evt.getSource());
		menu.show(jtfStopCondition,0,jtfStopCondition.getHeight());
	}
	
	/**
	 * Applies a custom algorithm name only when the dialog returned one, then recreates the search
	 * from it.
	 */
	void loadSearchA(){
		loadDialog.setVisible(true);
		if (!loadDialog.getObjectName().equals("")){
			jtfSearchA.setText(loadDialog.getObjectName());
			changeSearchA();
		}
	}
	
	/**
	 * Edits the search's properties and then reprints the configuration; does nothing without a
	 * search.
	 */
	void configureSearchA(){
		if (search!=null){
			PropertySheet propSheet = new PropertySheet(search,this);
			propSheet.setVisible(true);
			showConfiguration();
		}
	}
	
	/**
	 * Edits the output object the search currently holds; the configuration text is not refreshed
	 * here.
	 */
	void configureSearchOutput(){
		if (search!=null && search.getSearchOutput()!=null){
			PropertySheet propSheet = new PropertySheet(search.getSearchOutput(),this);
			propSheet.setVisible(true);
		}
	}
	
	void configureStopCondition(){
		if (search!=null && search.getStopCondition()!=null){
			PropertySheet propSheet = new PropertySheet(search.getStopCondition(),this);
			propSheet.setVisible(true);
		}
	}
		
	/**
	 * Works like the task popup, but the root label is Search Algorithms, which is also the first
	 * name passed to findByName.
	 */
	void jtfSearchAlgMouseClicked(MouseEvent evt){
		DefaultMutableTreeNode top = new DefaultMutableTreeNode("Search Algorithms");
		String[] list = LiOResourceFactory.getHandle().getSearchAlgList().toArray(new String[0]);
		Arrays.sort(list);
		populateTree(top, list);
		top.add(new DefaultMutableTreeNode(CUSTOM_LABEL));
		
		JTree tree = new JTree(top);
		if (jtfSearchA.getText().length()>0){
			TreePath path = findByName(tree, ("Search Algorithms."+jtfSearchA.getText()).split("\\."));
	        if (path != null) {
	        	tree.setSelectionPath(path);
	        }
		}
		tree.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e){
				jTreeSelection(e);
			}
		});
		JTreePopupMenu menu = new JTreePopupMenu(tree,(JTextField)evt.getSource());
		menu.show(jtfSearchA,0,jtfSearchA.getHeight());
	}
	
	/**
	 * Dispatches on the menu item's text, so the three items built in init must keep exactly these
	 * labels.
	 */
	void jtaConfigurationActionPerformed(ActionEvent evt){
		String command = ((JMenuItem)evt.getSource()).getText();
		if (command.equals("Load")){
			loadConf();
		} else if (command.equals("Save")){
			saveConf();
		} else if (command.equals("Clear")){
			jtaConfiguration.setText("");
		}
	}
	
	void jtaResultsActionPerformed(ActionEvent evt){
		jtaResults.setText("");
	}
	
	void jtaErrorLogActionPerformed(ActionEvent evt){
		((JTextArea)LiOEnv.errorLog).setText("");
	}
	
	/**
	 * Shows the popup on a press or a release, whichever the platform reports as the popup
	 * trigger; that is why both events are handled.
	 */
	class PopupListener extends MouseAdapter {
	    JPopupMenu popup;

	    PopupListener(JPopupMenu popupMenu) {
	        popup = popupMenu;
	    }

	    public void mousePressed(MouseEvent e) {
	        maybeShowPopup(e);
	    }

	    public void mouseReleased(MouseEvent e) {
	        maybeShowPopup(e);
	    }

	    private void maybeShowPopup(MouseEvent e) {
	        if (e.isPopupTrigger())
	            popup.show(e.getComponent(),e.getX(), e.getY());
	    }
	}	;
	
	/**
	 * The look and feel is set before init so the components it creates use it. If the Windows
	 * look and feel cannot be loaded, the exception is ignored and the default remains.
	 */
	public static void main(String[] args){
		LiOGui window = new LiOGui();
		try {
			UIManager.setLookAndFeel(
				"com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch (Exception e) { } 
		window.init();
		window.setVisible(true);
		// Maximizing after setVisible replaces the 850 by 500 size set in init.
		window.setExtendedState(window.MAXIMIZED_BOTH);		
	}
	
	
	/**
	 * User object of the leaves built by populateTree. toString gives the short name the tree
	 * displays, and value gives the full dotted name that jTreeSelection copies into the text
	 * field.
	 */
	private class NodeInformation {
	    private String name; 
	    private String value;
	    
	    public NodeInformation(String name,String value){
	    	this.name = name;
	    	this.value = value;
	    }
	    
	    public String getName() {
	        return name;
	    }

	    public void setName(String name) {
	        this.name = name;
	    }
	    
	    public String getValue() {
	        return value;
	    }

	    public void setValue(String value) {
	        this.value = value;
	    }


	    public String toString() {
	        return name;
	    }
	}


	
	/**
	 * Acts only on a double click on a selected leaf. Roots and package nodes always have
	 * children, so they are ignored.
	 */
	void jTreeSelection(MouseEvent e){
		JTree tree = (JTree) e.getSource();
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) 
              tree.getLastSelectedPathComponent();
		if (node == null) {
			return;
		}

		if (node.isLeaf() && e.getClickCount() == 2) {
			String newClass = node.toString();
			// tree -> panel -> viewport -> scroll pane -> popup menu
			JTreePopupMenu popupMenu = (JTreePopupMenu)tree.getParent().getParent().getParent().getParent();
			// Hides the popup before any dialog or rebuild runs.
			popupMenu.setVisible(false);
			JTextField component = popupMenu.source;
			
			// The source field's name decides how the choice is applied. Task and algorithm leaves
			// carry NodeInformation, so their full names come from getValue. After either choice,
			// buildAll rebuilds only the part that changed, even when the Custom dialog returned
			// nothing.
			if (component.getName().equals("jtfTask")){
				if (newClass.equals(CUSTOM_LABEL))
					loadTask();
				else {
					jtfTask.setText(((NodeInformation)node.getUserObject()).getValue());
					changeTask();
				}
				buildAll(true,false);
			} else if (component.getName().equals("jtfSearchA")){
				if (newClass.equals(CUSTOM_LABEL))
					loadSearchA();
				else {
					jtfSearchA.setText(((NodeInformation)node.getUserObject()).getValue());
					changeSearchA();
				}
				buildAll(false,true);
			} else if (component.getName().equals("jtfStopCondition")){
				if (newClass.equals(CUSTOM_LABEL))
					loadStopCondition();
				else
					jtfStopCondition.setText(newClass);
				// Stop-condition and output leaves are plain names. The field text, whether picked
				// or loaded, is sent as a command parameter and loaded into the search directly,
				// without buildAll.
				String newValue = jtfStopCondition.getText();
				if (newValue.length()!=0){
					LiOResourceFactory.getHandle().setCmdParam("stopCondition="+newValue);
					if (search!=null) search.loadStopCondition(newValue);
				}								
			} else if (component.getName().equals("jtfSearchOutput")){
				if (newClass.equals(CUSTOM_LABEL))
					loadSearchOutput();
				else
					jtfSearchOutput.setText(newClass);
				String newValue = jtfSearchOutput.getText();
				if (newValue.length()!=0){
					LiOResourceFactory.getHandle().setCmdParam("searchOutput="+newValue);
					if (search!=null) search.loadSearchOutput(newValue);
				}							
			}
		}
	}
	
	/**
	 * Popup holding the tree in a panel inside a scroll pane, as wide as the source field and 200
	 * pixels high. It keeps the source field so jTreeSelection knows which field it serves.
	 */
	private class JTreePopupMenu extends JPopupMenu {
		private static final long serialVersionUID = -4006507813520573556L;
		protected JTextField source;
		private JTree tree;
		private JScrollPane scroller;
		
		public JTreePopupMenu(JTree tree,JTextField source){
			this.source = source;
			this.tree = tree;
			JPanel treeView = new JPanel();
			treeView.setLayout(new BorderLayout());
			// The tree sits at the top of the panel, and the panel takes the tree's background so
			// the space below a short tree matches it.
			treeView.add(this.tree,BorderLayout.NORTH);
			treeView.setBackground(this.tree.getBackground());
			scroller = new JScrollPane(treeView);
			scroller.setPreferredSize(new Dimension(source.getWidth(),200));
			add(scroller);
		}
		
		/**
		 * super.show runs first because the on-screen location is known only once the popup is
		 * showing. The scroller is then shrunk to the space between that location and the screen
		 * edges, and the popup is repacked. On a 768-pixel-high screen, a popup at y 700 gets
		 * height 68 instead of 200.
		 */
		public void show(Component invoker, int x, int y) {
			super.show(invoker, x, y);
			
			Point location = this.getLocationOnScreen();
			
			Toolkit toolkit = getToolkit();
			Dimension screenSize = toolkit.getScreenSize();
			
			int maxWidth =(int)(screenSize.getWidth() - location.getX());
			int maxHeight =(int)(screenSize.getHeight() - location.getY());
			
			Dimension scrollerSize = scroller.getPreferredSize();
			int height =(int)scrollerSize.getHeight();
			int width =(int)scrollerSize.getWidth();
			
			if(width > maxWidth)
			{
				width = maxWidth;
			}
			
			if(height > maxHeight)
			{
				height = maxHeight;
			}
			scroller.setPreferredSize(new Dimension(width, height));
			revalidate();
			pack();
		}
	}
	
	/**
	 * Opens the About dialog owned by this frame.
	 */
	void showAboutDialog(){
		AboutDialog dlg = new AboutDialog(this);
		dlg.setVisible(true);
	}
}
