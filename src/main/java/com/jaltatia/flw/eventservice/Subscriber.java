/*
 * Base class for event receivers. Its inform hands each event to the inherited method, which is
 * set up with the name "inform".
 */
package com.jaltatia.flw.eventservice;

import com.jaltatia.flw.util.EventMethodReflection;

public abstract class Subscriber extends EventMethodReflection {
    public Subscriber() {
        super("inform");
    }

    public void inform(Object event) {
        method(event);
    }
}
