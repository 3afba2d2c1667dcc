package com.jaltatia.flw.multicaster.test;

import com.jaltatia.flw.multicaster.MulticasterListener;

/**
 * This class is the minimal implementation for
 * a MulticastListener.  It just does nothing.
 * This is used for the basic speed test.
 */
public class MinimalMulticastListener implements MulticasterListener {
    /**
     * Empty on purpose so the speed test measures only dispatch cost.
     */
    public void notify(Object o) {
    }
}
