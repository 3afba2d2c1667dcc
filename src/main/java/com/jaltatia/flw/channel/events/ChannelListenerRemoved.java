package com.jaltatia.flw.channel.events;

import com.jaltatia.flw.channel.ChannelListener;

/**
 * Event which is triggered when a listener is removed from the channel.
 *
 */
public class ChannelListenerRemoved
    implements ChannelChangeEvent {

    private ChannelListener listener;

    /**
     * Holds the listener that was removed, not the channel it was removed from.
     */
    public ChannelListenerRemoved(ChannelListener listener) {

        this.listener = listener;
    }


    /**
     * Returns the channel listener that was removed
     * @return ChannelListener
     */
    public ChannelListener getListener() {
        return listener;
    }
}
