/*
 * Exercises the Assert helpers: passing checks must return quietly, and each failing check must
 * throw AssertException. Each message is compared word for word, which fixes the failure-kind
 * prefix and the trailing period the helpers add to the caller's text.
 */
package com.jaltatia.flw.assert_.test;

import com.jaltatia.flw.assert_.Assert;
import com.jaltatia.flw.assert_.AssertException;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class AssertTest extends TestCase {

	public AssertTest(String name) {
		super(name);
	}

	public static void main(String[] args) {
		TestRunner.run(suite());
	}

	public static Test suite() {
		TestSuite suite = new TestSuite();
		suite.addTest(new AssertTest("testChecks"));
		return suite;
	}

	public void testChecks() {
		Assert.precondition(true, "x must be positive");
		Assert.assertEquals(3, 3);
		Assert.assertObject("not null");
		try {
			Assert.precondition(false, "x must be positive");
			fail("precondition passed");
		} catch (AssertException e) {
			assertEquals("Precondition Failure: x must be positive.", e.getMessage());
		}
		try {
			Assert.postcondition(false, "done");
			fail("postcondition passed");
		} catch (AssertException e) {
			assertEquals("Postcondition Failure: done.", e.getMessage());
		}
		try {
			Assert.assertEquals(3, 4);
			fail("assertEquals passed");
		} catch (AssertException e) {
			// The expected text has no space between the quoted expected value and "but was:", so
			// any change to that message format breaks this assertion.
			assertEquals("Assertion Failure: expected:\"3\"but was:\"4\".", e.getMessage());
		}
		try {
			Assert.assertObject(null, "no object");
			fail("assertObject passed");
		} catch (AssertException e) {
			assertEquals("Assertion Failure (Object): no object.", e.getMessage());
		}
	}
}
