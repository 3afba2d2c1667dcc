package com.jaltatia.flw.channel;

import java.io.Serializable;

/**
 * Basic channel filtering interface that allows us to pass a filter into a channel
 * and its corresponding listener.  If the <CODE>apply</CODE> method returns true, which is
 * determined based on the object represented by the implementing class, then
 * the channel or channel listener should publish the message.
 */
public interface ChannelFilter
    extends Serializable {

    /**
     * Returns true if the object matches the parameters specified in the implementing
     * class, false otherwise.
     * @param object to be filtered
     * @return true if the object passes the filter, false otherwise
     */
    public boolean apply(Object object);
}
