package com.jaltatia.flw.pool;

import com.jaltatia.flw.assert_.Assert;
import com.jaltatia.flw.assert_.AssertException;
import com.jaltatia.flw.log.Logger;

import java.util.ArrayList;

/**
 * Pool of worker threads. The pool list holds idle workers, currentThreadCount counts all workers
 * and currentThreadsBusy counts running tasks. When every worker is busy, add() grows the pool by
 * minSpareThreads up to maxThreads, then blocks. Once a minute the skimmer stops idle workers
 * beyond maxSpareThreads.
 */
public class ThreadPool
{
	private String logChannel = ThreadPool.class.getName();

	public static final int MAX_THREADS = 10;
	public static final int MAX_SPARE_THREADS = 5;
	public static final int MIN_SPARE_THREADS = 2;

	/**
	 * One minute in milliseconds.
	 */
	public static final int WORK_WAIT_TIMEOUT = 60 * 1000;

	//--------------------------------------------------------------------------
	// Member Data
	//--------------------------------------------------------------------------

	protected ArrayList pool;
	protected Skimmer skimmer;
	protected int maxThreads;
	protected int minSpareThreads;
	protected int maxSpareThreads;
	protected int currentThreadCount;
	protected int currentThreadsBusy;

	//--------------------------------------------------------------------------
	// Constructor(s)
	//--------------------------------------------------------------------------

	public ThreadPool()
	{
		this(MAX_THREADS, MAX_SPARE_THREADS, MIN_SPARE_THREADS);
	}

	public ThreadPool(int maxThreads, int maxSpareThreads, int minSpareThreads)
	{
		boolean maxThreadsPositive = (maxThreads > 0);

		// Failures are only logged; adjustLimits replaces non-positive values afterwards.
		try
		{
			Assert.precondition(maxThreadsPositive,
				"int (maxThreads) must be positive!");

			Assert.precondition((maxSpareThreads > 0),
				"int (maxSpareThreads must be positive!");

			Assert.precondition((minSpareThreads > -1),
				"int (minSpareThreads must be 0 or greater!");
		}
		catch(AssertException ae)
		{
			Logger.error(logChannel,"Constructor:",ae);
		}

		this.maxThreads = maxThreads;
		this.maxSpareThreads = maxSpareThreads;
		this.minSpareThreads = minSpareThreads;
		currentThreadCount = 0;
		currentThreadsBusy = 0;

		// Must run before openThreads so the initial count is clamped to a valid maxThreads.
		adjustLimits();
		openThreads(this.minSpareThreads);

		// Started last, after the initial workers exist.
		skimmer = new Skimmer(this);
	}

	//--------------------------------------------------------------------------
	// Methods
	//--------------------------------------------------------------------------

	//==========================================================================
	// CLASS:  ThreadPool
	// METHOD: add
	//==========================================================================

	public void add(Runnable r)
	{
		try
		{
			Assert.precondition((r != null),
				"ThreadPool.add:  Runnable cannot be null!");
		}
		catch(AssertException ae)
		{
			Logger.error(logChannel,"add:",ae);
		}

		TaskThread task = null;
		synchronized(this)
		{
			// Every worker is busy: grow the pool, or wait if it is at maxThreads.
			if (currentThreadsBusy == currentThreadCount)
			{
				if (currentThreadCount >= maxThreads)
					while (currentThreadsBusy == currentThreadCount)
						try
						{
							// Woken by returnThread. The loop re-checks because a wake-up does not
							// guarantee a worker is still free.
							this.wait();
						}
						catch (InterruptedException ie)
						{
							ie.printStackTrace();
						}
				else
				{
					// toOpen is a target total. With 4 workers and minSpareThreads 2 this asks for
					// 6, clamped to maxThreads by openThreads.
					int toOpen = currentThreadCount + minSpareThreads;
					openThreads(toOpen);
				}
			}

			synchronized(pool)
			{
				// Takes the last idle worker; the list is non-empty here because fewer workers are
				// busy than exist.
				task = (TaskThread)pool.get(pool.size() - 1);
				pool.remove(task);
			}

			// Counted busy under the lock before the hand-off, so a concurrent add() sees the
			// worker as taken.
			currentThreadsBusy++;
		}

		// runIt is called outside the pool lock and takes only the worker's own lock.
		task.runIt(r);
	}

	//==========================================================================
	// CLASS:  ThreadPool
	// METHOD: adjustLimits
	//==========================================================================

	//-------------------------------------------------------------------------
	// Brings the limits into a consistent range.  Zero or negative values
	// are treated as "not specified" and replaced by defaults:
	//
	// maxThreads:       MAX_THREADS
	// maxSpareThreads:  half of maxThreads (1 if maxThreads is 1),
	//                   never more than maxThreads
	// minSpareThreads:  half of maxSpareThreads (1 if maxSpareThreads is 1),
	//                   never more than maxSpareThreads
	//-------------------------------------------------------------------------

