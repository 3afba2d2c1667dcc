package com.jaltatia.flw.eventservice;

/**
 * subscriberAdded runs while the service holds its listener lock; subscriberRemoved runs outside it.
 */
public interface EventServiceListener {
    public void subscriberAdded(EventService eventService);
    public void subscriberRemoved(EventService eventService);
}
