/*
 * Checked exception thrown when a subscription is asked for with a null subscriber.
 */
package com.jaltatia.flw.eventservice;

public final class NullSubscriberException extends Exception {
    public NullSubscriberException() {
        super();
    }

    public NullSubscriberException(String s) {
        super(s);
    }
}
