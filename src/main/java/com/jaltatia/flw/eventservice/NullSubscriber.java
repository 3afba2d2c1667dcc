/*
 * Provides the shared subscriber that ignores events. Because inform is overridden, the inherited
 * call to method(event) never runs.
 */
package com.jaltatia.flw.eventservice;

public final class NullSubscriber extends Subscriber {
    private static NullSubscriber instance = null;

    private NullSubscriber() {
    }

    public static synchronized NullSubscriber getInstance() {
        if (instance == null) {
            instance = new NullSubscriber();
        }
        return instance;
    }

    public void inform(Object event) {
        //do nothing
    }
}
