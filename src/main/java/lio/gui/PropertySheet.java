package lio.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import lio.LiOEnv;
import lio.core.LiODependentResource;
import lio.core.LiOMember;
import lio.core.LiOResource;
import lio.core.LiOResourceDefinition;
import lio.core.LiOResourceFactory;
import lio.core.LiOResourceHandler;

/**
 * Class to model a dialog to modify the parameters of a LiO resource. The resource must be an object that implements the LiOResource interface.
 */
public class PropertySheet extends JDialog {

  private static final long serialVersionUID = -2845133010515210347L;

  /**
   * This leaf text opens a file chooser instead of naming an available resource.
   */
  private final String CUSTOM_LABEL = "Custom...";

  private JFrame parent;

  private JFileChooser jFileChooser;

  /**
   * The resource to edit the profile.
   */

  LiOResource resource;

  /**
   * The definition of the resource.
   */

  private LiOResourceDefinition resDefinition;

  /**
   * The array of members of the resource.
   */

  private LiOMember[] membersArray;

  /**
   * The ScrollPane of the members of the resource.
   */

  private JScrollPane jspMain;

  /**
   * The panel of the OK/Cancel buttons.
   */

  private JPanel jpButtons;

  /**
   * The panel where all the components are included.
   */

  private JPanel jpMain;

  /**
   * The OK button.
   */

  private JButton jb_OK;

  /**
   * The Cancel button.
   */

  private JButton jb_Cancel;

  /**
   * Creates a new instance of PropertySheet.
   * 
   * @param resource
   *          The resource to edit its parameters.
   * @param parent
   *          The parent frame of the dialog.
   */
  public PropertySheet(LiOResource resource, JFrame parent) {
    // The dialog is modal, so setVisible blocks. Nested sheets opened from jbModifyActionPerformed
    // stack on top of this one, all owned by the same frame.
    super(parent, true);
    this.parent = parent;

    if (resource != null) {
      this.resource = resource;
      this.resDefinition = this.resource.getDefinition();
      this.membersArray = this.resDefinition.getMembers();
    }
    initComponents();
  }

  /**
   * Builds the GUI windows.
   */
  private void initComponents() {
    this.setTitle("Property Sheet for " + this.resDefinition.getInstantiationName());
    getContentPane().setLayout(new BorderLayout());

    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    // One chooser serves the whole sheet, so it remembers the last directory between Custom picks.
    jFileChooser = new JFileChooser();

    jpMain = new JPanel();
    jpMain.setLayout(new GridBagLayout());
    jpButtons = new JPanel();

    jspMain = new JScrollPane(jpMain);

    GridBagConstraints gbcLabels = new GridBagConstraints();
    GridBagConstraints gbcValues = new GridBagConstraints();
    GridBagConstraints gbcButtons = new GridBagConstraints();

    gbcLabels.gridx = 0;
    gbcLabels.gridy = 0;
    gbcLabels.anchor = GridBagConstraints.WEST;
    gbcLabels.insets = new Insets(5, 0, 5, 5);

    // RELATIVE places the value right after the label, in column 1. Resource rows add their button
    // in column 2; other rows leave that column empty.
    gbcValues.gridx = GridBagConstraints.RELATIVE;
    gbcValues.gridy = 0;
    gbcValues.anchor = GridBagConstraints.WEST;
    gbcValues.insets = new Insets(5, 0, 5, 5);
    gbcValues.fill = GridBagConstraints.HORIZONTAL;

    gbcButtons.gridx = 2;
    gbcButtons.gridy = 0;
    gbcButtons.anchor = GridBagConstraints.WEST;
    gbcButtons.insets = new Insets(0, 0, 5, 5);

    for (int index = 0; index < this.membersArray.length; index++) {
      jpMain.add(new JLabel(this.membersArray[index].getName(), JLabel.LEFT), gbcLabels);
      gbcLabels.gridy++;
      if (LiOResourceHandler.isResource(resource, this.membersArray[index].getName())) {
        JTextField field = new JResourceTextField(this.membersArray[index].getName(), this.membersArray[index].getTextTip());
        // Resource members are changed through the popup and the Configure button, not by typing.
        // The black disabled text keeps the name readable.
        field.setEnabled(false);
        field.setDisabledTextColor(new Color(0, 0, 0));

        field.addMouseListener(new MouseAdapter() {
          @Override
          public void mouseClicked(MouseEvent evt) {
            jtfMouseClicked(evt);
          }
        });
        jpMain.add(field, gbcValues);

        // The button constructor links itself to the field, so jTreeSelection can later reach it
        // through getButton to enable or disable it.
        JButton jbModify = new JResourceButton((JResourceTextField) field);
        jbModify.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            jbModifyActionPerformed(evt);
          }
        });

