/*
 * Runs JUnit checks that Endian swaps reverse byte order and that Serialize round trips keep their
 * data. suite() registers the two test methods by name, and main runs the suite in the text
 * runner.
 */
package com.jaltatia.flw.util.test;

import com.jaltatia.flw.util.Endian;
import com.jaltatia.flw.util.Serialize;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class UtilTest extends TestCase {

	public UtilTest(String name) {
		super(name);
	}
	
	public static void main(String[] args) {
		TestRunner.run(suite());
	}

	public static Test suite() {
		TestSuite suite = new TestSuite();
		// Each name must match a public test method, because JUnit 3 picks which method a TestCase
		// runs from its name.
		suite.addTest(new UtilTest("testSerialize"));
		suite.addTest(new UtilTest("testEndian"));
		return suite;
	}

	public void testEndian() {
		short s = 0x0123;
		// The two bytes trade places, so 0x0123 becomes 0x2301.
		Assert.assertTrue("short swap failed", Endian.swap(s) == (short)0x2301);
		Assert.assertTrue("short swap failed", s == Endian.swap(Endian.swap(s)));
		short s2 = (short)0xabcd;
		Assert.assertTrue("short swap failed", Endian.swap(s2) == (short)0xcdab);
		Assert.assertTrue("short swap failed", s2 == Endian.swap(Endian.swap(s2)));
		
		int i = 0x1234567;
		// The literal is 0x01234567, so its bytes 01 23 45 67 reverse to 67 45 23 01.
		Assert.assertTrue("int swap failed", Endian.swap(i) == 0x67452301);
		Assert.assertTrue("int swap failed", i == Endian.swap(Endian.swap(i)));
		// A value with its high bit set checks that sign bits survive the swap.
		int i2 = 0x89abcdef;
		Assert.assertTrue("int swap failed", Endian.swap(i2) == 0xefcdab89);
		Assert.assertTrue("int swap failed", i2 == Endian.swap(Endian.swap(i2)));
	
		long l = 0x0123456789abcdefL;
		Assert.assertTrue("long swap failed", Endian.swap(l) == 0xefcdab8967452301L);
		Assert.assertTrue("long swap failed", l == Endian.swap(Endian.swap(l)));
		
		// Float and double are checked only for a double-swap round trip, not for a particular
		// swapped value.
		float f = (float)Math.E;
		Assert.assertTrue("float swap failed", f == Endian.swap(Endian.swap(f)));
		double d = Math.PI;
		Assert.assertTrue("double swap failed", d == Endian.swap(Endian.swap(d)));
	}

	public void testSerialize() {
		StringBuffer sbIn = new StringBuffer("Serialize Test");
		try {
			StringBuffer sbOut = (StringBuffer)Serialize.serialize(sbIn);
			Assert.assertTrue("serialize method failed", sbIn.toString().equals(sbOut.toString()));
			sbOut = (StringBuffer)Serialize.bytesToObject(Serialize.objectToBytes(sbIn));
			Assert.assertTrue("objectToBytes followed by bytesToObject failed", sbIn.toString().equals(sbOut.toString()));
		}
		catch (Exception e) {
			// Any exception from the serialize calls fails the test through an assertion rather
			// than escaping as an error.
			Assert.assertTrue("Exception occurred Serialization", false);
		}
		// Covers all 256 byte values, from -128 to 127 after the cast, so the string round trip
		// must keep each one; for example, index 200 holds -56.
		byte[] barr = new byte[256];
		for (int i = 0; i < 256; i++) {
			barr[i] = (byte)i;
		}
		byte[] barrOut = Serialize.stringToBytes(Serialize.bytesToString(barr));
		Assert.assertTrue("byte array lengths are different,"
				+ " in.length=" + barr.length
				+ ",out.length=" + barrOut.length,
				 barr.length == barrOut.length);
		// The length is asserted first, so indexing barrOut here stays in range.
		for (int i = 0; i < barr.length; i++) {
			Assert.assertTrue("individual byte values different"
				+ " at index=" + i
				+ ",in=" + barr[i]
				+ ",out=" + barrOut[i],
				  barrOut[i] == barr[i]);
		}
	}
}
