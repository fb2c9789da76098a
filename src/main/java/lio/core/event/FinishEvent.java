package lio.core.event;

import java.util.EventObject;

/**
 * Event that indicates that a certain computation process has finished.
 * 
 */
public class FinishEvent extends EventObject {

	private static final long serialVersionUID = 4718368564961548012L;

	/**
     * Builds a finish event.
     * 
     * @param source Source object of the event.
     */
    public FinishEvent(final Object source) {

        // EventObject throws IllegalArgumentException when the source is null.
        super(source);

    }

}
