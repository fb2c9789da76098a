package lio.core.errormanagement;

/**
 * Interface implemented by resources that manage error logs.
 */
public interface LiOErrorLog {

    /**
     * Add a message to this error log.
     * @param s  Message to add to the log.
     */
    public void addMessage(String s);
}
