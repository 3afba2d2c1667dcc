package com.jaltatia.flw.channel;

import com.jaltatia.flw.channel.events.ChannelChangeEvent;
import com.jaltatia.flw.channel.events.ChannelDisabled;
import com.jaltatia.flw.channel.events.ChannelEnabled;
import com.jaltatia.flw.channel.events.ChannelListenerAdded;
import com.jaltatia.flw.channel.events.ChannelListenerRemoved;
import com.jaltatia.flw.multicaster.MulticasterListener;

/**
 * Enables listeners to be notified of changes to the given channel in question (e.g. new or removed listeners,
 * disabled/enabled).<p/>
 *
 */
public abstract class ChannelChangeListener
  implements MulticasterListener {

    public ChannelChangeListener() {
    }


    /**
     * Notifies the listener that the channel was disabled.
     * @param channel channel that change occured on.
     */
    public abstract void channelDisabled(Channel channel);


    /**
     * Notifies the listener that the channel was enabled.
     * @param channel channel that change occured on.
     */
    public abstract void channelEnabled(Channel channel);


    /**
     * Notifies the listener that a new channel listener was added.
     * @param listener listener that was added to the channel
     */
    public abstract void channelListenerAdded(ChannelListener listener);


    /**
     * Notifies the listener that a channel listener was removed.
     * @param listener listener that was removed from the channel
     */
    public abstract void channelListenerRemoved(ChannelListener listener);


    /**
     * Handles the notification from the channel publisher noting that the channel changed
     * in some way.
     * @param obj change event, dispatched to the matching callback; other objects are ignored
     */
    public void notify(Object obj) {
        // Anything that is not a ChannelChangeEvent is ignored, and so is any unrecognised event
        // subtype.
        if (obj instanceof ChannelChangeEvent) {
            // Each subtype maps to exactly one abstract callback; a new event type needs its own
            // branch here.
            if (obj instanceof ChannelListenerAdded) {
                ChannelListenerAdded event = (ChannelListenerAdded)obj;

                channelListenerAdded(event.getListener());
            } else if (obj instanceof ChannelListenerRemoved) {
                ChannelListenerRemoved event = (ChannelListenerRemoved)obj;

                channelListenerRemoved(event.getListener());
            } else if (obj instanceof ChannelEnabled) {
                ChannelEnabled event = (ChannelEnabled)obj;

                channelEnabled(event.getChannel());
            } else if (obj instanceof ChannelDisabled) {
                ChannelDisabled event = (ChannelDisabled)obj;

                channelDisabled(event.getChannel());
            }
        }
    }
}
