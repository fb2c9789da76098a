package lio.core.errormanagement;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.JTextArea;

/**
 * This class implements a swing JTextArea that can be used as an error log
 * 
 * 
 */
public class LiOJTextAreaErrorLog extends JTextArea implements LiOErrorLog {

    /**
     * Fixed for Serializable, since JTextArea is serializable.
     */
    private static final long serialVersionUID = 6706951143370467006L;

    /**
     * Creates an LiOJTextAreaErrorLog
     */
    public LiOJTextAreaErrorLog() {
        super();
        setEditable(false); // Just an output field

    }

    /**
     * Add a line to the JTextArea.
     * 
     * @param s Message we want to add to th error log.
     */
    public void addMessage(final String s) {

        // Each entry is prefixed with the time of day in the default locale's medium style; no
        // date is included.
        String time = DateFormat.getTimeInstance(DateFormat.MEDIUM).format(
                new Date(System.currentTimeMillis()));
        // The trailing newline keeps every message on its own line.
        this.append(time + ": " + s + "\n");

    }

}
