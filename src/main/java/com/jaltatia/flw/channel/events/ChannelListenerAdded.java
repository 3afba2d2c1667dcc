package com.jaltatia.flw.channel.events;

import com.jaltatia.flw.channel.ChannelListener;

/**
 * Event which is triggered when a new listener is added to the channel.
 *
 */
public class ChannelListenerAdded
    implements ChannelChangeEvent {

    private ChannelListener listener;

    /**
     * Holds the listener that was added, not the channel it was added to.
     */
    public ChannelListenerAdded(ChannelListener listener) {

        this.listener = listener;
    }


    /**
     * Returns the channel listener that was added
     * @return ChannelListener
     */
    public ChannelListener getListener() {
        return listener;
    }
}
