/*
 * Provides the shared do-nothing EventServiceManager. Both subscribes return NullSubscription,
 * getPublisher returns NullPublisher, and publish, unsubscribe and listener registration are
 * ignored. The map, the listener list and the pool reference it inherits are still built by the
 * superclass constructor, but the public methods shown never touch them.
 */
package com.jaltatia.flw.eventservice;

public final class NullEventServiceManager extends EventServiceManager {
    private static NullEventServiceManager instance = null;

    /**
     * The implicit super() still runs and fetches the shared EventServicePool instance.
     */
    private NullEventServiceManager() {
        //do nothing
    }

    public void addEventServiceManagerListener(EventServiceManagerListener listener) {
        //do nothing
    }

    private EventService getEventServiceForSubscribe(String eventServiceName) {
        return NullEventService.getInstance();
    }

    /**
     * Built lazily under the class lock, so one instance is shared.
     */
    public static synchronized NullEventServiceManager getInstance() {
        if (instance == null) {
            instance = new NullEventServiceManager();
        }
        return instance;
    }

    public Publisher getPublisher(String channelName) {
        return NullPublisher.getInstance();
    }

    public void publish(String eventServiceName, Object event) {
        //do nothing
    }

    public void removeEventServiceManagerListener(EventServiceManagerListener listener) {
        //do nothing
    }

    public Subscription subscribe(String eventServiceName,
                                  EventServiceFilter filter,
                                  Subscriber subscriber)
            throws NullSubscriberException,
            NullFilterException {
        // Returns without checking its arguments, so a null filter or subscriber throws nothing
        // here, despite the declared exceptions.
        return NullSubscription.getInstance();
    }

    public Subscription subscribe(String eventServiceName, Subscriber subscriber)
            throws NullSubscriberException {
        return NullSubscription.getInstance();
    }

    /**
     * Ignores the callback, so nothing is unmapped or pooled.
     */
    public void subscriberAdded(EventService eventService) {
        //do nothing
    }

    public synchronized void subscriberRemoved(EventService eventService) {
        //do nothing
    }

    /**
     * Nothing is removed and nothing is thrown, even for a null subscription.
     */
    public void unsubscribe(String eventServiceName, Subscription subscription)
            throws NullSubscriptionException {
        //do nothing
    }

}
