package com.jaltatia.flw.channel;

/**
 * Basic channel listener that filters based on a filter.  If the filter.apply()
 * method returns true then the message will be published to the channel listener.
 *
 */
public class FilteredChannelListener
  implements ChannelListener {
    private ChannelListener listener;
    private ChannelFilter    filter;


    /**
     * Creates a new instance of FilteredChannelListener with the specified listener and
     * filter associated.
     * @param listener associated channel listener that the filtered listener contains
     * @param filter instance to be used to filter messages
     * @exception NullChannelListenerException thrown if the listener is null
     * @exception NullFilterException thrown if the filter is null
     */
    public FilteredChannelListener(ChannelListener listener, ChannelFilter filter)
      throws NullChannelListenerException, NullFilterException {
        // The listener is checked first, so when both arguments are null a
        // NullChannelListenerException is thrown.
        if (listener != null) {
            this.listener = listener;
        } else {
            throw new NullChannelListenerException();
        }

        if (filter != null) {
            this.filter = filter;
        } else {
            throw new NullFilterException();
        }
    }


    /**
     * Notifies the filtered channel listener that there is a message so that
     * the filter can be applied.
     * @param object to be serviced by this listener
     */
    public void notify(Object object) {
        // Null messages never reach the filter, so filters need not handle null.
        if ((object != null) && (filter.apply(object)) && (listener != null)) {
            listener.notify(object);
        }
    }
}
