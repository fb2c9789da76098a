package lio.core.errormanagement;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * This class implements a PrintStream (by default, error output stream) that
 * can be used an error log.
 */

public class LiOPrintStreamErrorLog extends PrintStream implements LiOErrorLog {

    /**
     * Creates an LiOPrintStreamErrorLog as an System.err stream.
     */
    public LiOPrintStreamErrorLog() {
        // Messages go to the standard error stream unless another stream is given.
        super(System.err);

    }

    /**
     * Creates an LiOPrintStreamErrorLog using the parameter given as a stream.
     * 
     * @param out Stream we want to use as an Print Stream.
     */
    public LiOPrintStreamErrorLog(final OutputStream out) {

        super(out);
    }

    /**
     * Add a message to the stream.
     * 
     * @param s Message we want to add as an String.
     */
    public void addMessage(final String s) {
        // Unlike the text area log, messages carry no timestamp; println ends each one with the
        // line separator.
        println(s);
    }

}
