/*
 * Listener that ignores every message, so speed runs measure only dispatch.
 */
package com.jaltatia.flw.channel.test;

import com.jaltatia.flw.channel.ChannelListener;

public class MinimalChannelListener
    implements ChannelListener {

    public void notify(Object object) {
    }
}