	protected void adjustLimits()
	{
		// With 10, 0, 0 the limits become maxThreads 10, maxSpareThreads 5, minSpareThreads 2.
		// With 1, 0, 0 they become 1, 1, 1.
		if (maxThreads <= 0)
			maxThreads = MAX_THREADS;

		// Only consider the number of maximum spares.  If it is more than the
		// number of maximum Threads, clamp it at maximum Threads
		if (maxSpareThreads >= maxThreads)
			maxSpareThreads = maxThreads;
		else if(maxSpareThreads <= 0)
		{
			if(maxThreads == 1)
				maxSpareThreads = 1;
			else
				maxSpareThreads = maxThreads / 2;
		}

		// Lastly, consider minimum spares.  If it is set too high, let it
		// equal maximum spares.
		if (minSpareThreads > maxSpareThreads)
			minSpareThreads = maxSpareThreads;
		else if(minSpareThreads <= 0)
		{
			// Notice, we're still using maximum spare threads because the
			// maximum total threads have already been taken into account
			if(maxSpareThreads == 1)
				minSpareThreads = 1;
			else
				minSpareThreads = maxSpareThreads / 2;
		}
	}

	//==========================================================================
	// CLASS:  ThreadPool
	// METHOD: checkSpareThreads
	//==========================================================================

	// This method gets called whenever it is deemed timely to check the total
	// number of spare threads.  If there are more than the maximum number of
	// spare threads, we'll stop the extra threads [(currentThreadCount -
	// currentThreadsBusy - maxSpareThreads)].
	protected synchronized void checkSpareThreads()
	{
		// Stop and remove any unused threads
		if (currentThreadCount - currentThreadsBusy > maxSpareThreads)
		{
			// Extra threads need to be stopped (and their space freed)
			int toFree = currentThreadCount -
						 currentThreadsBusy - maxSpareThreads;

			// With 8 workers, 2 busy and maxSpareThreads 5, one worker is stopped.
			for (int i = 0; i < toFree; i++)
			{
				TaskThread task = (TaskThread)pool.get(1);
				pool.remove(task);
				// Lets the worker thread leave its loop once it wakes.
				task.terminate();

				currentThreadCount--;
			}
		}
	}

	//==========================================================================
	// CLASS:  ThreadPool
	// METHOD: openThreads
	//==========================================================================

	// This is a protected method because there is no reason for the rest of
	// the world to have access to this.  The particulars of how the server is
	// managing it's threads should not take place from the outside
	protected void openThreads(int toOpen)
	{
		// Reduce, if necessary
		if (toOpen > maxThreads)
			toOpen = maxThreads;

		// The list is created only when no workers exist; later calls append to it.
		if (currentThreadCount == 0)
			pool = new ArrayList(toOpen);

		// Adds only the difference between the current count and the target; with 4 workers and
		// toOpen 6, two are added.
		for (int i = currentThreadCount; i < toOpen; i++)
			// Concurrent threads will call openThreads, we only
			// want one updating the pool at a time
			synchronized(pool)
			{
				pool.add(new TaskThread(this));
			}

		synchronized(this)
		{
			// The count becomes the (clamped) target.
			currentThreadCount = toOpen;
		}
	}

	//==========================================================================
	// CLASS:  ThreadPool
	// METHOD: returnThread
	//==========================================================================

