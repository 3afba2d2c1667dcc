/*
 * Told by name when a manager maps a new event service or drops one that has emptied.
 */
package com.jaltatia.flw.eventservice;

public interface EventServiceManagerListener {
    public void eventServiceAdded(String eventServiceName);
    public void eventServiceRemoved(String eventServiceName);
}
