package com.jaltatia.flw.pool.test;

import com.jaltatia.flw.pool.ObjectPool;
import com.jaltatia.flw.pool.ThreadPool;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class PoolTest extends TestCase {

	/**
	 * Pools StringBuffers; one whose text is "invalid" fails isValid. Counts the checks of the
	 * object count, which checkOut makes each time it looks for room.
	 */
	private static class BufferPool extends ObjectPool {
		private int created = 0;
		private int countChecks = 0;
		private StringBuffer expired = new StringBuffer();
		private Thread skimmerThread;

		BufferPool(int objectLimit) {
			this(objectLimit, DEFAULT_SLEEPTIME);
		}

		BufferPool(int objectLimit, long sleepTime) {
			super(objectLimit, DEFAULT_EXPIRATION, sleepTime);
			// Keeps only the thread, so testSkimmerEnds can watch it without holding the pool.
			skimmerThread = skimmer;
		}

		public int getTotalObjectCount() {
			countChecks++;
			return super.getTotalObjectCount();
		}

		protected Object create() {
			created++;
			return new StringBuffer();
		}

		protected boolean isValid(Object o) {
			return !"invalid".equals(o.toString());
		}

		protected void expire(Object o) {
			expired.append(o);
		}
	}

	public PoolTest(String name) {
		super(name);
	}

	public static void main(String[] args) {
		TestRunner.run(suite());
		// ThreadPool's workers are not daemons and the pool has no shutdown.
		System.exit(0);
	}

	public static Test suite() {
		TestSuite suite = new TestSuite();
		suite.addTest(new PoolTest("testObjectPool"));
		suite.addTest(new PoolTest("testObjectLimit"));
		suite.addTest(new PoolTest("testWaiting"));
		suite.addTest(new PoolTest("testSkimmerEnds"));
		suite.addTest(new PoolTest("testThreadPool"));
		suite.addTest(new PoolTest("testThrowingTask"));
		return suite;
	}

	public void testObjectPool() throws Exception {
		BufferPool pool = new BufferPool(0);
		StringBuffer first = (StringBuffer)pool.checkOut();
		Assert.assertEquals(1, pool.created);
		pool.checkIn(first);
		// The checked-in object comes back, and create is not called again.
		Assert.assertSame("checked-in object not handed out again", first, pool.checkOut());
		Assert.assertEquals(1, pool.created);

		first.append("invalid");
		pool.checkIn(first);
		// The invalid object goes to expire and a fresh one is created, which makes created 2.
		Assert.assertNotSame("invalid object handed out", first, pool.checkOut());
		Assert.assertEquals("invalid", pool.expired.toString());
		Assert.assertEquals(2, pool.created);
	}

	public void testObjectLimit() throws Exception {
		final BufferPool pool = new BufferPool(1);
		final Object only = pool.checkOut();
		Thread other = new Thread() {
			public void run() {
				try {
					Thread.sleep(200);
				} catch (InterruptedException ignore) {
				}
				pool.checkIn(only);
			}
		};
		other.start();
		long start = System.currentTimeMillis();
		// At a limit of 1 this checkOut blocks until the other thread checks the object in after
		// 200 ms. The 150 ms bound leaves slack for timer granularity.
		Assert.assertSame(only, pool.checkOut());
		Assert.assertTrue("checkOut did not wait at the limit", System.currentTimeMillis() - start >= 150);
		Assert.assertEquals(1, pool.created);
	}

	/**
	 * Starts a thread, with the given stack size, that checks an object out of the pool into
	 * result[0], or the Throwable that ended it, and returns once the thread waits in the pool.
	 */
	private Thread startWaiter(final ObjectPool pool, final Object[] result, long stackSize) {
		Thread waiter = new Thread(null, new Runnable() {
			public void run() {
				try {
					result[0] = pool.checkOut();
				} catch (Throwable t) {
					result[0] = t;
				}
			}
		}, "waiter", stackSize);
		waiter.start();
		// Returns once the waiter blocks in the pool's wait, or has already ended.
		while (waiter.isAlive() && waiter.getState() != Thread.State.WAITING) {
			Thread.yield();
		}
		return waiter;
	}

	/**
	 * An interrupt ends a waiting checkOut, and wake-ups that bring no object leave it waiting.
	 */
	public void testWaiting() throws Exception {
		BufferPool pool = new BufferPool(1);
		Object only = pool.checkOut();
		Object[] result = new Object[1];
		// A stack size of 0 lets the platform choose the stack size.
		Thread waiter = startWaiter(pool, result, 0);
		waiter.interrupt();
		waiter.join(5000);
		Assert.assertTrue("interrupt did not end the wait: " + result[0], result[0] instanceof InterruptedException);

		// Each notifyAll wakes the waiter as a checkIn or checkOut by other threads would.
		waiter = startWaiter(pool, result, 256 * 1024);
		for (int i = 0; i < 20000 && waiter.isAlive(); i++) {
			int checks;
			synchronized(pool) {
				checks = pool.countChecks;
				pool.notifyAll();
			}
			// Spins until the waiter has re-checked the object count, so each notifyAll yields a
			// separate wake-up and none are merged.
			while (waiter.isAlive()) {
				synchronized(pool) {
					if (pool.countChecks != checks) {
						break;
					}
				}
			}
		}
		// Only this checkIn brings an object, so the waiter must have stayed waiting through every
		// earlier wake-up.
		pool.checkIn(only);
		waiter.join(5000);
		Assert.assertSame("waiter did not get the object: " + result[0], only, result[0]);
	}

	/**
	 * The skimmer thread ends once its pool is no longer referenced.
	 */
	public void testSkimmerEnds() throws Exception {
		// The pool is unreferenced from here on. The loop gives collection up to about 10 seconds.
		Thread skimmer = new BufferPool(0, 10).skimmerThread;
		for (int i = 0; i < 100 && skimmer.isAlive(); i++) {
			System.gc();
			skimmer.join(100);
		}
		Assert.assertFalse("skimmer outlived its pool", skimmer.isAlive());
	}

	/**
	 * A spare count of -1 takes the default, and a pool runs more tasks than it has threads.
	 */
	public void testThreadPool() throws Exception {
		ThreadPool pool = new ThreadPool(10, 5, -1);
		final int[] done = new int[1];
		for (int i = 0; i < 25; i++) {
			pool.add(new Runnable() {
				public void run() {
					try {
						Thread.sleep(20);
					} catch (InterruptedException ignore) {
					}
					synchronized(done) {
						done[0]++;
						done.notifyAll();
					}
				}
			});
		}
		synchronized(done) {
			long end = System.currentTimeMillis() + 10000;
			// The loop covers spurious wake-ups, and the deadline makes a lost task fail the test
			// instead of hanging it.
			while (done[0] < 25 && System.currentTimeMillis() < end) {
				done.wait(1000);
			}
		}
		Assert.assertEquals("tasks run", 25, done[0]);
	}

	/**
	 * A task that throws leaves its worker able to run the next task.
	 */
	public void testThrowingTask() throws Exception {
		// With one worker, the second task can only run on the worker that ran the throwing task.
		ThreadPool pool = new ThreadPool(1, 1, 1);
		pool.add(new Runnable() {
			public void run() {
				throw new IllegalStateException("task failed");
			}
		});
		final int[] done = new int[1];
		pool.add(new Runnable() {
			public void run() {
				synchronized(done) {
					done[0]++;
					done.notifyAll();
				}
			}
		});
		synchronized(done) {
			long end = System.currentTimeMillis() + 5000;
			while (done[0] == 0 && System.currentTimeMillis() < end) {
				done.wait(500);
			}
		}
		Assert.assertEquals("task after a failed one", 1, done[0]);
	}
}
