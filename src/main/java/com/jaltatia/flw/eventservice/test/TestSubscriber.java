/*
 * Subscriber whose only handler takes a TestEvent and does nothing.
 */
package com.jaltatia.flw.eventservice.test;

import com.jaltatia.flw.eventservice.Subscriber;

public class TestSubscriber extends Subscriber {

	/*
	 * Overridden from Subscriber
	 */
	public void inform (TestEvent event) {
	}
}
