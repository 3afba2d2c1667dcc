package com.jaltatia.flw.eventservice;

/**
 * Passes a message to the subscriber only when the filter accepts it.
 */
public final class FilteredSubscription extends Subscription {
    private EventServiceFilter filter;

    public FilteredSubscription(EventServiceFilter filter, Subscriber subscriber)
            throws NullSubscriberException, NullFilterException {
        // The subscriber check in the superclass runs before the filter check.
        super(subscriber);
        if (filter != null) {
            this.filter = filter;
        } else {
            throw new NullFilterException();
        }
    }

    public EventServiceFilter getFilter() {
        return filter;
    }

    public void notify(Object message) {
        if (filter.apply(message)) {
            subscriber.inform(message);
        }
    }
}