	protected synchronized void returnThread(TaskThread task)
	{
		// Called from the worker's own thread after its task ends.
		currentThreadsBusy--;

		synchronized(pool)
		{
			pool.add(task);
		}

		// One worker freed, so one waiting add() is woken.
		notify();
	}

//==========================================================================
// INNER CLASS:  Skimmer
//==========================================================================

private class Skimmer
	implements Runnable
{
	//-------------------------------------------------------------------------
	// Member Data
	//-------------------------------------------------------------------------

	ThreadPool pool;
	/**
	 * Own thread, started from the constructor.
	 */
	Thread thread;
	boolean shouldTerminate;

	//-------------------------------------------------------------------------
	// Constructor(s)
	//-------------------------------------------------------------------------

	public Skimmer(ThreadPool pool)
	{
		boolean poolNotNull = (pool != null);

		try
		{
			Assert.precondition(poolNotNull,"ThreadPool cannot be null!");
		}
		catch(AssertException ae)
		{
			Logger.error(logChannel,"Constructor:",ae);
		}

		shouldTerminate = false;

		this.pool = pool;
		thread = new Thread(this);
		thread.start();
	}

	//-------------------------------------------------------------------------
	// Methods
	//-------------------------------------------------------------------------

	//=========================================================================
	// CLASS:  Skimmer
	// METHOD: run
	//=========================================================================

	public void run()
	{
		while (true)
		{
			try
			{
				synchronized(this)
				{
					// Nothing else notifies this object except terminate(), so this is a
					// one-minute sleep that terminate() can cut short.
					this.wait(WORK_WAIT_TIMEOUT);
				}

				// Stop once terminate() has been called
				if (shouldTerminate)
					break;

				// checkSpareThreads locks the pool, so it never overlaps add() or returnThread.
				pool.checkSpareThreads();
			}
			catch (InterruptedException ie)
			{
				Logger.error(logChannel,"run:",ie);
			}
		}
	}

	//=========================================================================
	// CLASS:  Skimmer
	// METHOD: terminate
	//=========================================================================

	public synchronized void terminate()
	{
		shouldTerminate = true;
		notify();
	}
} // END -- Skimmer

//==========================================================================
// INNER CLASS:  TaskThread
//==========================================================================

private class TaskThread
	implements Runnable
{
	//-------------------------------------------------------------------------
	// Member Data
	//-------------------------------------------------------------------------

	ThreadPool pool;
	/**
	 * Each worker owns one thread, started in its constructor and idle until runIt.
	 */
	Thread thread;
	Runnable toRun;
	boolean shouldTerminate;
	boolean shouldRun;

	//-------------------------------------------------------------------------
	// Constructor(s)
	//-------------------------------------------------------------------------

	public TaskThread(ThreadPool pool)
	{
		boolean poolNotNull = (pool != null);

		try
		{
			Assert.precondition(poolNotNull,"ThreadPool cannot be null!");
		}
		catch(AssertException ae)
		{
			Logger.error(logChannel,"Constructor:",ae);
		}

		toRun = null;
		shouldTerminate = false;
		shouldRun = false;

		this.pool = pool;
		thread = new Thread(this);
		thread.start();
	}

	//-------------------------------------------------------------------------
	// Methods
	//-------------------------------------------------------------------------

	//=========================================================================
	// CLASS:  TaskThread
	// METHOD: run
	//=========================================================================

	//-------------------------------------------------------------------------
	// The thread waits until runIt() hands it work, runs that work and then
	// returns itself to the pool.  It keeps doing so until terminate() has
	// been called.
	//-------------------------------------------------------------------------

	public void run()
	{
		// Constantly loop...
		while (true)
		{
			try
			{
				// Get a lock on ourself to check things (otherwise they
				// could change part way through our evaluation)
				synchronized(this)
				{
					// Do we have something to run?
					if (!shouldRun && !shouldTerminate)
					{
						// No, nothing to do, take a nap...zzzzzzzzz
						this.wait();
					}
				}

				try
				{
					// The flags are read after the lock is released; runIt sets them before it
					// notifies.
					if (shouldRun)
						toRun.run();
				}
				// A task that throws is logged here, so its exception does not end this worker's
				// thread while the worker goes back to the idle list.
				catch (Throwable t)
				{
					Logger.error(logChannel,"run:",t);
				}
				finally
				{
					// Runs even when the task throws, so the busy count and idle list are still
					// restored.
					if (shouldRun)
					{
						shouldRun = false;
						// shouldRun is cleared before the worker returns itself. Otherwise a runIt
						// arriving just after the return could have its new work wiped.
						pool.returnThread(this);
					}
				}

				// Only time to stop is when this flag is set
				if (shouldTerminate)
					break;
			}
			catch (InterruptedException ie)
			{
				Logger.error(logChannel,"run:",ie);
			}
		}
	}

	//=========================================================================
	// CLASS:  TaskThread
	// METHOD: runIt
	//=========================================================================

	//-------------------------------------------------------------------------
	// This method is how a Runnable object is actually set up for this not-
	// so-normal thread.  Pass it a Runnable object and we'll call it's run()
	// method.  Much the same way as if it were running within a Thread but
	// it isn't.  We're going to use this thread (and all our other threads)
	// to do work for a while.
	//-------------------------------------------------------------------------

	public synchronized void runIt(Runnable toRun)
	{
		try
		{
			Assert.precondition((toRun != null),
				"Runnable cannot be null!");
		}
		catch(AssertException ae)
		{
			Logger.error(logChannel,"runIt:",ae);
		}

		// Both fields are set under the worker's lock, the same lock run() checks and waits on.
		// The notify cannot fall between that check and the wait.
		this.toRun = toRun;
		shouldRun = true;
		notify();
	}

	//=========================================================================
	// CLASS:  TaskThread
	// METHOD: terminate
	//=========================================================================

	//-------------------------------------------------------------------------
	// When it is time to call it a day, call this.
	//-------------------------------------------------------------------------

	public synchronized void terminate()
	{
		// An idle worker wakes and leaves; a busy one finishes its current task first.
		shouldTerminate = true;
		notify();
	}
} // END -- class TaskThread
} // END -- class ThreadPool
