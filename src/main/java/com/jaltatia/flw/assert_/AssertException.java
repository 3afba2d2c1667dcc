package com.jaltatia.flw.assert_;

/**
 * An assertion exception is a class representing the fact that an assertion has failed.
 * <p>It all boils down to the purpose: a failing assertion is an indicator of an error.</p>
 * <p>This AssertException class extends the java.lang.RuntimeException class so that it
 * can be thrown freely through the exception handling mechanism without being declared.
 * It is not intended to be caught; a failing assertion is meant to be fatal.
 * Being a runtime exception means that the compiler does not require callers to
 * handle or declare it.</p>
 * <p/>
 */
public class AssertException
	extends RuntimeException
{
    //
    // Constructors
    //
	public AssertException()
	{
	}
	
	/**
	 * The message is used as given. Assert builds it with a prefix that tells which kind of check
	 * failed.
	 */
	public AssertException(String message)
	{
		// Because this is unchecked, the throws clauses in Assert are only documentation.
		super(message);
	}
}
