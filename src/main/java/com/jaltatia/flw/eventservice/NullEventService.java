/*
 * Provides the shared do-nothing EventService. Publish, unsubscribe and listener calls are
 * ignored, both subscribes return NullSubscription without checking their arguments, the count is
 * always 0 and the name is always "".
 */
package com.jaltatia.flw.eventservice;

public final class NullEventService extends EventService {
    private static NullEventService instance = null;

    private NullEventService() {
        super("");
    }

    /**
     * Because listeners are dropped, no manager hears subscriberRemoved from this service, so it
     * never enters the pool.
     */
    public void addEventServiceListener(EventServiceListener listener) {
        //do nothing
    }

    public String getEventServiceName() {
        return "";
    }

    /**
     * Built lazily under the class lock, so every caller shares one instance.
     */
    public static synchronized NullEventService getInstance() {
        if (instance == null) {
            instance = new NullEventService();
        }
        return instance;
    }

    public int getSubscriberCount() {
        return 0;
    }

    public void publish(Object event) {
        //do nothing
    }

    public void removeEventServiceListener(EventServiceListener listener) {
        //do nothing
    }

    public void setName(String eventServiceName) {
        //do nothing
    }

    public Subscription subscribe(EventServiceFilter filter, Subscriber subscriber) {
        return NullSubscription.getInstance();
    }


    public Subscription subscribe(Subscriber subscriber) {
        return NullSubscription.getInstance();
    }

    public void unsubscribe(Subscription subscription) {
        //do nothing
    }
}
