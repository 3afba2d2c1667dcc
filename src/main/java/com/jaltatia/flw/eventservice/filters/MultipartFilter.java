/*
 * Chains filters given to addFilter and accepts an event only if each accepts it, asked in order
 * of adding.
 */
package com.jaltatia.flw.eventservice.filters;

import com.jaltatia.flw.eventservice.EventServiceFilter;

import java.util.ArrayList;
import java.util.Iterator;

public final class MultipartFilter implements EventServiceFilter  {

	private ArrayList list = null;
	
	public MultipartFilter() {
		list = new ArrayList();
	}
	
	public void addFilter(EventServiceFilter filter) {
		list.add(filter);
	}
	
	/*
	 * Overridden from EventServiceFilter
	 */
	public boolean apply(Object event) {
		
		EventServiceFilter filter = null;
		Iterator itor = list.iterator();
		boolean status = true;
		
		// Stops at the first false, so later filters never see that event; an empty list yields
		// true.
		while (itor.hasNext() && status)
		{
			filter = (EventServiceFilter)itor.next();
		
			status = filter.apply(event);
		}
		
		return status;
	}
}
