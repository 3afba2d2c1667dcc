package com.jaltatia.flw.channel;

import com.jaltatia.flw.multicaster.MulticasterListener;

/**
 * Interface that should be extended by objects that listen to channels to receive messages.
 *
 */
public interface ChannelListener extends MulticasterListener {
}
