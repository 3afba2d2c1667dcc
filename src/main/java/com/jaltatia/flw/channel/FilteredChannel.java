package com.jaltatia.flw.channel;

/**
 * Basic channel that adds the use of a filter to its functionality.  If the filter
 * does not qualify the object, the object will not be published to the channel's listeners.
 *
 */
public class FilteredChannel
  extends Channel {
    private ChannelFilter filter;

    /**
     * Creates a new instance of FilteredChannel with the specified name
     * @param channelName name of the channel
     * @param filter instance to be used to filter messages
     * @exception NullFilterException thrown if the filter is null
     */
    public FilteredChannel(String channelName, ChannelFilter filter) throws NullFilterException {
        // The name is set before the filter check, but the object is discarded when the filter is
        // null.
        super(channelName);

        if (filter != null) {
            this.filter = filter;
        } else {
            throw new NullFilterException();
        }
    }


    /**
     * Publishes the object to all of the existing channel listeners only if the filter apply()
     * method returns true.
     * @param object to be published to all existing listeners
     */
    public void publish(Object object) {
        // The filter runs before the enabled check in Channel, so it still sees messages published
        // while disabled.
        if ((object != null) && (filter.apply(object))) {
            super.publish(object);
        }
    }
}
