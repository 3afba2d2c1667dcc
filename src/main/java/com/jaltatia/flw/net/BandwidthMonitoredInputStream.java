package com.jaltatia.flw.net;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

/**
 * Input stream that times every read with wall-clock Dates and records the returned count in its
 * own monitor, which keeps the most recent 4096 reads. A read at the end of the stream records
 * nothing.
 */
public class BandwidthMonitoredInputStream
	extends FilterInputStream
{
	//-------------------------------------------------------------------------
	// Member Data
	//-------------------------------------------------------------------------

	BandwidthDataMonitor monitor;

	//-------------------------------------------------------------------------
	// Constructor(s)
	//-------------------------------------------------------------------------

	public BandwidthMonitoredInputStream(InputStream in)
	{
		super(in);

		monitor = new BandwidthDataMonitor();
	}

	//-------------------------------------------------------------------------
	// Methods
	//-------------------------------------------------------------------------

	public void disableMonitoring()
	{
		monitor.disable();
	}

	public void enableMonitoring()
	{
		monitor.enable();
	}

	public float getAverageRate()
	{
		return monitor.getAverageRate();
	}

	public float getLastRate()
	{
		return monitor.getLastRate();
	}

	public boolean isMonitoringEnabled()
	{
		return monitor.isEnabled();
	}

	//=========================================================================
	// CLASS:  BandwidthMonitoredInputStream
	// METHOD: read
	//=========================================================================

	public int read() throws IOException
	{
		// Taken before the read, so the sample includes any time spent blocked in the underlying
		// stream.
		Date start = new Date();

		int b = super.read();

		// A single-byte read is recorded as one byte.
		if(b != -1)
			monitor.addSample(1, start, new Date());

		return b;
	}

	public int read(byte[] data) throws IOException
	{
		Date start = new Date();

		// Read from the wrapped stream directly: super.read(data) would go through the
		// three-argument read below and record the same read twice.
		int count = in.read(data);

		// The sample records the count the read returned.
		if(count != -1)
			monitor.addSample(count, start, new Date());

		return count;
	}

	public int read(byte[] data, int off, int len) throws IOException
	{
		Date start = new Date();

		int count = super.read(data, off, len);

		if(count != -1)
			monitor.addSample(count, start, new Date());

		return count;
	}
}
