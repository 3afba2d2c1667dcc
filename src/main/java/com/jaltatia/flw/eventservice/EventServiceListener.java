package com.jaltatia.flw.eventservice;

/**
 * Callbacks run while the service holds its listener lock.
 */
public interface EventServiceListener {
    public void subscriberAdded(EventService eventService);
    public void subscriberRemoved(EventService eventService);
}
