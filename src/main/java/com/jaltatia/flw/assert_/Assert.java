package com.jaltatia.flw.assert_;

/**
 *  This class group together the Assert/AssertException interfaces.
 *  <p>
 * <p>This is a java solution doing equivalent functions to the ASSERT macro
 * (provided the programmer uses the PRECONDITION and POSTCONDITION methods appropriately).</p>
 *  <p/>
 */
public class Assert
{
	public static final boolean COMPILE_ASSERT=true;
	
	/**
	 * Assert that predicate is true.
	 * If predicate is true, did nothing, otherwise, throws an AssertException.
	 */
	public static void assertByte(byte predicate)
	throws AssertException
	{
		// Passing a null cause makes the two-argument overload throw the generic message without a
		// cause.
		assertByte(predicate,null);
	}
	
	/**
	 * Assert that predicate is true.
	 * If predicate is true, did nothing, otherwise, throws an AssertException filled with "cause".
	 */
	public static void assertByte(byte predicate, String cause)
	throws AssertException
	{
		// Only zero fails. Any non-zero value passes, negative ones included, so the byte is read
		// as a C-style truth value.
		if (predicate == 0)
		{
			if (cause != null)
			{
				throw new AssertException("Assertion Failure (byte): " + cause + ".");
			}
			else
			{
				throw new AssertException("Assertion failed (byte).");
			}
		}
	}
	
	/**
	 * Assert that predicate is true.
	 * If predicate is true, did nothing, otherwise, throws an AssertException.
	 */
	public static void assertChar(char predicate)
	throws AssertException
	{
		assertChar(predicate,null);
	}
	
	/**
	 * Assert that predicate is true.
	 * If predicate is true, did nothing, otherwise, throws an AssertException filled with "cause".
	 */
	public static void assertChar(char predicate, String cause)
	throws AssertException
	{
		if (predicate == 0)
		{
			if (cause != null)
			{
				throw new AssertException("Assertion Failure (char): " + cause + ".");
			}
			else
			{
				throw new AssertException("Assertion failed (char).");
			}
		}
	}
	
	/**
	 * Assert that predicate is true.
	 * If predicate is true, did nothing, otherwise, throws an AssertException.
	 */
	public static void assertDouble(double predicate)
	throws AssertException
	{
		assertDouble(predicate,null);
	}
	
	/**
	 * Assert that predicate is true.
	 * If predicate is true, did nothing, otherwise, throws an AssertException filled with "cause".
	 */
	public static void assertDouble(double predicate, String cause)
	throws AssertException
	{
		// Both 0.0 and -0.0 equal 0 and fail. NaN never equals 0, so a NaN predicate passes.
		if (predicate == 0)
		{
			if (cause != null)
			{
				throw new AssertException("Assertion Failure (double): " + cause + ".");
			}
			else
			{
				throw new AssertException("Assertion failed (double).");
			}
		}
	}
	
	/**
	 * Assert that predicate is true.
	 * If predicate is true, did nothing, otherwise, throws an AssertException.
	 */
	public static void assertFloat(float predicate)
	throws AssertException
	{
		assertFloat(predicate,null);
	}
	
	/**
	 * Assert that predicate is true.
	 * If predicate is true, did nothing, otherwise, throws an AssertException filled with "cause".
	 */
	public static void assertFloat(float predicate, String cause)
	throws AssertException
	{
		// The float check follows the double rule: 0.0f and -0.0f fail, and NaN passes.
		if (predicate == 0)
		{
			if (cause != null)
			{
				throw new AssertException("Assertion Failure (float): " + cause + ".");
			}
			else
			{
				throw new AssertException("Assertion failed (float).");
			}
		}
	}
	
	/**
	 * Assert that predicate is true.
	 * If predicate is true, did nothing, otherwise, throws an AssertException.
	 */
	public static void assertInt(int predicate)
	throws AssertException
	{
		assertInt(predicate,null);
	}
	
