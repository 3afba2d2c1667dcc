/*
 * Subscription that passes every message it receives to its subscriber, with no filter.
 */
package com.jaltatia.flw.eventservice;

public final class UnfilteredSubscription extends Subscription {
    public UnfilteredSubscription(Subscriber subscriber)
            throws NullSubscriberException {
        super(subscriber);
    }

    public void notify(Object message) {
        subscriber.inform(message);
    }
}
