/*
 * Test listener that stores each notification object, so getLastObject returns the latest one, or
 * null before any notify.
 */
package com.jaltatia.flw.multicaster.test;

import com.jaltatia.flw.multicaster.MulticasterListener;

public class TestMulticastListener implements MulticasterListener {

    private Object lastObject;

    public TestMulticastListener() {
    }

    public Object getLastObject() {
        return lastObject;
    }

    public void notify(Object eventObj) {
        lastObject = eventObj;
    }
}
