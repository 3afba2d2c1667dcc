/*
 * Checks BandwidthDataMonitor's rate arithmetic and its enable/disable switch. It also checks that
 * BandwidthMonitoredInputStream passes bytes through unchanged while recording rates. Rates are
 * bytes per second, that is bytes * 1000 / milliseconds.
 */
package com.jaltatia.flw.net.test;

import com.jaltatia.flw.net.BandwidthDataMonitor;
import com.jaltatia.flw.net.BandwidthMonitoredInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class BandwidthTest extends TestCase {

	public BandwidthTest(String name) {
		super(name);
	}

	public static void main(String[] args) {
		TestRunner.run(suite());
	}

	public static Test suite() {
		TestSuite suite = new TestSuite();
		suite.addTest(new BandwidthTest("testRates"));
		suite.addTest(new BandwidthTest("testDisable"));
		suite.addTest(new BandwidthTest("testStream"));
		return suite;
	}

	/**
	 * Adds a sample of the given bytes over the given milliseconds.
	 */
	private void add(BandwidthDataMonitor monitor, long bytes, long ms) {
		monitor.addSample(bytes, new Date(0), new Date(ms));
	}

	public void testRates() {
		BandwidthDataMonitor monitor = new BandwidthDataMonitor(3);
		Assert.assertEquals("average with no samples", 0.0F, monitor.getAverageRate(), 0.01F);
		add(monitor, 1000, 200);
		add(monitor, 1000, 300);
		// Slot 0 holds the first sample: 1000 bytes in 200 ms is 5000 per second.
		Assert.assertEquals(5000.0F, monitor.getRateFor(0), 0.01F);
		// The average is total bytes over total time, 2000 * 1000 / 500 = 4000, not the mean of
		// the per-sample rates 5000 and 3333.
		Assert.assertEquals(4000.0F, monitor.getAverageRate(), 0.01F);
		Assert.assertEquals(3333.33F, monitor.getLastRate(), 0.01F);

		// The ring wraps: 3000/1000 ms overwrites the first slot and is the newest sample.
		add(monitor, 512, 256);
		add(monitor, 3000, 1000);
		Assert.assertEquals("last rate after the ring wrapped", 3000.0F, monitor.getLastRate(), 0.01F);
		// With room for three, the first 1000/200 sample is gone: 4512 bytes over 1556 ms is about
		// 2899.7 per second.
		Assert.assertEquals("average of the remaining samples",
				1000.0F * (1000 + 512 + 3000) / (300 + 256 + 1000), monitor.getAverageRate(), 0.01F);

		// Reads within one millisecond count as taking one.
		BandwidthDataMonitor quick = new BandwidthDataMonitor(3);
		add(quick, 100, 0);
		// 100 bytes over a 0 ms span counts as 1 ms, giving 100 * 1000 = 100000.
		Assert.assertEquals("last rate of an instant read", 100000.0F, quick.getLastRate(), 0.01F);
		Assert.assertEquals("average of instant reads", 100000.0F, quick.getAverageRate(), 0.01F);
	}

	public void testDisable() {
		BandwidthDataMonitor monitor = new BandwidthDataMonitor(3);
		add(monitor, 1000, 1000);
		monitor.disable();
		add(monitor, 4000, 1000);
		// The 4000-byte sample added while disabled is dropped, so the last rate is still 1000.
		Assert.assertEquals("a disabled monitor recorded", 1000.0F, monitor.getLastRate(), 0.01F);
		monitor.enable();
		add(monitor, 4000, 1000);
		Assert.assertEquals(4000.0F, monitor.getLastRate(), 0.01F);
		// Average over the two recorded samples: 5000 bytes in 2000 ms is 2500.
		Assert.assertEquals(2500.0F, monitor.getAverageRate(), 0.01F);
	}

	public void testStream() throws IOException {
		byte[] data = new byte[100000];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte)i;
		}
		BandwidthMonitoredInputStream in = new BandwidthMonitoredInputStream(new ByteArrayInputStream(data));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// One single-byte read comes first, so both the single-byte and the buffered read paths
		// pass the data.
		out.write(in.read());
		byte[] buffer = new byte[64];
		int count;
		while ((count = in.read(buffer, 0, buffer.length)) != -1) {
			out.write(buffer, 0, count);
		}
		Assert.assertTrue("bytes changed", Arrays.equals(data, out.toByteArray()));
		Assert.assertTrue("average rate not positive", in.getAverageRate() > 0);
		// The last read is the one that met the end of the stream with no bytes, so its rate can
		// be zero.
		Assert.assertTrue("end of stream recorded", in.getLastRate() >= 0);
	}
}
