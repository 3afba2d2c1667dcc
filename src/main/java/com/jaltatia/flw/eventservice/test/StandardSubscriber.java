/*
 * Subscriber with an empty handler for TestEvent, so delivery does no work.
 */
package com.jaltatia.flw.eventservice.test;

import com.jaltatia.flw.eventservice.Subscriber;

public class StandardSubscriber extends Subscriber {

	/*
	 * Overridden from Subscriber
	 */
	public void inform (TestEvent event) { }
}