        jpMain.add(jbModify, gbcButtons);
      } else {
        JComponent field;
        if (LiOResourceHandler.getType(resource, this.membersArray[index].getName()) == boolean.class) {
          field = new JMemberCheckBox(this.membersArray[index].getName(), this.membersArray[index].getTextTip());
          if (LiOResourceHandler.getValue(resource, this.membersArray[index].getName()).equals(Boolean.TRUE)) {
            ((JCheckBox) field).setSelected(true);
          }
        } else {
          field = new JMemberTextField(this.membersArray[index].getName(), this.membersArray[index].getTextTip());
        }
        field.setToolTipText(this.membersArray[index].getTextTip());
        jpMain.add(field, gbcValues);
      }
      // All three constraint rows advance together, so each label, value and button stay on one
      // grid row. GridBagLayout copies the constraints on add, so reusing these objects is fine.
      gbcValues.gridy++;
      gbcButtons.gridy++;
    }
    jpButtons.setLayout(new FlowLayout());

    jb_OK = new JButton("OK");
    jb_OK.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jb_ButtonActionPerformed(evt);
      }
    });

    jb_Cancel = new JButton("Cancel");
    jb_Cancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jb_ButtonActionPerformed(evt);
      }
    });

    jpButtons.add(jb_OK);
    jpButtons.add(jb_Cancel);

    getContentPane().add(jspMain, BorderLayout.CENTER);
    getContentPane().add(jpButtons, BorderLayout.SOUTH);

    pack();
  }

  /**
   * Internal action to implement Dispose on close function.
   * 
   * @param e
   *          The windows event detected.
   */
  @Override
  protected void processWindowEvent(WindowEvent e) {
    // super is not called, so WindowListeners added to this dialog receive no events. Closing the
    // window disposes it without applying values.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      dispose();
    }
  }

  /**
   * Action executed when the user presses the buttons (OK or Cancel).
   * 
   * @param evt
   *          The action event detected.
   */
  void jb_ButtonActionPerformed(ActionEvent evt) {
    // Only OK copies field values into the resource. Cancel just disposes.
    if (evt.getSource() == jb_OK) {
      Component[] components = jpMain.getComponents();

      for (int i = 0; i < components.length; i++) {
        if (components[i] instanceof JMemberTextField) {
          JMemberTextField comp = ((JMemberTextField) components[i]);
          // extract the type
          Class parameterType = LiOResourceHandler.getParameterType(resource, comp.memberName);
          Object newValue = null;

          if (parameterType != null) {
            try {
              // The text is parsed by the member's parameter type. Any type not listed here leaves
              // newValue null, and null is passed to setValue.
              if (parameterType.equals(double.class)) {
                newValue = new Double(comp.getText());
              } else if (parameterType.equals(float.class)) {
                newValue = new Float(comp.getText());
              } else if (parameterType.equals(long.class)) {
                newValue = new Long(comp.getText());
              } else if (parameterType.equals(int.class)) {
                newValue = new Integer(comp.getText());
              } else if (parameterType.equals(short.class)) {
                newValue = new Short(comp.getText());
              } else if (parameterType.equals(byte.class)) {
                newValue = new Byte(comp.getText());
              } else if (parameterType.equals(boolean.class)) {
                // The Boolean(String) constructor never throws: text equal to "true" in any case
                // gives true, anything else gives false.
                newValue = new Boolean(comp.getText());
              } else if (parameterType.equals(String.class)) {
                newValue = comp.getText();
              }
            } catch (NumberFormatException e) {
              // A value that cannot be parsed, including empty text, is logged and skipped, so
              // that member keeps its old value. The other fields are still applied and the dialog
              // still closes.
              LiOEnv.errorLog.addMessage("Wrong value " + comp.getText() + " for " + comp.memberName);
              continue;
            }
            LiOResourceHandler.setValue(resource, comp.memberName, newValue);
          }
        } else if (components[i] instanceof JMemberCheckBox) {
          JMemberCheckBox comp = ((JMemberCheckBox) components[i]);
          if (comp.isSelected()) {
            LiOResourceHandler.setValue(resource, comp.memberName, Boolean.TRUE);
          } else {
            LiOResourceHandler.setValue(resource, comp.memberName, Boolean.FALSE);
          }
        }
      }
    }
    dispose();
  }

  /**
   * Action called when the user clicks on the modify button of a resource. Opens a new PropertySheet to edit the parameters of the resource.
   * 
   * @param evt
   *          The action event detected.
   */
  void jbModifyActionPerformed(ActionEvent evt) {
    // The nested sheet edits the child resource object directly. Its own OK applies its changes,
    // whatever this sheet's OK or Cancel does later.
    LiOResource res = (LiOResource) LiOResourceHandler.getValue(resource, ((JResourceButton) evt.getSource()).getField().getResourceName());

    if (res != null) {
      // Resources without members get no sheet.
      if ((res.getDefinition().getMembers().length != 0)) {
        PropertySheet propSheet = new PropertySheet(res, parent);
        propSheet.setVisible(true);
      }
    }
  }

  /**
   * Action called when the user clicks on a TextField of a resource. Opens a TreePopUpMenu and enables to choose a new resource to be loaded and assigned to the edited resource.
   * 
   * @param evt
   *          The action event detected.
   */
  @SuppressWarnings("unchecked")
  void jtfMouseClicked(MouseEvent evt) {
    JResourceTextField textField = (JResourceTextField) evt.getSource();
    // Get the resourceName to modify
    String resourceName = textField.resourceName;
    // Get the resource from the member selected
    LiOResource res = (LiOResource) LiOResourceHandler.getValue(resource, resourceName);

    String kindOfResource;

    if (res != null) {
      kindOfResource = res.getDefinition().getResourceName();
    } else {
      // With no value assigned, the kind is the declared type's class name, and that name is used
      // to list candidate resources.
      kindOfResource = LiOResourceHandler.getType(resource, resourceName).getName();
    }

    DefaultMutableTreeNode top = new DefaultMutableTreeNode(kindOfResource);
    Object[] list = LiOResourceFactory.getHandle().getListOfResources(kindOfResource).toArray();
    // Sorting uses natural ordering, so the listed elements must be mutually Comparable.
    Arrays.sort(list);

    for (int i = 0; i < list.length; i++) {
      top.add(new DefaultMutableTreeNode(list[i]));
    }
    // The Custom entry always comes last, after the sorted names. Because of it the root always
    // has a child, so only item rows count as leaves.
    top.add(new DefaultMutableTreeNode(CUSTOM_LABEL));

    JTree tree = new JTree(top);
    tree.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        jTreeSelection(e);
      }
    });

    JTreePopupMenu menu = new JTreePopupMenu(tree, (JResourceTextField) evt.getSource());
    menu.show(textField, 0, textField.getHeight());
  };

  /**
   * Action called when the user double-clicks on a node of the TreePopUpMenu. Process the TreePopUpMenu and if the leaf selected is a resource, then set it to the parameter.
   * 
   * @param e
   *          The mouse event detected.
   */
  void jTreeSelection(MouseEvent e) {
    JTree tree = (JTree) e.getSource();
    TreePath selPath = tree.getPathForLocation(e.getX(), e.getY());
    // Clicks outside any node select nothing
    if (selPath == null) {
      return;
    }
    TreeNode node = (TreeNode) selPath.getLastPathComponent();

    if (node.isLeaf()) {
      // The press handler reads the click count, so a double press on a leaf is what selects it.
      if (e.getClickCount() == 2) {
        String strResInstantation = selPath.getLastPathComponent().toString();
        // Climbs from the tree to its panel, viewport, scroll pane and then the popup, matching
        // the nesting built in the JTreePopupMenu constructor. Changing that nesting breaks this
        // cast.
        JTreePopupMenu popupMenu = (JTreePopupMenu) tree.getParent().getParent().getParent().getParent();
        popupMenu.setVisible(false);
        JResourceTextField component = popupMenu.source;
        LiOResource res = (LiOResource) LiOResourceHandler.getValue(resource, component.resourceName);
        String kindOfResource;

        if (res != null) {
          kindOfResource = res.getDefinition().getResourceName();
        } else {
          kindOfResource = LiOResourceHandler.getType(resource, component.resourceName).getName();
        }

        // A listed resource whose name equals CUSTOM_LABEL would also open the file chooser.
        if (CUSTOM_LABEL.equals(strResInstantation)) {
          if (jFileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            LiOResource newRes;

            try {
              // Any failure while loading the file is reported as an invalid resource, and the
              // member is left unchanged.
              newRes = (LiOResource) LiOResourceFactory.getHandle().createFromFile(jFileChooser.getSelectedFile().getPath());
            } catch (Exception e1) {
              LiOEnv.errorLog.addMessage("The selected class file is not an valid resource");
              return;
            }

            // The new resource must match the kind of individuals of LiOEnv.task and then the
            // expected resource name. Each mismatch is logged and aborts the choice.
            if (!newRes.getDefinition().getKindOfIndividuals().equals(LiOEnv.task.getDefinition().getKindOfIndividuals())) {
              LiOEnv.errorLog.addMessage("The selected resource is not compatible with this task");
              return;
            }
            if (!kindOfResource.equals(newRes.getDefinition().getResourceName())) {
              LiOEnv.errorLog.addMessage("The selected resource is not an " + kindOfResource);
              return;
            }
            // Dependent resources receive the task information before they are assigned.
            if (newRes instanceof LiODependentResource) {
              ((LiODependentResource) newRes).getTaskInformation(LiOEnv.task);
            }
            LiOResourceHandler.setValue(resource, component.resourceName, newRes);
            component.setText(newRes.getDefinition().getInstantiationName());
            // Configure is usable only when the new resource has members to edit.
            if ((newRes.getDefinition().getMembers().length != 0)) {
              component.getButton().setEnabled(true);
            } else {
              component.getButton().setEnabled(false);
            }
          }
        } else {
          // The selected leaf names an available resource: create it and assign it
          if ((res == null) || ((res != null) && (!(strResInstantation.equals(res.getDefinition().getInstantiationName()))))) {
            LiOResource newRes = LiOResourceFactory.getHandle().createResource(kindOfResource, strResInstantation);

            if (newRes instanceof LiODependentResource) {
              ((LiODependentResource) newRes).getTaskInformation(LiOEnv.task);
            }
            // Resource choices are written to the resource at once, not on OK, so Cancel does not
            // undo them.
            LiOResourceHandler.setValue(resource, component.resourceName, newRes);
            component.setText(newRes.getDefinition().getInstantiationName());
            if ((newRes.getDefinition().getMembers().length != 0)) {
              component.getButton().setEnabled(true);
            } else {
              component.getButton().setEnabled(false);
            }
          }
        }
      }
    }
  }

  /**
   * Action called when the user leaves a TextField of a resource. Verifies the numeric input and warns the user if it is not valid.
   * 
   * @param evt
   *          The action event detected.
   */
  void jtfFocusLost(FocusEvent evt) {
    String memberName = ((JMemberTextField) evt.getSource()).memberName;
    String newValue = ((JTextField) evt.getSource()).getText();

    // The check runs only when the current value is a Number. NumberFormat accepts a numeric
    // prefix such as "12abc", and parseDouble rejects it, so both parses must succeed. A value
    // like "2.5" passes here but still fails on OK for an int member. This only warns the user;
    // the text is left as typed.
    if ((Number.class.isInstance(((LiOResourceHandler.getValue(resource, memberName)))))) {
      try {
        NumberFormat.getInstance().parse(newValue);
        Double.parseDouble(newValue);
      } catch (Exception e) {
        JOptionPane.showMessageDialog(this, "You must type a valid numeric value", "Bad format", JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  /**
   * A TextField that represents a resource.
   */
  private class JResourceTextField extends JTextField {

    private static final long serialVersionUID = 865371086441064302L;

    /**
     * Associated button with the TextField (used to modify the resource case).
     */

    private JResourceButton button;

    /**
     * The parameter name of the resource that is represented by this textfield.
     */

    String resourceName;

    /**
     * Creates a new instance of JResourceTextField. The instantiation name of the resource is checked and is set to the text of the TextField.
     * 
     * @param resourceName
     *          The resource name.
     */
    public JResourceTextField(String resourceName, String textTip) {
      this.resourceName = resourceName;
      // A member with no resource assigned shows an empty field.
      String instantiation = "";

      LiOResource res = (LiOResource) LiOResourceHandler.getValue(resource, resourceName);
      if (res != null) {
        instantiation = res.getDefinition().getInstantiationName();
      }
      this.setText(instantiation);
      this.setToolTipText(textTip);
    }

    /**
     * Gets the name of the resource parameter associated to the TextField.
     * 
     * @return Returns the name of the resource parameter associated to the TextField.
     */
    public String getResourceName() {
      return resourceName;
    }

    /**
     * @return Returns the button.
     */
    public JResourceButton getButton() {
      return button;
    }

    /**
     * @param button
     *          The button to set.
     */
    public void setButton(JResourceButton button) {
      this.button = button;
    }
  }

  /**
   * A PushButton that enables to configure the parameter associated to the resource. It creates a new PropertySheet to edit the properties of the resource.
   * 
   * @see PropertySheet
   * 
   */
  private class JResourceButton extends JButton {

    private static final long serialVersionUID = 8858658964178681600L;

    /**
     * The TextField associated to the button, that represents the resource to be configured.
     */

    private JResourceTextField field;

    /**
     * Creates a new instance of the button. It is enabled if the resource has any member to be configured. The tip text assigned to the button is "Let you to modify the resource parameters".
     * 
     * @param field
     *          The associated TextField component.
     */
    public JResourceButton(JResourceTextField field) {
      super("Configure");
      this.field = field;
      field.setButton(this);

      LiOResource res = (LiOResource) LiOResourceHandler.getValue(resource, field.getResourceName());

      // The button stays disabled when there is no resource or nothing to configure.
      if (res == null || res.getDefinition().getMembers().length == 0) {
        this.setEnabled(false);
      }
      this.setToolTipText("Let you to modify the resource parameters");

    }

    /**
     * @return Returns the field.
     */
    public JResourceTextField getField() {
      return field;
    }
  }

  /*
   * A TextField that represents a value of the resource.
   */
  private class JMemberTextField extends JTextField {

    private static final long serialVersionUID = -8184372391345268247L;

    /**
     * The name of the associated parameter of the resource to be edited.
     */

    String memberName;

    /**
     * Creates a new instance of JMemberTextField. It assigns to the TextField the current value of the associated parameter.
     * 
     * @param memberName
     *          The name of the parameter to be edited.
     */
    public JMemberTextField(String memberName, String textTip) {
      // 30 columns sets the preferred width of value fields.
      super(30);
      this.memberName = memberName;
      Object value = LiOResourceHandler.getValue(resource, this.memberName);

      // A null value leaves the field empty. On OK, empty text is skipped for numeric members and
      // becomes "" for String members.
      if (value != null) {
        this.setText(value.toString());
      }
      this.setToolTipText(textTip);

      this.addFocusListener(new FocusListener() {
        public void focusGained(FocusEvent e) {}

        public void focusLost(FocusEvent e) {
          jtfFocusLost(e);
        }
      });
    }

    /**
     * Gets the name of the associated parameter to the TextField.
     * 
     * @return Returns the name of the associated parameter.
     */
    public String getMemberName() {
      return memberName;
    }
  }

  /*
   * A CheckBox that represents a boolean value of the resource.
   */
  private class JMemberCheckBox extends JCheckBox {

    private static final long serialVersionUID = -1218457510975603887L;

    /**
     * The name of the associated parameter of the resource to be edited.
     */
    String memberName;

    /**
     * Creates a new instance of JMemberCheckBox. It assigns to the CheckBox the current value of the associated parameter.
     * 
     * @param memberName
     *          The name of the parameter to be edited.
     */
    public JMemberCheckBox(String memberName, String textTip) {
      this.memberName = memberName;

      if (LiOResourceHandler.getValue(resource, memberName).equals(Boolean.TRUE)) {
        this.setSelected(true);
      }
      this.setToolTipText(textTip);
    }

    /**
     * Gets the name of the associated parameter to the CheckBox.
     * 
     * @return Returns the name of the associated parameter.
     */
    public String getMember() {
      return memberName;
    }
  }

  /**
   * PopupMenu that contains a representation as a Tree of the resources to be selected by the user.
   * 
   */
  private class JTreePopupMenu extends JPopupMenu {

    private static final long serialVersionUID = -3808840856915078785L;

    /**
     * The TextField associated to the PopupMenu. When the selection is done, this TextField is updated.
     */
    protected JResourceTextField source;

    /**
     * The Tree that will show the resources available to be assigned.
     */

    private JTree tree;

    /**
     * Object to maintain the popupmenu dimensions when it cannot be showed.
     */
    private JScrollPane scroller;

    /**
     * Creates a new instance of JTreePopupMenu. It is an extension of a JPopupMenu.
     * 
     * @param tree
     *          The JTree to be contained in the window.
     * @param source
     *          The source TextField that originate the window.
     */
    public JTreePopupMenu(JTree tree, JResourceTextField source) {
      this.source = source;
      this.tree = tree;

      JPanel treeView = new JPanel();
      treeView.setLayout(new BorderLayout());

      treeView.add(this.tree, BorderLayout.NORTH);
      treeView.setBackground(this.tree.getBackground());

      this.scroller = new JScrollPane(treeView);
      // The width follows the source field's laid-out width; the height starts at 200 and is
      // trimmed in show.
      this.scroller.setPreferredSize(new Dimension(source.getWidth(), 200));

      this.add(this.scroller);
    }

    /**
     * Show the popup window that contains the JTree. Override this method to maintain the size of the window when it cannot be displayed correctly.
     */
    public void show(Component invoker, int x, int y) {
      // The popup must be shown before getLocationOnScreen can be called. The scroller is then
      // shrunk to fit between the popup's corner and the screen edge. For example, a popup at y
      // 950 on a 1080-pixel screen gets a height of 130 instead of 200. The popup is never moved,
      // only shrunk.
      super.show(invoker, x, y);

      Point location = this.getLocationOnScreen();
      Dimension screenSize = this.getToolkit().getScreenSize();

      int maxWidth = (int) (screenSize.getWidth() - location.getX());
      int maxHeight = (int) (screenSize.getHeight() - location.getY());

      Dimension scrollerSize = this.scroller.getPreferredSize();

      int height = (int) scrollerSize.getHeight();
      int width = (int) scrollerSize.getWidth();

      if (width > maxWidth) {
        width = maxWidth;
      }

      if (height > maxHeight) {
        height = maxHeight;
      }

      scroller.setPreferredSize(new Dimension(width, height));

      // The new preferred size takes effect only after revalidating and packing the popup again.
      revalidate();
      this.pack();
    }
  }
}
