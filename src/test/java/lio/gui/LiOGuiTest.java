/*
 * Runs the main window through its own listeners, buttons and popup menus, and reads private
 * fields by reflection to check the outcome. Every Swing call goes through onEDT, or through later
 * when it opens a modal window, and waitFor polls until a window, a label or the run thread
 * reaches the expected state. The task, the statistics and the resource factory are static and
 * shared by all tests, so start() resets them before each test builds a new window. The tests pick
 * classes with choose, edit property sheets with configure, run and stop searches, and check the
 * monitor, charts, save/load, custom classes and the error log.
 */
package lio.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lio.LiOEnv;
import lio.core.LiOResourceFactory;
import lio.crossover.bitchain.UniformCrossover;
import lio.misc.Statistics;
import lio.misc.StopCondition;
import lio.search.LiOSearch;
import lio.search.genetic.StdGeneticAlgorithm;
import lio.search.local.greedy.GRASP;
import lio.search.local.greedy.GreedySearchOutput;
import problems.bitchain.OneMax;

/**
 * Drives the desktop program as a user does, through its own handlers (runs under Xvfb in CI).
 */
class LiOGuiTest {

	/**
	 * JUnit gives each test a fresh temporary directory for the configuration and result files it
	 * writes.
	 */
	@TempDir
	Path dir;

	/**
	 * Replaced whenever start() is called again, as savedConfigurationLoadsIntoANewWindow does.
	 */
	LiOGui gui;

	@BeforeEach
	void start() throws Exception {
		// The factory singleton, LiOEnv.task and LiOEnv.statistics outlive a single test. Nulling
		// the private singleton and renewing the other two keeps one test's choices from reaching
		// the next.
		Field singleton = LiOResourceFactory.class.getDeclaredField("singleton");
		singleton.setAccessible(true);
		singleton.set(null, null);
		LiOEnv.task = null;
		LiOEnv.statistics = new Statistics();
		gui = newWindow();
	}

	@AfterEach
	void close() throws Exception {
		// Disposing every window also closes dialogs or charts that a failed test left open, so
		// they cannot be found by the next test.
		onEDT(() -> {
			for (Window window : Window.getWindows())
				window.dispose();
			return null;
		});
	}

	LiOGui newWindow() throws Exception {
		// The window is built, initialised and shown on the event thread, where Swing expects its
		// components to be created.
		return onEDT(() -> {
			LiOGui window = new LiOGui();
			window.init();
			window.setVisible(true);
			return window;
		});
	}