	/**
	 * Assert that predicate is true.
	 * If predicate is true, did nothing, otherwise, throws an AssertException filled with "cause".
	 */
	public static void assertInt(int predicate, String cause)
	throws AssertException
	{
		// Only zero fails. Any other int passes, negative values included.
		if (predicate == 0)
		{
			if (cause != null)
			{
				throw new AssertException("Assertion Failure (int): " + cause + ".");
			}
			else
			{
				throw new AssertException("Assertion failed (int).");
			}
		}
	}

	/**
	 * Assert that predicate is true.
	 * If predicate is true, did nothing, otherwise, throws an AssertException.
	 */
	public static void assertLong(long predicate)
	throws AssertException
	{
		assertLong(predicate,null);
	}
	
	/**
	 * Assert that predicate is true.
	 * If predicate is true, did nothing, otherwise, throws an AssertException filled with "cause".
	 */
	public static void assertLong(long predicate, String cause)
	throws AssertException
	{
		// Only 0L fails. Any other long passes.
		if (predicate == 0)
		{
			if (cause != null)
			{
				throw new AssertException("Assertion Failure (long): " + cause + ".");
			}
			else
			{
				throw new AssertException("Assertion failed (long).");
			}
		}
	}
	
	/**
	 * Assert that predicate is not null.
	 * If predicate is not null, did nothing, otherwise, throws an AssertException.
	 */
	public static void assertObject(Object predicate)
	throws AssertException
	{
		assertObject(predicate,null);
	}
	
	/**
	 * Assert that predicate is not null.
	 * If predicate is not null, did nothing, otherwise, throws an AssertException filled with "cause".
	 */
	public static void assertObject(Object predicate, String cause)
	throws AssertException
	{
		// Only null fails. Any non-null object passes, even Boolean.FALSE or an Integer holding
		// zero.
		if (predicate == null)
		{
			if (cause != null)
			{
				throw new AssertException("Assertion Failure (Object): " + cause + ".");
			}
			else
			{
				throw new AssertException("Assertion failed (Object).");
			}
		}
	}
	
	/**
	 * Assert that predicate is true.
	 * If predicate is true, did nothing, otherwise, throws an AssertException.
	 */
	public static void assertShort(short predicate)
	throws AssertException
	{
		assertShort(predicate,null);
	}
	
	/**
	 * Assert that predicate is true.
	 * If predicate is true, did nothing, otherwise, throws an AssertException filled with "cause".
	 */
	public static void assertShort(short predicate, String cause)
	throws AssertException
	{
		if (predicate == 0)
		{
			if (cause != null)
			{
				throw new AssertException("Assertion Failure (short): " + cause + ".");
			}
			else
			{
				throw new AssertException("Assertion failed (short).");
			}
		}
	}
	
	/**
	 * Assert that predicate is true.
	 * If predicate is true, did nothing, otherwise, throws an AssertException.
	 */
	public static void assertBoolean(boolean predicate)
	throws AssertException
	{
		assertBoolean(predicate,null);
	}
	
	/**
	 * Assert that predicate is true.
	 * If predicate is true, did nothing, otherwise, throws an AssertException filled with "cause".
	 */
	public static void assertBoolean(boolean predicate, String cause)
	throws AssertException
	{
		// This is the plain boolean form. Its message carries no type tag, unlike the numeric
		// variants.
		if (predicate == false)
		{
			if (cause != null)
			{
				throw new AssertException("Assertion Failure: " + cause + ".");
			}
			else
			{
				throw new AssertException("Assertion failed.");
			}
		}
	}
	
	/**
	 * Assert that expected and actual are equal.
	 * If expected == actual, did nothing, otherwise, throws an AssertException.
	 */
	public static void assertEquals(byte expected, byte actual)
	throws AssertException
	{
		// The default cause is built before the call, so this path never reaches the null-cause
		// branch. With 3 and 4 the message reads: Assertion Failure: expected:"3"but was:"4".
		assertEquals(expected, actual,
				"expected:\"" + expected + "\"" + "but was:\"" + actual + "\"");
	}
	
