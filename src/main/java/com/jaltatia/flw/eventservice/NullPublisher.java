/*
 * Provides the shared publisher that drops every event. It is tied to NullEventServiceManager.
 */
package com.jaltatia.flw.eventservice;

public final class NullPublisher extends Publisher {
    private static NullPublisher instance = null;

    private NullPublisher() {
        super(NullEventServiceManager.getInstance(), "");
    }

    public static synchronized NullPublisher getInstance() {
        if (instance == null) {
            instance = new NullPublisher();
        }
        return instance;
    }

    public void publish(Object event) {
        //do nothing
    }

    /**
     * The Publisher constructor's call to setChannelName lands here, so the inherited name stays
     * null. The overridden publish never reads it.
     */
    public void setChannelName(String channelName) {
        //do nothing
    }



}
