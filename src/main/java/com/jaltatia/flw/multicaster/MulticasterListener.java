package com.jaltatia.flw.multicaster;

/**
 * This interface is the listener callback interface for
 * any event objects using the Multicaster.
 * Also, note the order in which events are 
 * received is undefined. <br/>
 * <br/>
 */
public interface MulticasterListener {
    /**
     * May be called from a Multicaster in any order relative to other listeners.
     */
    public abstract void notify(Object eventObj);
}
