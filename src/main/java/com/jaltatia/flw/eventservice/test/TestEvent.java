/*
 * Event type with no state; publishing one carries only its type.
 */
package com.jaltatia.flw.eventservice.test;

public class TestEvent {
	
	public TestEvent() { }
	
}