	/**
	 * Assert that expected and actual are equal.
	 * If expected == actual, did nothing, otherwise, throws an AssertException filled with "cause".
	 */
	public static void assertEquals(byte expected, byte actual, String cause)
	throws AssertException
	{
		// Exact comparison. Bytes are widened to int, so the sign is kept: (byte)-1 does not equal
		// (byte)255 after the cast.
		if (expected != actual)
		{
			if (cause != null)
			{
				throw new AssertException("Assertion Failure: " + cause + ".");
			}
			else
			{
				throw new AssertException("Assertion Failure: "
						+ " expected:\"" + expected + "\""
						+ "but was:\"" + actual + "\"");
			}		
		}
	}

	/**
	 * Assert that expected and actual are equal.
	 * If expected == actual, did nothing, otherwise, throws an AssertException.
	 */
	public static void assertEquals(char expected, char actual)
	throws AssertException
	{
		assertEquals(expected, actual,
				"expected:\"" + expected + "\"" + "but was:\"" + actual + "\"");
	}
	
	/**
	 * Assert that expected and actual are equal.
	 * If expected == actual, did nothing, otherwise, throws an AssertException filled with "cause".
	 */
	public static void assertEquals(char expected, char actual, String cause)
	throws AssertException
	{
		// Chars compare by their numeric code, so 'a' and 'A' differ.
		if (expected != actual)
		{
			if (cause != null)
			{
				throw new AssertException("Assertion Failure: " + cause + ".");
			}
			else
			{
				throw new AssertException("Assertion Failure: "
						+ " expected:\"" + expected + "\""
						+ "but was:\"" + actual + "\"");
			}		
		}
	}
	
	/**
	 * Assert that expected and actual are equal.
	 * If expected == actual, did nothing, otherwise, throws an AssertException.
	 */
	public static void assertEquals(double expected, double actual)
	throws AssertException
	{
		// A delta of 0 means only an exact match passes.
		assertEquals(expected, actual, 0,
				"expected:\"" + expected + "\"" + "but was:\"" + actual + "\"");
	}
	
	/**
	 * Assert that expected and actual differ by no more than delta.
	 * If they do, did nothing, otherwise, throws an AssertException.
	 */
	public static void assertEquals(
			double expected, double actual, double delta)
	throws AssertException
	{
		assertEquals(expected, actual, delta,
				"expected:\"" + expected + "\"" + "but was:\"" + actual + "\"");
	}
	
	/**
	 * Assert that expected and actual differ by no more than delta.
	 * If they do, did nothing, otherwise, throws an AssertException filled with "cause"
	 */
	public static void assertEquals(
			double expected, double actual, double delta, String cause)
	throws AssertException
	{
		// A difference equal to delta passes. For example, expected 1.0 and actual 1.1 with delta
		// 0.2 passes. A NaN on either side makes the test false, so NaN never fails here.
		if (Math.abs(expected - actual) > delta)
		{
			if (cause != null)
			{
				throw new AssertException("Assertion Failure: " + cause + ".");
			}
			else
			{
				throw new AssertException("Assertion Failure: "
						+ " expected:\"" + expected + "\""
						+ "but was:\"" + actual + "\"");
			}		
		}
	}
	
	/**
	 * Assert that expected and actual are equal.
	 * If expected == actual, did nothing, otherwise, throws an AssertException filled with "cause"
	 */
	public static void assertEquals(double expected, double actual, String cause)
	throws AssertException
	{
		assertEquals(expected, actual, 0, cause);
	}
	
	/**
	 * Assert that expected and actual are equal.
	 * If expected == actual, did nothing, otherwise, throws an AssertException.
	 */
	public static void assertEquals(float expected, float actual)
	throws AssertException
	{
		assertEquals(expected, actual,
				"expected:\"" + expected + "\"" + "but was:\"" + actual + "\"");
	}
	
