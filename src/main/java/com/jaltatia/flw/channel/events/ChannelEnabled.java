package com.jaltatia.flw.channel.events;

import com.jaltatia.flw.channel.Channel;

/**
 * Event that is triggered when the channel is enabled.
 *
 */
public class ChannelEnabled
    implements ChannelChangeEvent {

    private Channel channel;

    /**
     * Any channel, including null, is accepted without a check.
     */
    public ChannelEnabled(Channel channel) {

        this.channel = channel;
    }


    /**
     * Returns the channel
     * @return Channel
     */
    public Channel getChannel() {
        return channel;
    }
}
