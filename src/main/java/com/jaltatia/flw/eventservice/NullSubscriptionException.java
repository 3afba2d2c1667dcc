/*
 * Checked exception thrown when unsubscribe is given a null subscription.
 */
package com.jaltatia.flw.eventservice;

public final class NullSubscriptionException extends Exception {
    public NullSubscriptionException() {
        super();
    }

    public NullSubscriptionException(String s) {
        super(s);
    }
}
