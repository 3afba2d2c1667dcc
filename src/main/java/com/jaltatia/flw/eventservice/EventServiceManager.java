/*
 * Maps names to EventService objects checked out of the shared pool, so clients can subscribe and
 * publish by name. A subscribe holds the map lock while it finds or creates the service and adds
 * the subscription. The manager registers itself as each service's listener. When an unsubscribe
 * leaves a service with zero subscribers, subscriberRemoved unmaps it, blanks its name, checks it
 * back into the pool and tells the manager's listeners. Publish and unsubscribe for a name with no
 * mapped service go to NullEventService, which does nothing. Every null name is treated as "".
 */
package com.jaltatia.flw.eventservice;

import java.util.ArrayList;
import java.util.HashMap;

public class EventServiceManager implements EventServiceListener {
    /**
     * Initial capacity of the name map.
     */
    private static int INITIAL_HASH_SIZE = 461;

    /**
     * Maps name to EventService. Reads and writes of the map lock on the map itself.
     */
    private HashMap eventServiceHash = new HashMap(INITIAL_HASH_SIZE);
    private ArrayList listeners = new ArrayList();
    /**
     * The singleton pool that every manager draws services from and returns them to.
     */
    private EventServicePool eventServicePool;

    public EventServiceManager() {
        eventServicePool = EventServicePool.getInstance();
    }

    public void addEventServiceManagerListener(EventServiceManagerListener listener) {
        if (listener == null) return;
        synchronized(listeners) {
            listeners.add(listener);
        }

    }

    /**
     * Callers hold the map's lock through the subscribe, so two threads missing the same name
     * share one service, and an emptying service cannot leave the map before the subscribe lands.
     */
    private EventService getEventServiceForSubscribe(String eventServiceName) {
        EventService eventService = null;
        if (eventServiceHash.containsKey(eventServiceName)) {
            // Callers already hold this lock, so this re-enters the same monitor.
            synchronized(eventServiceHash) {
                if (eventServiceHash.containsKey(eventServiceName))
                    eventService = (EventService)eventServiceHash.get(eventServiceName);
            }
        }
        if (eventService == null) {
            try {
                eventService = (EventService)eventServicePool.checkOut();
            } catch (Exception e) {
                //ignore
            }
            // If the pool fails or returns null, the shared NullEventService stands in, and its
            // subscribe hands back NullSubscription. It is neither renamed nor mapped, so a later
            // subscribe to the name tries the pool again.
            if (eventService == null) {
                return NullEventService.getInstance();
            }
            // The name is set before mapping, so that subscriberRemoved can read it back as the
            // key to remove.
            eventService.setEventServiceName(eventServiceName);
            // Registers the manager so that it hears subscriberRemoved from this service when
            // subscriptions leave.
            eventService.addEventServiceListener(this);
            synchronized(eventServiceHash) {
                eventServiceHash.put(eventServiceName, eventService);
            }
            synchronized(listeners) {
                for(int i=0;i<listeners.size();i++) {
                    EventServiceManagerListener listener = (EventServiceManagerListener)listeners.get(i);
                    // Runs with both the map lock and the listener lock held.
                    listener.eventServiceAdded(eventServiceName);
                }
            }
        }
        return eventService;
    }

    /**
     * A publisher keeps only this manager and the name, and it looks the name up on every publish.
     * A publisher taken before anyone subscribes therefore reaches the service once it exists.
     */
    public Publisher getPublisher(String channelName) {
        if (channelName == null) channelName = "";
        Publisher publisher = new Publisher(this, channelName);
        return publisher;
    }

    /**
     * Publishing to a name with no subscribers, for example "a" before any subscribe("a", ...),
     * finds no service, and NullEventService drops the event.
     */
    public void publish(String eventServiceName, Object event) {
        if (eventServiceName == null) eventServiceName = "";
        EventService eventService = null;
        synchronized(eventServiceHash) {
            eventService = (EventService)eventServiceHash.get(eventServiceName);
        }
        if (eventService == null) {
            eventService = NullEventService.getInstance();
        }
        eventService.publish(event);
    }

    public void removeEventServiceManagerListener(EventServiceManagerListener listener) {
        if (listener == null) return;
        synchronized(listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    public Subscription subscribe(String eventServiceName,
                                  EventServiceFilter filter,
                                  Subscriber subscriber)
            throws NullSubscriberException,
            NullFilterException {
        if (eventServiceName == null) eventServiceName = "";
        synchronized(eventServiceHash) {
            EventService eventService = getEventServiceForSubscribe(eventServiceName);
            // The subscribe runs under the map lock, so its subscriberAdded calls run under it
            // too.
            return eventService.subscribe(filter, subscriber);
        }
    }

    public Subscription subscribe(String eventServiceName, Subscriber subscriber)
            throws NullSubscriberException {
        if (eventServiceName == null) eventServiceName = "";
        synchronized(eventServiceHash) {
            EventService eventService = getEventServiceForSubscribe(eventServiceName);
            return eventService.subscribe(subscriber);
        }
    }

    /**
     * The manager only acts when subscriptions leave, so this does nothing.
     */
    public void subscriberAdded(EventService eventService) {
    }

    public void subscriberRemoved(EventService eventService) {
        // The name is read before it is blanked below, so the map removal and the notifications
        // use the original name.
        String eventServiceName = eventService.getEventServiceName();
        // A quick check without the lock. Only a service that has just reached zero goes on.
        if (eventService.getSubscriberCount() == 0) {
            synchronized(eventServiceHash) {
                // Checked again under the lock that subscribe holds: a subscriber that came
                // meanwhile keeps the service.
                if (eventService.getSubscriberCount() > 0) return;
                eventServiceHash.remove(eventServiceName);
            }
            // The service is out of the map before it is unhooked, blanked and pooled, so no
            // subscribe can reach it while it is being reset.
            eventService.removeEventServiceListener(this);
            eventService.setEventServiceName("");
            eventServicePool.checkIn(eventService);

            // Told from a copy, outside the lock, so a listener that publishes or subscribes here
            // cannot deadlock with a subscribe, which holds the map's lock while it tells listeners.
            Object[] copy;
            synchronized(listeners) {
                copy = listeners.toArray();
            }
            for(int i=0;i<copy.length;i++) {
                EventServiceManagerListener listener = (EventServiceManagerListener)copy[i];
                listener.eventServiceRemoved(eventServiceName);
            }
        }
    }

    /**
     * A name with no mapped service sends the call to NullEventService, which ignores it. Even a
     * null subscription then throws nothing, and a subscription made under another name is not
     * removed.
     */
    public void unsubscribe(String eventServiceName, Subscription subscription)
            throws NullSubscriptionException {
        if (eventServiceName == null) eventServiceName = "";
        EventService eventService = null;
        synchronized(eventServiceHash) {
            if (eventServiceHash.containsKey(eventServiceName)) {
                if (eventServiceHash.containsKey(eventServiceName))
                    eventService = (EventService)eventServiceHash.get(eventServiceName);
                else
                    eventService = NullEventService.getInstance();
            } else {
                eventService = NullEventService.getInstance();
            }
        }
        // Runs outside the map lock, because EventService.unsubscribe calls back into
        // subscriberRemoved, which takes that lock itself.
        eventService.unsubscribe(subscription);
    }

}
