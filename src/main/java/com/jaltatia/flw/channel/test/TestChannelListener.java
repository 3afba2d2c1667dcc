/*
 * Channel listener that keeps only the most recently delivered object, null until the first
 * notify, for assertions to read.
 */
package com.jaltatia.flw.channel.test;

import com.jaltatia.flw.channel.ChannelListener;

public class TestChannelListener
  implements ChannelListener {
    private Object lastObject;


    public Object getLastObject() {
        return lastObject;
    }


    public void notify(Object object) {
        this.lastObject = object;
    }
}