	/**
	 * Assert that expected and actual are equal.
	 * If expected == actual, did nothing, otherwise, throws an AssertException filled with "cause"
	 */
	public static void assertEquals(float expected, float actual, String cause)
	throws AssertException
	{
		// Unlike the double form, this uses !=, so a NaN never equals itself and always fails,
		// while 0.0f and -0.0f count as equal.
		if (expected != actual)
		{
			if (cause != null)
			{
				throw new AssertException("Assertion Failure: " + cause + ".");
			}
			else
			{
				throw new AssertException("Assertion Failure: "
						+ " expected:\"" + expected + "\""
						+ "but was:\"" + actual + "\"");
			}		
		}
	}
	
	/**
	 * Assert that expected and actual are equal.
	 * If expected == actual, did nothing, otherwise, throws an AssertException.
	 */
	public static void assertEquals(int expected, int actual)
	throws AssertException
	{
		assertEquals(expected, actual,
				"expected:\"" + expected + "\"" + "but was:\"" + actual + "\"");
	}
	
	/**
	 * Assert that expected and actual are equal.
	 * If expected == actual, did nothing, otherwise, throws an AssertException filled with "cause".
	 */
	public static void assertEquals(int expected, int actual, String cause)
	throws AssertException
	{
		// Exact int comparison. The message shows both values when no cause is given.
		if (expected != actual)
		{
			if (cause != null)
			{
				throw new AssertException("Assertion Failure: " + cause + ".");
			}
			else
			{
				throw new AssertException("Assertion Failure: "
						+ " expected:\"" + expected + "\""
						+ "but was:\"" + actual + "\"");
			}		
		}
	}
	
	/**
	 * Assert that expected and actual are equal.
	 * If expected == actual, did nothing, otherwise, throws an AssertException.
	 */
	public static void assertEquals(long expected, long actual)
	throws AssertException
	{
		assertEquals(expected, actual,
				"expected:\"" + expected + "\"" + "but was:\"" + actual + "\"");
	}
	
	/**
	 * Assert that expected and actual are equal.
	 * If expected == actual, did nothing, otherwise, throws an AssertException filled with "cause"
	 */
	public static void assertEquals(long expected, long actual, String cause)
	throws AssertException
	{
		// Exact long comparison, with the same message format as the int form.
		if (expected != actual)
		{
			if (cause != null)
			{
				throw new AssertException("Assertion Failure: " + cause + ".");
			}
			else
			{
				throw new AssertException("Assertion Failure: "
						+ " expected:\"" + expected + "\""
						+ "but was:\"" + actual + "\"");
			}		
		}
	}
	
	/**
	 * Assert that expected and actual are equal.
	 * If expected.equals(actual), did nothing, otherwise, throws an AssertException.
	 */
	public static void assertEquals(Object expected, Object actual)
	throws AssertException
	{
		assertEquals(expected, actual,
				"expected:\"" + expected + "\"" + "but was:\"" + actual + "\"");
	}
	
	/**
	 * Assert that expected and actual are equal.
	 * If expected.equals(actual), did nothing, otherwise, throws an AssertException filled with "cause"
	 */
	public static void assertEquals(Object expected, Object actual, String cause)
	throws AssertException
	{
		// expected must be non-null. A null expected raises NullPointerException rather than
		// AssertException. Equality is decided by expected's own equals method.
		if (!expected.equals(actual))
		{
			if (cause != null)
			{
				throw new AssertException("Assertion Failure: " + cause + ".");
			}
			else
			{
				throw new AssertException("Assertion Failure: "
						+ " expected:\"" + expected + "\""
						+ "but was:\"" + actual + "\"");
			}		
		}
	}
	
	/**
	 * Assert that expected and actual are equal.
	 * If expected == actual, did nothing, otherwise, throws an AssertException.
	 */
	public static void assertEquals(short expected, short actual)
	throws AssertException
	{
		assertEquals(expected, actual,
				"expected:\"" + expected + "\"" + "but was:\"" + actual + "\"");
	}
	
