package com.jaltatia.flw.pool;

import com.jaltatia.flw.assert_.Assert;
import com.jaltatia.flw.assert_.AssertException;
import com.jaltatia.flw.log.Logger;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Pool with two maps keyed by the pooled object: locked holds checked-out objects and unlocked
 * holds idle ones. Each value is the millisecond time of the last move. Subclasses supply create,
 * isValid and expire. A daemon thread calls cleanUp every sleepTime ms to expire idle objects
 * older than expirationTime, and ends once the pool is no longer referenced.
 */
public abstract class ObjectPool
	implements Serializable
{
	private static String logChannel = ObjectPool.class.getName();

	/**
	 * Ten minutes in milliseconds; the skimmer default below is five minutes.
	 */
	public static final long DEFAULT_EXPIRATION = 10 * 60 * 1000;
	public static final long DEFAULT_SLEEPTIME = 5 * 60 * 1000;
	public static final int  MAX_POOLSIZE = Integer.MAX_VALUE;

	//--------------------------------------------------------------------------
	// Member Data
	//--------------------------------------------------------------------------

    protected int  objectLimit;
    protected long expirationTime;

	protected HashMap locked;
	protected HashMap unlocked;

	protected Thread skimmer;

	//--------------------------------------------------------------------------
	// Constructor(s)
	//--------------------------------------------------------------------------

	public ObjectPool()
	{
		this(Integer.MAX_VALUE, DEFAULT_EXPIRATION, DEFAULT_SLEEPTIME);
	}

	public ObjectPool(int objectLimit, long expirationTime, long sleepTime)
	{
		boolean expirationPositive = (expirationTime > 0);

		// Failed preconditions are only logged; construction continues with the values given.
		try
		{
			Assert.precondition(expirationPositive,
				"long (expirationTime) must be positive!");

			Assert.precondition(sleepTime > 0,
				"long (sleepTime) must be positive!");
		}
		catch(AssertException ae)
		{
			Logger.error(logChannel,"Constructor:",ae);
		}

		this.expirationTime = expirationTime;
		this.objectLimit = objectLimit;
		locked = new HashMap();
		unlocked = new HashMap();

		// Zero or a negative limit means no limit.
		if(this.objectLimit <= 0)
			this.objectLimit = Integer.MAX_VALUE;

		// Daemon, so the skimmer never keeps the JVM alive by itself; it holds the pool only weakly,
		// so it never keeps the pool alive either.
		skimmer = new Thread(new PoolSkimmerThread(sleepTime, this));
		skimmer.setDaemon(true);
		skimmer.start();
	}

	//--------------------------------------------------------------------------
	// Methods
	//--------------------------------------------------------------------------

	//==========================================================================
	// CLASS:  ObjectPool
	// METHOD: checkIn
	//==========================================================================

	public synchronized void checkIn(Object o)
	{
		// Any object is accepted; one that was not checked out simply joins the idle set.
		locked.remove(o);

		// This timestamp starts the object's expiration clock.
		unlocked.put(o, new Long(System.currentTimeMillis()));

		// Tell waiting threads that there is an object available
		notifyAll();
	}

	//==========================================================================
	// CLASS:  ObjectPool
	// METHOD: checkOut
	//==========================================================================

	public synchronized Object checkOut()
		throws Exception
	{
		long now = System.currentTimeMillis();

		// See if there are any pooled objects available
		if(unlocked.size() > 0)
		{
			// There are objects available, find out if any are still valid
			// If not, mark them for expiration and try again
			Iterator i = unlocked.keySet().iterator();
			// HashMap order is unspecified, so which idle object is handed out is not fixed.
			while(i.hasNext())
			{
				Object o = i.next();
				if(isValid(o))
				{
					// Removing through the map is allowed here only because the method returns at
					// once and the iterator is never used again.
					unlocked.remove(o);		// Remove it from the unlocked list
					locked.put(o, new Long(now));	// And put it on the locked list of objects

					// Tell any waiting threads that there is an available
					// object (because the checkOut may actually result in a
					// checkIn if the object is invalid)
					notifyAll();

					return o;
				}
				else
				{
					// Removal goes through the iterator because the loop continues; removing
					// through the map would make the next call to next() throw
					// ConcurrentModificationException.
					i.remove();
					expire(o);		// Mark it for cleanup and discard it
					o = null;

					// Tell any waiting threads that there is an available
					// object (this was an invalid object so if any threads
					// are waiting a new one may be available shortly)
					notifyAll();
				}
			}
		}

		// The check above found no available objects, see if there is
		// room for another
		if(getTotalObjectCount() < objectLimit)
		{
			// create() runs while holding the pool lock. If it throws, the exception reaches the
			// caller and nothing is recorded.
			Object o = create();	// Create the object
			locked.put(o, new Long(now));
			return (o);
		}

		// Otherwise wait for another Object to be checked in
		try
		{
			// wait() releases the pool lock so checkIn can run, and the notifyAll in checkIn,
			// checkOut or cleanUp wakes it. A wake-up that leaves nothing to take waits again, so
			// only an object or free room leads to the recursive search below.
			while(unlocked.size() == 0 && getTotalObjectCount() >= objectLimit)
				wait();
		}
		catch(InterruptedException ie)
		{
			// An interrupt ends the wait and reaches the caller.
			Logger.error(logChannel,"ERROR: Failed while waiting for an object:",ie);
			throw ie;
		}

		// If any objects were checked in while waiting, they will be tossed
		// in here
		return checkOut();
	}

	//==========================================================================
	// CLASS:  ObjectPool
	// METHOD: cleanUp
	//==========================================================================

	// This method iterates over the pooled objects and removes all the objects
	// that have passed their expiration date
	protected synchronized void cleanUp()
	{
		// It is much simpler to create a copy and iterate over it
		HashMap clone = (HashMap)unlocked.clone();
		// Every idle object is aged against this one timestamp.
		long now = System.currentTimeMillis();

		// Only idle objects are aged; checked-out objects are never expired here.
		Iterator i = clone.keySet().iterator();
		while(i.hasNext())
   		{
			Object o = i.next();
			long lasttouch = ((Long)clone.get(o)).longValue();

			// Idle strictly longer than expirationTime. With the 600000 ms default, an object idle
			// 600001 ms expires and one idle exactly 600000 ms stays.
			if(now - lasttouch > expirationTime)
			{
				unlocked.remove(o);
				expire(o);		// Mark it for cleanup
				o = null;

				// Tell any waiting threads that there is an available
				// object
				notifyAll();
			}
		}

		// Call the garbage collector to get rid of all those expire()'d
		// objects
		System.gc();
	}

	//==========================================================================
	// CLASS:  ObjectPool
	// METHOD: create
	//==========================================================================

	protected abstract Object create()
		throws Exception;

	//==========================================================================
	// CLASS:  ObjectPool
	// METHOD: expire
	//==========================================================================

	protected abstract void expire(Object o);

	//==========================================================================
	// CLASS:  ObjectPool
	// METHOD: getLockedObjectCount
	//==========================================================================

	public int getLockedObjectCount()
	{
		return locked.size();
	}

	//==========================================================================
	// CLASS:  ObjectPool
	// METHOD: getTotalObjectCount
	//==========================================================================

	public int getTotalObjectCount()
	{
		return (getLockedObjectCount() + getUnlockedObjectCount());
	}

	//==========================================================================
	// CLASS:  ObjectPool
	// METHOD: getUnlockedObjectCount
	//==========================================================================

	public int getUnlockedObjectCount()
	{
		return unlocked.size();
	}

	//==========================================================================
	// CLASS:  ObjectPool
	// METHOD: isValid
	//==========================================================================

	protected abstract boolean isValid(Object o);

//==========================================================================
// INNER CLASS:  PoolSkimmerThread
//==========================================================================

public static class PoolSkimmerThread
	implements Runnable
{
	//-------------------------------------------------------------------------
	// Member Data
	//-------------------------------------------------------------------------

	private long			timeout;
	/**
	 * The skimmer holds the pool weakly and calls its cleanUp while the pool is still in use.
	 */
	private WeakReference	pool;

	//-------------------------------------------------------------------------
	// Constructor(s)
	//-------------------------------------------------------------------------

	public PoolSkimmerThread(long timeout, ObjectPool pool)
	{
		boolean timeoutPositive = (timeout > 0);

		try
		{
			Assert.precondition(timeoutPositive,
				"long (timeout) must be positive!");

			Assert.precondition((pool != null),
				"ObjectPool cannot be null!");
		}
		catch(AssertException ae)
		{
			// As in the pool constructor, failures are only logged.
			Logger.error(logChannel,"Constructor:",ae);
		}

		this.timeout = timeout;
		this.pool = new WeakReference(pool);
	}

	//-------------------------------------------------------------------------
	// Methods
	//-------------------------------------------------------------------------

	//=========================================================================
	// CLASS:  PoolSkimmerThread
	// METHOD: run
	//=========================================================================

	public void run()
	{
		while(true)
		{
			try
			{
			synchronized(this)
			{
				// Nothing else waits on this object, so the wait acts as a sleep of timeout ms. An
				// interrupt is logged and the cleanup simply runs early.
				wait(timeout);
			}
			}
			catch(InterruptedException ie)
			{
				Logger.error(logChannel,"run",ie);
			}

		    // Ends once the pool has been collected.
		    ObjectPool current = (ObjectPool)pool.get();
		    if(current == null)
		    	break;

		    // Runs under the pool's lock, so it never overlaps a checkIn or checkOut.
		    current.cleanUp();
		}
	}
} // END -- class PoolSkimmerThread
}
