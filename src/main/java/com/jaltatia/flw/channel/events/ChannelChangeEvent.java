package com.jaltatia.flw.channel.events;

/**
 * Allows marking events as those triggered by channel changes.  All channel change events
 * implement this interface so that when "notify" is called on the ChannelChangeListener, the
 * change listener can differentiate between the types of change events.
 *
 */
public interface ChannelChangeEvent {
}
