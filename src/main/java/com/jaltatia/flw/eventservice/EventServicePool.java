/*
 * Holds the single shared pool of EventService objects. create makes an unnamed service, isValid
 * accepts any non-null object, and getInstance builds the pool lazily under the class lock.
 */
package com.jaltatia.flw.eventservice;

import com.jaltatia.flw.pool.ObjectPool;

public class EventServicePool extends ObjectPool {
    private static EventServicePool instance = null;

    private EventServicePool() {
    }

    protected Object create() throws Exception {
        return new EventService("");
    }

    protected void expire(Object obj) {
        obj = null;
    }

    public static synchronized EventServicePool getInstance() {
        if (instance == null) {
            instance = new EventServicePool();
        }
        return instance;
    }

    protected boolean isValid(Object obj) {
        return obj != null;
    }
}
