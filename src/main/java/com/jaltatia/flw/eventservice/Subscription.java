/*
 * A channel listener that holds one non-null subscriber. Each subclass decides in notify whether a
 * message is passed on to it.
 */
package com.jaltatia.flw.eventservice;

import com.jaltatia.flw.channel.ChannelListener;

public abstract class Subscription implements ChannelListener {
    /**
     * Protected, so subclasses call inform on it directly.
     */
    protected Subscriber subscriber;

    public Subscription(Subscriber subscriber) throws NullSubscriberException {
        if (subscriber != null) {
           this.subscriber = subscriber;
        } else {
           throw new NullSubscriberException();
        }
    }

    public Subscriber getSubscriber() {
        return subscriber;
    }

    public abstract void notify(Object message);
}
