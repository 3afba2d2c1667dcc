/*
 * Sends events to whatever service its manager currently maps under a stored name. Each publish
 * looks the name up again.
 */
package com.jaltatia.flw.eventservice;

public class Publisher {
    private String channelName;
    private EventServiceManager eventServiceManager;

    /**
     * Protected, so instances come from EventServiceManager.getPublisher or from subclasses.
     */
    protected Publisher(EventServiceManager eventServiceManager, String channelName) {
        setChannelName(channelName);
        this.eventServiceManager = eventServiceManager;
    }

    public void publish(Object event) {
        eventServiceManager.publish(channelName, event);
    }

    /**
     * A null name becomes "", the same key the manager uses for a null name.
     */
    public void setChannelName(String channelName) {
        if (channelName == null) channelName = "";
        this.channelName = channelName;
    }
}
