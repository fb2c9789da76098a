package lio.core.event;

import java.util.EventListener;

/**
 * Event listener to test when the algorithm has finished the computing work.
 */
public interface LiOEventListener extends EventListener {

    /**
     * Process a finished event fired by one of the listened objects.
     * @param evtObj  Event object.
     */
    public void finishEventFired(FinishEvent evtObj);
}
