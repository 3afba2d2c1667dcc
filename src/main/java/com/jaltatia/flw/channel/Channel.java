package com.jaltatia.flw.channel;

import com.jaltatia.flw.channel.events.ChannelDisabled;
import com.jaltatia.flw.channel.events.ChannelEnabled;
import com.jaltatia.flw.channel.events.ChannelListenerAdded;
import com.jaltatia.flw.channel.events.ChannelListenerRemoved;
import com.jaltatia.flw.multicaster.Multicaster;
import com.jaltatia.flw.multicaster.MulticasterListener;

/**
 * Represents basic pub/sub channel implementation.  Consumers wishing to simply publish to a channel
 * can utilize the channel class.<p/>
 *
 */
public class Channel {
    /**
     * Never null; both the constructor and setChannelName replace a null name with an empty
     * string.
     */
    private String            channelName;
    private boolean           enabled         = true;
    /**
     * Holds the combined Multicaster chain of channel listeners; null means none are registered.
     */
    private MulticasterListener listeners     = null;
    /**
     * Holds the chain of change listeners; null means no change events are built or sent.
     */
    private MulticasterListener changeListeners = null;

    /**
     * Creates a new instance of Channel with the specified name.  If the name is null,
     * a default blank string is set as the name.
     * @param channelName name of the channel
     */
    public Channel(String channelName) {
        if (channelName == null) {
            channelName = "";
        }
        this.channelName = channelName;
    }


    /**
     * Adds a channel change listener.  Channel change listeners are notified of all
     * of the changes of a channel.
     * @param listener listener to be added
     */
    public void addChannelChangeListener(ChannelChangeListener listener) {
        changeListeners = Multicaster.addMulticasterListener(changeListeners, listener);

    }


    /**
     * Adds a channel listener.  Channel listeners are notified of messages published
     * on the given channel.
     * @param listener listener to be added
     */
    public synchronized void addChannelListener(ChannelListener listener) {
        // Multicaster returns the new chain, so the field must be reassigned rather than mutated;
        // add and remove are synchronized so that one never overwrites the other's chain.
        listeners = Multicaster.addMulticasterListener(listeners, listener);
        // Change listeners hear of an addition only after the listener is already in the chain.
        if ((listener != null) && (changeListeners != null)) {
            changeListeners.notify(new ChannelListenerAdded(listener));
        }

    }

    /**
     * Disables the channel.  Disabled channels do not publish
     * messages to their listeners unless the channel is re-enabled.
     */
    public void disable() {
        // The flag is set before notifying, so change listeners observe the channel already
        // disabled.
        enabled = false;
        if (changeListeners != null) {
            changeListeners.notify(new ChannelDisabled(this));
        }
    }


    /**
     * (Re)enables the channel so that it again publishes
     * messages to its listeners.
     *
     */
    public void enable() {
        // The flag is set before notifying, so change listeners observe the channel already
        // enabled.
        enabled = true;
        if (changeListeners != null) {
            changeListeners.notify(new ChannelEnabled(this));
        }
    }


    /**
     * Returns the number of change listeners
     * @return the number listeners
     */
    public int getChannelChangeListenerCount() {
        return Multicaster.getListenerCount(changeListeners);
    }


    /**
     * Returns all of the change listeners for this channel.
     * @return an array of listeners
     */
    public ChannelChangeListener[] getChannelChangeListeners() {
        return (ChannelChangeListener[])Multicaster.getListeners(changeListeners, ChannelChangeListener.class);
    }


    /**
     * Returns the number of listeners
     * @return the number listeners
     */
    public int getChannelListenerCount() {
        return Multicaster.getListenerCount(listeners);
    }


    /**
     * Returns all of the listeners for this channel.
     * @return an array of listeners
     */
    public ChannelListener[] getChannelListeners() {
        return (ChannelListener[])Multicaster.getListeners(listeners, ChannelListener.class);
    }


    /**
     * Returns the channel name
     * @return String
     */
    public String getChannelName() {
        return channelName;
    }


    /**
     * A check of the enabled flag on the channel, true if enabled, false otherwise.
     * @return boolean
     */
    public boolean isEnabled() {
        return enabled;
    }


    /**
     * Publishes the object to all of the existing channel listeners if the channel is enabled.
     * @param object to publish to all of the listeners
     */
    public void publish(Object object) {
        // Null messages are dropped silently, as is everything published while the channel is
        // disabled.
        if ((listeners != null) && enabled && (object != null)) {
            listeners.notify(object);
        }

    }


    /**
     * Removes the change listener from the channel.
     * @param listener channel change listener to remove from this channel
     */
    public void removeChannelChangeListener(ChannelChangeListener listener) {
        // No change event is sent when a change listener itself is removed.
        changeListeners = Multicaster.removeMulticasterListener(changeListeners, listener);
    }


    /**
     * Removes the listener from the channel.
     * @param listener channel listener to remove from this channel
     */
    public synchronized void removeChannelListener(ChannelListener listener) {
        // The removal event is sent even if the listener was never registered.
        listeners = Multicaster.removeMulticasterListener(listeners, listener);
        if ((listener != null) && (changeListeners != null)) {
            changeListeners.notify(new ChannelListenerRemoved(listener));
        }

    }


    /**
     * Sets the name of this channel.  If the name is null, a default blank string is set as the name.
     * @param channelName desired name of the channel
     */
    public void setChannelName(String channelName) {
        if (channelName == null) {
            channelName = "";
        }
        this.channelName = channelName;
    }
}
