/*
 * Subscriber whose inform takes any Object and does nothing with it.
 */
package com.jaltatia.flw.eventservice.test;

import com.jaltatia.flw.eventservice.Subscriber;

public class MinimalSubscriber extends Subscriber {

	public void inform (Object event) { }
}
