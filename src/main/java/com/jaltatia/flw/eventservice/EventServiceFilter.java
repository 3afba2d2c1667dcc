/*
 * Narrows ChannelFilter to the filters that event-service subscriptions accept.
 */
package com.jaltatia.flw.eventservice;

import com.jaltatia.flw.channel.ChannelFilter;

public interface EventServiceFilter extends ChannelFilter {
}
