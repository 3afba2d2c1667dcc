/*
 * Checked exception thrown when a filtered subscription is asked for with a null filter.
 */
package com.jaltatia.flw.eventservice;

public final class NullFilterException extends Exception {
    public NullFilterException() {
        super();
    }

    public NullFilterException(String s) {
        super(s);
    }
}
