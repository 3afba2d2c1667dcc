/*
 * Filter that accepts every event: apply returns true for any object, null included.
 */
package com.jaltatia.flw.eventservice.filters;

import com.jaltatia.flw.eventservice.EventServiceFilter;

public final class DefaultFilter implements EventServiceFilter {

	public DefaultFilter() {
	}

    /*
     * Overridden from EventServiceFilter
     */
	public boolean apply(Object event) {
		return true;
	}
}
