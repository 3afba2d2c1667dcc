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
	 * Pools StringBuffers; one whose text is "invalid" fails isValid.
	 */
	private static class BufferPool extends ObjectPool {
		private int created = 0;
		private StringBuffer expired = new StringBuffer();

		BufferPool(int objectLimit) {
			super(objectLimit, DEFAULT_EXPIRATION, DEFAULT_SLEEPTIME);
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
		suite.addTest(new PoolTest("testThreadPool"));
		return suite;
	}

	public void testObjectPool() throws Exception {
		BufferPool pool = new BufferPool(0);
		StringBuffer first = (StringBuffer)pool.checkOut();
		Assert.assertEquals(1, pool.created);
		pool.checkIn(first);
		Assert.assertSame("checked-in object not handed out again", first, pool.checkOut());
		Assert.assertEquals(1, pool.created);

		first.append("invalid");
		pool.checkIn(first);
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
		Assert.assertSame(only, pool.checkOut());
		Assert.assertTrue("checkOut did not wait at the limit", System.currentTimeMillis() - start >= 150);
		Assert.assertEquals(1, pool.created);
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
			while (done[0] < 25 && System.currentTimeMillis() < end) {
				done.wait(1000);
			}
		}
		Assert.assertEquals("tasks run", 25, done[0]);
	}
}
