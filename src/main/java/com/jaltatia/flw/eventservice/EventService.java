/*
 * Runs one named publish-subscribe service on top of a Channel, which holds the subscriptions, the
 * name and the subscriber count. Each subscribe wraps the subscriber in a FilteredSubscription or
 * an UnfilteredSubscription, adds it to the channel, and then tells every EventServiceListener
 * through subscriberAdded. Unsubscribe takes the subscription off the channel and then calls
 * subscriberRemoved. Publish goes straight to the channel. The listener list has its own lock,
 * separate from any lock the channel uses.
 */
package com.jaltatia.flw.eventservice;

import com.jaltatia.flw.channel.Channel;

import java.util.ArrayList;

public class EventService {
    private Channel channel;
    /**
     * Holds EventServiceListener objects in a raw list, and every access locks the list itself.
     * Add does not check for duplicates, so a listener added twice is told twice, and each remove
     * takes out only its first occurrence.
     */
    private ArrayList listeners = new ArrayList();

    /**
     * A null channel throws this checked exception, so the channel field is never null once either
     * constructor has finished.
     */
    public EventService(Channel channel) throws NullChannelException {
        if (channel != null) {
            this.channel = channel;
        } else {
            throw new NullChannelException();
        }
    }
    public EventService(String name) {
        channel = new Channel(name);
    }

    public void addEventServiceListener(EventServiceListener listener) {
        if (listener == null) return;
        synchronized(listeners) {
            listeners.add(listener);
        }
    }

    public String getEventServiceName() {
        return channel.getChannelName();
    }
    public int getSubscriberCount() {
        return channel.getChannelListenerCount();
    }

    public void publish(Object event) {
        channel.publish(event);
    }

    public void removeEventServiceListener(EventServiceListener listener) {
        if (listener == null) return;
        // The membership check runs under the same lock as the remove, so a concurrent add is seen.
        synchronized(listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * A null name becomes "". The method is protected so that the manager in this package can
     * rename pooled services.
     */
    protected void setEventServiceName(String name) {
        if (name == null) name = "";
        channel.setChannelName(name);
    }

    public Subscription subscribe(EventServiceFilter filter, Subscriber subscriber)
            throws NullSubscriberException,
            NullFilterException {
        if (subscriber == null) {
            throw new NullSubscriberException();
        }
        if (filter == null) {
            throw new NullFilterException();
        }
        // The null checks above throw before anything is built. The subscription joins the channel
        // before listeners are told, so a listener that reads the count already sees it.
        Subscription subscription = new FilteredSubscription(filter, subscriber);
        channel.addChannelListener(subscription);
        synchronized(listeners) {
            for(int i=0;i<listeners.size();i++) {
                EventServiceListener listener = (EventServiceListener)listeners.get(i);
                listener.subscriberAdded(this);
            }
        }
        return subscription;
    }

    public Subscription subscribe(Subscriber subscriber)
            throws NullSubscriberException {
        if (subscriber == null) {
            throw new NullSubscriberException();
        }
        Subscription subscription = new UnfilteredSubscription(subscriber);
        channel.addChannelListener(subscription);
        synchronized(listeners) {
            for(int i=0;i<listeners.size();i++) {
                EventServiceListener listener = (EventServiceListener)listeners.get(i);
                listener.subscriberAdded(this);
            }
        }
        return subscription;
    }

    public void unsubscribe(Subscription subscription)
            throws NullSubscriptionException {
        if (subscription == null) {
            throw new NullSubscriptionException();
        }
        // The channel drops the subscription before listeners run, so a count read in
        // subscriberRemoved already leaves it out. The manager relies on this to detect zero.
        channel.removeChannelListener(subscription);
        // Listeners are told from a copy, outside the lock, so one that removes itself (as the
        // manager does when the service empties) does not make the loop skip the next one.
        Object[] copy;
        synchronized(listeners) {
            copy = listeners.toArray();
        }
        for(int i=0;i<copy.length;i++) {
            EventServiceListener listener = (EventServiceListener)copy[i];
            listener.subscriberRemoved(this);
        }
    }
}
