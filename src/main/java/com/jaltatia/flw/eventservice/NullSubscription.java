/*
 * Provides the shared subscription that drops messages. NullEventService and
 * NullEventServiceManager return it from their subscribe calls.
 */
package com.jaltatia.flw.eventservice;

public final class NullSubscription extends Subscription {
    private static NullSubscription instance = null;

    private NullSubscription() throws NullSubscriberException {
        super(NullSubscriber.getInstance());
    }

    /**
     * NullSubscriber.getInstance never returns null, so the exception caught here cannot arise.
     * The catch is needed only because the constructor declares it.
     */
    public static synchronized NullSubscription getInstance() {
        if (instance == null) {
            try {
                instance = new NullSubscription();
            } catch (NullSubscriberException e) {
                //ignore
            }
        }
        return instance;
    }

    public Subscriber getSubscriber() {
        return NullSubscriber.getInstance();
    }

    /**
     * Drops the message, so the subscriber's inform is never reached.
     */
    public void notify(Object message) {
        //do nothing
    }
}