	static <T> T onEDT(Callable<T> action) throws Exception {
		// The lambda cannot assign locals, so the result and any exception are passed out through
		// lists. The first exception is rethrown on the test thread, so a failure inside the
		// action fails the test.
		List<T> result = new ArrayList<>();
		List<Exception> error = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.add(action.call());
			} catch (Exception e) {
				error.add(e);
			}
		});
		if (!error.isEmpty())
			throw error.get(0);
		return result.get(0);
	}

	/** For actions that open a modal dialog. */
	static void later(Runnable action) {
		// invokeLater returns at once. invokeAndWait would block the test thread until the modal
		// window closed, and then nothing could answer it.
		SwingUtilities.invokeLater(action);
	}

	static <T> T waitFor(Callable<T> condition) throws Exception {
		// Polls up to 300 times, 50 ms apart, which is about 15 seconds plus the time spent on the
		// event thread. Null and Boolean.FALSE mean "not yet". Any other value is returned, so
		// callers can wait for a component and fetch it in one call.
		for (int i = 0; i < 300; i++) {
			T value = onEDT(condition);
			if (value != null && !Boolean.FALSE.equals(value))
				return value;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	@SuppressWarnings("unchecked")
	<T> T get(Object object, String name) throws Exception {
		// Only fields declared on the object's own runtime class are found, not inherited ones.
		// The unchecked cast defers a type mismatch to a ClassCastException at the caller.
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(object);
	}

	/** The member that a property sheet's field edits, null if it edits none of that kind. */
	String edits(JTextField field, String kind) {
		try {
			// Only a field class that declares a field named kind has one; for any other text
			// field getDeclaredField throws, and the exception becomes null.
			return get(field, kind);
		} catch (Exception e) {
			return null;
		}
	}

	String text(String area) throws Exception {
		return onEDT(() -> ((JTextArea) get(gui, area)).getText());
	}

	static <T extends Component> List<T> find(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		// Recurses into every container, including hidden ones, but keeps only components that are
		// showing. The result is therefore depth-first and holds no invisible matches.
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && c.isShowing())
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(find((Container) c, type));
		}
		return found;
	}

	static <T extends Component> T showing(Class<T> type) {
		// Returns the first match in the first showing window, in the order Window.getWindows
		// gives. It returns null when there is none, so waitFor keeps polling.
		for (Window window : Window.getWindows())
			if (window.isShowing())
				for (T c : find(window, type))
					return c;
		return null;
	}

	static <T extends Window> T window(Class<T> type) {
		for (Window window : Window.getWindows())
			if (type.isInstance(window) && window.isShowing())
				return type.cast(window);
		return null;
	}

	/**
	 * Needs an exact text match and fails the test at once if no showing button has that label.
	 */
	static JButton button(Container root, String label) {
		for (JButton b : find(root, JButton.class))
			if (b.getText().equals(label))
				return b;
		throw new AssertionError("no button " + label);
	}

	static void click(Component c) {
		// Calls each listener directly with a one-click event at (1,1) instead of posting it to
		// the event queue. The listeners therefore run on the caller's thread, which is why
		// callers wrap click in onEDT.
		MouseEvent evt = new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false);
		for (MouseListener l : c.getMouseListeners())
			l.mouseClicked(evt);
	}

	/** Clicks the field, then double-clicks the entry (class name, or label) in the tree it shows. */
	void choose(JTextField field, String entry, boolean modal) throws Exception {
		onEDT(() -> { click(field); return null; });
		// The tree appears only after the click has been handled, so it is polled for rather than
		// read at once.
		JTree tree = waitFor(() -> showing(JTree.class));
		Runnable doubleClick = () -> {
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
			for (Enumeration<?> e = root.depthFirstEnumeration(); e.hasMoreElements();) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
				// Builds the dotted name of a node from its path, without the root. For example,
				// root → problems → bitchain → OneMax gives "problems.bitchain.OneMax", and a leaf
				// directly under the root gives just its label, such as "Custom...".
				StringBuilder name = new StringBuilder();
				for (Object n : node.getPath())
					if (n != root)
						name.append(name.length() == 0 ? "" : ".").append(n);
				// Only leaves are matched, so a package node whose dotted name equals the entry is
				// never picked.
				if (node.isLeaf() && name.toString().equals(entry)) {
					TreePath path = new TreePath(node.getPath());
					tree.setSelectionPath(path);
					tree.scrollPathToVisible(path);
					Rectangle r = tree.getPathBounds(path);
					// A press 2 px inside the row, with a click count of 2, is what makes the
					// tree's listeners treat it as a double-click on that entry.
					MouseEvent evt = new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 2, r.y + 2, 2, false);
					for (MouseListener l : tree.getMouseListeners())
						l.mousePressed(evt);
					return;
				}
			}
			throw new AssertionError("no entry " + entry);
		};
		// When the chosen entry opens a modal dialog, running the double-click through onEDT would
		// block until the dialog closed, so it is queued instead.
		if (modal)
			later(doubleClick);
		else
			onEDT(() -> { doubleClick.run(); return null; });
	}

	void choose(String field, String entry) throws Exception {
		choose((JTextField) get(gui, field), entry, false);
	}

	LiOSearch search() throws Exception {
		return get(gui, "search");
	}

	/** Runs the search from the Run button and waits for its end. */
	void run() throws Exception {
		// The run is started with doClick on the event thread.
		JButton run = get(gui, "jbRun");
		onEDT(() -> { run.doClick(); return null; });
		// Checks both the label and the run thread, so the method returns only once the thread has
		// ended as well as the button being reset.
		waitFor(() -> run.getText().equals("Run") && !running());
	}

	boolean running() throws Exception {
		// The private thread field is null before the first run, which counts as not running.
		Thread thread = get(gui, "running");
		return thread != null && thread.isAlive();
	}

	/** Makes the file chooser answer with the given file. */
	void chooseFile(File file) throws Exception {
		// Replaces the private chooser with one whose open and save dialogs return APPROVE_OPTION
		// at once with the given file, so no dialog is shown.
		Field field = LiOGui.class.getDeclaredField("jFileChooser");
		field.setAccessible(true);
		field.set(gui, new JFileChooser() {
			private static final long serialVersionUID = 1L;
			public int showOpenDialog(Component parent) { setSelectedFile(file); return APPROVE_OPTION; }
			public int showSaveDialog(Component parent) { setSelectedFile(file); return APPROVE_OPTION; }
		});
	}

	void popup(String area, String item) throws Exception {
		onEDT(() -> {
			// Clicks every item with that label in the area's popup menu. It does nothing, and
			// raises no error, if no such item exists.
			for (MouseListener l : ((JTextArea) get(gui, area)).getMouseListeners())
				if (l instanceof LiOGui.PopupListener)
					for (Component c : ((LiOGui.PopupListener) l).popup.getComponents())
						if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(item))
							((JMenuItem) c).doClick();
			return null;
		});
	}

	void chooseGeneticAlgorithmOnOneMax() throws Exception {
		// Picks the task before the algorithm, the same order chooseTaskAndAlgorithm shows
		// working.
		choose("jtfTask", "problems.bitchain.OneMax");
		choose("jtfSearchA", "lio.search.genetic.StdGeneticAlgorithm");
	}

	@Test
	void startShowsMainWindowWithLogoAndIcon() throws Exception {
		assertEquals("LiO (Library of Optimization)", gui.getTitle());
		assertTrue(gui.isShowing());
		assertNotNull(gui.getIconImage());
		// Needs at least one showing button whose image icon has a positive width.
		assertTrue(onEDT(() -> find(gui, JButton.class).stream().anyMatch(b -> b.getIcon() instanceof ImageIcon
				&& ((ImageIcon) b.getIcon()).getIconWidth() > 0)));
	}

	@Test
	void chooseTaskAndAlgorithm() throws Exception {
		choose("jtfTask", "problems.bitchain.OneMax");
		assertInstanceOf(OneMax.class, LiOEnv.task);
		assertTrue(text("jtaConfiguration").contains("task=problems.bitchain.OneMax"), text("jtaConfiguration"));
		// With only a task chosen, Run stays disabled.
		assertFalse(((JButton) get(gui, "jbRun")).isEnabled());

		choose("jtfSearchA", "lio.search.genetic.StdGeneticAlgorithm");
		assertInstanceOf(StdGeneticAlgorithm.class, search());
		String conf = text("jtaConfiguration");
		// The chosen algorithm brings in its default crossover and generator, and both are listed
		// in the configuration text.
		assertTrue(conf.contains("crossover=lio.crossover.bitchain.OnePointCrossover"), conf);
		assertTrue(conf.contains("generator=lio.generators.bitchain.RandomGenerator"), conf);
		assertTrue(((JButton) get(gui, "jbRun")).isEnabled());
		assertEquals("lio.misc.StopCondition", ((JTextField) get(gui, "jtfStopCondition")).getText());
	}

	/** Opens the property sheet, sets the member's text, swaps a sub-resource if given, and presses OK. */
	void configure(Runnable opener, String member, String value, String subResource, String newClass) throws Exception {
		// The opener is queued, so the test thread stays free to work in the property sheet while
		// it is open.
		later(opener);
		PropertySheet sheet = waitFor(() -> window(PropertySheet.class));
		onEDT(() -> {
			// A text field is matched by its memberName field. Every field editing that member
			// gets the value.
			for (JTextField field : find(sheet, JTextField.class))
				if (member.equals(edits(field, "memberName")))
					field.setText(value);
			return null;
		});
		if (subResource != null) {
			// The sub-resource's field is found by its resourceName field and then chosen like any
			// class field, without a modal dialog.
			JTextField field = onEDT(() -> {
				for (JTextField f : find(sheet, JTextField.class))
					if (subResource.equals(edits(f, "resourceName")))
						return f;
				return null;
			});
			choose(field, newClass, false);
			assertEquals(newClass, field.getText());
		}
		onEDT(() -> { button(sheet, "OK").doClick(); return null; });
		// OK may close the sheet after this task returns, so its closing is polled for.
		waitFor(() -> !sheet.isShowing());
	}

	@Test
	void configureTaskAlgorithmStopConditionAndOutput() throws Exception {
		chooseGeneticAlgorithmOnOneMax();
		configure(gui::configureTask, "size", "50", null, null);
		assertEquals(50, LiOEnv.problemSize());
		// "2O" ends in a letter O, so it is not a number. populationSize keeps its previous value
		// of 200, and the error log gets a message naming the bad value.
		configure(gui::configureSearchA, "populationSize", "2O", null, null);
		assertEquals(200, ((StdGeneticAlgorithm) search()).getPopulationSize());
		assertTrue(((JTextArea) LiOEnv.errorLog).getText().contains("Wrong value 2O for populationSize"));
		// A valid size and a swapped crossover are set in the same sheet, and both take effect
		// when OK is pressed.
		configure(gui::configureSearchA, "populationSize", "20", "crossover", "lio.crossover.bitchain.UniformCrossover");
		StdGeneticAlgorithm ga = (StdGeneticAlgorithm) search();
		assertEquals(20, ga.getPopulationSize());
		assertInstanceOf(UniformCrossover.class, ga.getCrossover());
		assertTrue(text("jtaConfiguration").contains("crossover=lio.crossover.bitchain.UniformCrossover"));
		configure(gui::configureStopCondition, "maxNumIterations", "3", null, null);
		assertEquals(3, ga.getStopCondition().getMaxNumIterations());
		configure(gui::configureSearchOutput, "tag", "MYTAG", null, null);
		run();
		assertTrue(text("jtaResults").contains("MYTAG"));
		// With a limit of 3 iterations, the results report exactly 3.0 iterations.
		assertTrue(text("jtaResults").contains("Number of iterations: 3.0"), text("jtaResults"));
	}

	@Test
	void chooseStopConditionAndSearchOutputFromLists() throws Exception {
		choose("jtfTask", "problems.permutation.SymmetricTSP");
		choose("jtfSearchA", "lio.search.local.greedy.GRASP");
		choose("jtfStopCondition", "lio.misc.StopCondition");
		choose("jtfSearchOutput", "lio.search.local.greedy.GreedySearchOutput");
		assertInstanceOf(StopCondition.class, search().getStopCondition());
		assertInstanceOf(GreedySearchOutput.class, search().getSearchOutput());
		((GRASP) search()).setNumIterations(2);
		run();
		assertTrue(text("jtaResults").contains("Number of candidate steps evaluated"), text("jtaResults"));
	}

	@Test
	void runStopAndRunAgain() throws Exception {
		chooseGeneticAlgorithmOnOneMax();
		StopCondition stop = search().getStopCondition();
		// The test relies on all four limits being zero, which lets the run go on until Stop is
		// pressed.
		stop.setMaxNumEvaluations(0);
		stop.setMaxNumIterations(0);
		stop.setMaxNumEvaluationsWithoutImproving(0);
		stop.setMaxNumIterationsWithoutImproving(0);
		JButton run = get(gui, "jbRun");
		onEDT(() -> { run.doClick(); return null; });
		// Right after Run is pressed, the button reads Stop and the progress bar is indeterminate.
		assertEquals("Stop", run.getText());
		assertTrue(((javax.swing.JProgressBar) get(gui, "jpbMonitor")).isIndeterminate());
		waitFor(() -> LiOEnv.statistics.getNumIterations() > 2);
		// Clicking the same button again stops the run, and the log records that the user halted
		// it.
		onEDT(() -> { run.doClick(); return null; });
		waitFor(() -> run.getText().equals("Run") && !running());
		assertTrue(text("jtaResults").contains("Results for the lio.search.genetic.StdGeneticAlgorithm algorithm"));
		assertTrue(((JTextArea) LiOEnv.errorLog).getText().contains("Algorithm has been halted by user."));

		// A search that ends at once gives the button back
		choose("jtfTask", "problems.permutation.SymmetricTSP");
		choose("jtfSearchA", "lio.search.local.greedy.GreedyConstruction");
		run();
		assertEquals("Run", run.getText());
		assertFalse(((javax.swing.JProgressBar) get(gui, "jpbMonitor")).isIndeterminate());
		String results = text("jtaResults");
		// The new run's results are placed above the earlier ones in the results area.
		assertTrue(results.indexOf("GreedyConstruction") < results.indexOf("StdGeneticAlgorithm"), results);
	}

	@Test
	void monitorShowsProgressOfEachRun() throws Exception {
		chooseGeneticAlgorithmOnOneMax();
		StopCondition stop = search().getStopCondition();
		stop.setMaxNumIterations(0);
		stop.setMaxNumIterationsWithoutImproving(0);
		stop.setMaxNumEvaluationsWithoutImproving(0);
		JButton run = get(gui, "jbRun");
		// Run and the monitor toggle are done in the same event task, so the monitor opens after
		// the run has begun.
		onEDT(() -> { run.doClick(); gui.jbShowExecutionProgress(null); return null; });
		ExecutionMonitor monitor = get(gui, "executionMonitor");
		assertTrue(monitor.isVisible());
		// Content-pane component 1 is the label that shows the iteration count.
		JLabel value = (JLabel) monitor.getContentPane().getComponent(1);
		// Opened after Run, it follows this run while it goes on
		waitFor(() -> !value.getText().isEmpty() && Long.parseLong(value.getText()) > 2);
		assertTrue(running());
		onEDT(() -> { run.doClick(); return null; });
		waitFor(() -> run.getText().equals("Run") && !running());
		// After the stop, the label settles on the final iteration count, shown as a whole number.
		waitFor(() -> value.getText().equals(String.valueOf((long) LiOEnv.statistics.getNumIterations())));
		stop.setMaxNumIterations(8);
		run();
		// A second run limited to 8 iterations leaves the label at "8".
		waitFor(() -> value.getText().equals("8"));
		// Calling the same handler again hides the monitor.
		onEDT(() -> { gui.jbShowExecutionProgress(null); return null; });
		assertFalse(monitor.isVisible());
	}

	@Test
	void chartsDrawTheTraces() throws Exception {
		chooseGeneticAlgorithmOnOneMax();
		search().getStopCondition().setMaxNumIterations(10);
		run();
		// Chart indexes 0 to 2 open the fitness, evaluations and convergence-velocity windows in
		// turn.
		for (int content = 0; content < 3; content++) {
			final int chart = content;
			onEDT(() -> { gui.jbShowStatistics(chart); return null; });
			ChartWindow window = waitFor(() -> window(ChartWindow.class));
			assertEquals(new String[] {"Fitness", "Evaluations", "Convergence velocity"}[chart], window.getTitle());
			BufferedImage image = onEDT(() -> {
				Component panel = window.getContentPane().getComponent(0);
				// The panel is painted into an image of its own size, so its pixels can be read.
				BufferedImage img = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
				panel.paint(img.getGraphics());
				return img;
			});
			int line = 0;
			for (int x = 0; x < image.getWidth(); x++)
				for (int y = 0; y < image.getHeight(); y++)
					if ((image.getRGB(x, y) & 0xFF) - (image.getRGB(x, y) >> 16 & 0xFF) > 60)
						line++;
			assertTrue(line > 50, "chart " + chart);
			onEDT(() -> { window.dispose(); return null; });
		}
	}

	@Test
	void savedConfigurationLoadsIntoANewWindow() throws Exception {
		choose("jtfTask", "problems.permutation.SymmetricTSP");
		choose("jtfSearchA", "lio.search.local.greedy.GRASP");
		((GRASP) search()).setNumIterations(3);
		File conf = dir.resolve("grasp.conf").toFile();
		chooseFile(conf);
		onEDT(() -> { button(gui, "Save").doClick(); return null; });
		// The saved file must begin with the search line, as the Save button writes it.
		assertTrue(Files.readString(conf.toPath()).startsWith("search=lio.search.local.greedy.GRASP"));
		onEDT(() -> { gui.dispose(); return null; });

		// start() resets the shared state and opens a new window. A different task and algorithm
		// are then chosen, so the load has something to replace.
		start();
		chooseGeneticAlgorithmOnOneMax();
		chooseFile(conf);
		popup("jtaConfiguration", "Load");
		assertInstanceOf(GRASP.class, search());
		// The loaded file brings back GRASP and its 3 iterations, and the run then reports 3.0
		// iterations.
		assertEquals(3, ((GRASP) search()).getNumIterations());
		assertEquals("lio.search.local.greedy.GRASP", ((JTextField) get(gui, "jtfSearchA")).getText());
		assertTrue(text("jtaConfiguration").contains("task=problems.permutation.SymmetricTSP"));
		run();
		assertTrue(text("jtaResults").contains("Number of iterations: 3.0"), text("jtaResults"));

		File saved = dir.resolve("again.conf").toFile();
		chooseFile(saved);
		popup("jtaConfiguration", "Save");
		// Saving the loaded configuration again must reproduce the first file byte for byte.
		assertEquals(Files.readString(conf.toPath()), Files.readString(saved.toPath()));
	}

	@Test
	void configurationWithoutAlgorithmLoadsTheTask() throws Exception {
		chooseGeneticAlgorithmOnOneMax();
		File conf = dir.resolve("task.conf").toFile();
		// A file with only task lines loads the task and its size, and leaves no algorithm chosen.
		Files.writeString(conf.toPath(), "task=problems.bitchain.OneMax\ntask.size=12\n");
		chooseFile(conf);
		popup("jtaConfiguration", "Load");
		assertNull(search());
		assertTrue(text("jtaConfiguration").contains("Individual size: 12"), text("jtaConfiguration"));
		configure(gui::configureTask, "size", "20", null, null);
		assertEquals(20, LiOEnv.problemSize());
		// With no algorithm chosen, both handlers are simply called; the test only needs them to
		// return without throwing.
		onEDT(() -> { gui.configureStopCondition(); gui.configureSearchOutput(); return null; });
	}

	@Test
	void saveResultsAndClearAreas() throws Exception {
		chooseGeneticAlgorithmOnOneMax();
		search().getStopCondition().setMaxNumIterations(2);
		run();
		File results = dir.resolve("results.txt").toFile();
		chooseFile(results);
		onEDT(() -> { gui.jbSaveStatistics(); return null; });
		// The saved file must match the results area's text exactly.
		assertEquals(text("jtaResults"), Files.readString(results.toPath()));
		// A message is put in the log first, so that clearing it can be seen.
		LiOEnv.errorLog.addMessage("a message");
		popup("jtaResults", "Clear");
		popup("jtaConfiguration", "Clear");
		assertEquals("", text("jtaResults"));
		assertEquals("", text("jtaConfiguration"));
		onEDT(() -> {
			for (MouseListener l : ((JTextArea) LiOEnv.errorLog).getMouseListeners())
				if (l instanceof LiOGui.PopupListener)
					((JMenuItem) ((LiOGui.PopupListener) l).popup.getComponent(0)).doClick();
			return null;
		});
		assertEquals("", ((JTextArea) LiOEnv.errorLog).getText());
	}

	/** Answers the Custom... dialog with the given class. */
	void custom(String field, String answer) throws Exception {
		// Custom... opens a modal dialog, so the double-click is queued.
		choose((JTextField) get(gui, field), "Custom...", true);
		LoadObjectDialog dialog = waitFor(() -> window(LoadObjectDialog.class));
		onEDT(() -> {
			// The dialog's first text field takes the class name or the path of a class file.
			find(dialog, JTextField.class).get(0).setText(answer);
			button(dialog, "OK").doClick();
			return null;
		});
		// Waits until the dialog has closed and the field shows the answer.
		waitFor(() -> !dialog.isShowing() && ((JTextField) get(gui, field)).getText().equals(answer));
	}

	@Test
	void customClassesByNameOrClassFile() throws Exception {
		custom("jtfTask", "problems.bitchain.OneMax");
		assertInstanceOf(OneMax.class, LiOEnv.task);
		// The path to a compiled class file, found next to StdGeneticAlgorithm, is given instead
		// of a class name, and the test expects it to load as CHC.
		String classFile = new File(StdGeneticAlgorithm.class.getResource("CHC.class").toURI()).getPath();
		custom("jtfSearchA", classFile);
		waitFor(() -> ((JButton) get(gui, "jbRun")).isEnabled());
		assertEquals("lio.search.genetic.CHC", search().getClass().getName());
		custom("jtfSearchOutput", "lio.misc.SearchOutput");
		custom("jtfStopCondition", "lio.misc.StopCondition");
		search().getStopCondition().setMaxNumIterations(2);
		run();
		assertTrue(text("jtaResults").contains("Results for the lio.search.genetic.CHC algorithm"), text("jtaResults"));
	}

	@Test
	void aboutDialogOpensAndCloses() throws Exception {
		// The modal About dialog is opened through later, so the test thread can go on to close
		// it.
		later(gui::showAboutDialog);
		AboutDialog about = waitFor(() -> window(AboutDialog.class));
		assertTrue(about.isModal());
		onEDT(() -> { button(about, "Close").doClick(); return null; });
		waitFor(() -> !about.isShowing());
	}

	@Test
	void errorsAppearInTheErrorLog() throws Exception {
		choose("jtfTask", "problems.contchain.Ackley");
		// CHC on the Ackley task makes a message dialog appear, so the choice is queued. The
		// dialog is then found as the window that holds the JOptionPane.
		choose((JTextField) get(gui, "jtfSearchA"), "lio.search.genetic.CHC", true);
		JDialog message = waitFor(() -> {
			JOptionPane pane = showing(JOptionPane.class);
			return pane == null ? null : (JDialog) SwingUtilities.getWindowAncestor(pane);
		});
		onEDT(() -> { button(message, "OK").doClick(); return null; });
		assertTrue(((JTextArea) LiOEnv.errorLog).getText().contains("The task and the algorithm are not compatible!!"));
	}
}