	/**
	 * Assert that expected and actual are equal.
	 * If expected == actual, did nothing, otherwise, throws an AssertException filled with "cause"
	 */
	public static void assertEquals(short expected, short actual, String cause)
	throws AssertException
	{
		// Shorts are widened to int before the comparison, so the sign is kept.
		if (expected != actual)
		{
			if (cause != null)
			{
				throw new AssertException("Assertion Failure: " + cause + ".");
			}
			else
			{
				throw new AssertException("Assertion Failure: "
						+ " expected:\"" + expected + "\""
						+ "but was:\"" + actual + "\"");
			}		
		}
	}
	
	/**
	 * Assert that expected and actual are equal.
	 * If expected == actual, did nothing, otherwise, throws an AssertException.
	 */
	public static void assertEquals(boolean expected, boolean actual)
	throws AssertException
	{
		assertEquals(expected, actual,
				"expected:\"" + expected + "\"" + "but was:\"" + actual + "\"");
	}
	
	/**
	 * Assert that expected and actual are equal.
	 * If expected == actual, did nothing, otherwise, throws an AssertException filled with "cause".
	 */
	public static void assertEquals(boolean expected, boolean actual, String cause)
	throws AssertException
	{
		// Fails only when the two booleans differ.
		if (expected != actual)
		{
			if (cause != null)
			{
				throw new AssertException("Assertion Failure: " + cause + ".");
			}
			else
			{
				throw new AssertException("Assertion Failure: "
						+ " expected:\"" + expected + "\""
						+ "but was:\"" + actual + "\"");
			}		
		}
	}
	
	/**
	 * Assert that predicate is true.
	 * Do nothing and continue if valid; throw an exception if not valid.
	 */
	public static void invariant(boolean predicate)
	throws AssertException
	{
		// Same as assertBoolean, except the message is prefixed "Invariant" so the kind of check
		// shows in the trace.
		invariant(predicate,null);
	}
	
	/**
	 * Assert that predicate is true.
	 * Do nothing and continue if valid; throw an exception filled with "cause" if not valid.
	 */
	public static void invariant(boolean predicate, String cause)
	throws AssertException
	{
		// The "Invariant" prefix sets this apart from precondition and postcondition failures.
		if (predicate == false)
		{
			if (cause != null)
			{
				throw new AssertException("Invariant Failure: " + cause + ".");
			}
			else
			{
				throw new AssertException("Invariant assertion failed.");
			}
		}
	}
	
	/**
	 * Assert that predicate is true.
	 * Do nothing and continue if valid; throw an exception if not valid.
	 */
	public static void postcondition(boolean predicate)
	throws AssertException
	{
		// Delegates with a null cause so the generic postcondition message is used.
		postcondition(predicate,null);
	}
	
	/**
	 * Assert that predicate is true.
	 * Do nothing and continue if valid; throw an exception filled with "cause" if not valid.
	 */
	public static void postcondition(boolean predicate, String cause)
	throws AssertException
	{
		// This is meant for checking a method's result just before it returns.
		if (predicate == false)
		{
			if (cause != null)
			{
				throw new AssertException("Postcondition Failure: " + cause + ".");
			}
			else
			{
				throw new AssertException("Postcondition assertion failed.");
			}
		}
	}
	
	/**
	 * Assert that predicate is true.
	 * Do nothing and continue if valid; throw an exception if not valid.
	 */
	public static void precondition(boolean predicate)
	throws AssertException
	{
	    // Delegates with a null cause so the generic precondition message is used.
	    precondition(predicate,null);
	}
	
	/**
	 * Assert that predicate is true.
	 * Do nothing and continue if valid; throw an exception filled with "cause" if not valid.
	 */
	public static void precondition(boolean predicate, String cause)
	throws AssertException
	{
		// This is meant for checking arguments on entry. The message names the failure as a caller
		// error.
		if (predicate == false)
		{
			if (cause != null)
			{
				throw new AssertException("Precondition Failure: " + cause + ".");
			}
			else
			{
				throw new AssertException("Precondition assertion failed.");
			}
		}
	}
}
