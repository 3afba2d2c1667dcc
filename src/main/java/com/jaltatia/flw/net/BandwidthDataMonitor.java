package com.jaltatia.flw.net;

import java.util.ArrayList;
import java.util.Date;

/**
 * Keeps a ring of transfer samples. Once maxSize samples exist, each new sample overwrites the
 * oldest slot instead of growing the list.
 */
public class BandwidthDataMonitor
{
	// Array length of access log
	private static int INITIAL_ARRAY_SIZE = 4096;

	//-------------------------------------------------------------------------
	// Member Data
	//-------------------------------------------------------------------------

	// Access log
	private ArrayList samples;
	/**
	 * Slot the next sample is written to, always from 0 to maxSize; it is reset to 0 before a
	 * write when it reaches maxSize.
	 */
	private int index;
	private int maxSize;
	private boolean enabled;

	//-------------------------------------------------------------------------
	// Constructor(s)
	//-------------------------------------------------------------------------

	public BandwidthDataMonitor()
	{
		this(INITIAL_ARRAY_SIZE);
	}

	/**
	 * size is both the ring capacity and the list's initial capacity.
	 */
	public BandwidthDataMonitor(int size)
	{
		this.index = 0;
		this.enabled = true;	// Enabled by default
		this.maxSize = size;
		samples = new ArrayList(size);
	}

	//-------------------------------------------------------------------------
	// Methods
	//-------------------------------------------------------------------------

	//=========================================================================
	// CLASS:  BandwidthDataMonitor
	// METHOD: addSample
	//=========================================================================

	public void addSample(long byteCount, Date start, Date end)
	{
		if(!enabled)
			return;

		// Check for array overflow
		if(index == maxSize)
		{
			// Wrapping before the write makes the slot after the last one slot 0.
			index = 0;
		}

		// Once the log is full, overwrite the oldest entries
		if(index < samples.size())
		{
			// Until the first wrap index equals size(), so the else branch appends; after it,
			// every slot exists and is replaced here.
			samples.set(index++, new BandwidthDataSample(byteCount, start, end));
		}
		else
		{
			samples.add(index++, new BandwidthDataSample(byteCount, start, end));
		}
	}

	//=========================================================================
	// CLASS:  BandwidthDataMonitor
	// METHOD: disable
	//=========================================================================

	public void disable()
	{
		enabled = false;
	}

	//=========================================================================
	// CLASS:  BandwidthDataMonitor
	// METHOD: enable
	//=========================================================================

	public void enable()
	{
		enabled = true;
	}

	/**
	 * Total bytes over total elapsed milliseconds of every stored sample, scaled to bytes per
	 * second. Samples of 1000 bytes/200 ms and 1000 bytes/300 ms give 2000 * 1000 / 500 = 4000.0.
	 * A total under one millisecond counts as one, so no samples give 0.
	 */
	public float getAverageRate()
	{
		long msCount = 0;
		long byteCount = 0;

		int sampleCount = samples.size();

		for(int i = 0; i < sampleCount; i++)
		{
			BandwidthDataSample sample =
				(BandwidthDataSample)samples.get(i);
			Date start = sample.getStart();
			Date end = sample.getEnd();

			byteCount += sample.getByteCount();
			msCount += end.getTime() - start.getTime();
		}

		// This is the byte transfer rate, NOT bits per second
		float rate = ((1000.0F * byteCount) / Math.max(msCount, 1));
		return rate;
	}

	public float getLastRate()
	{
		// The slot written last is the one before the next slot, also after the ring wraps
		int sampleIndex = index - 1;

		return getRateFor(sampleIndex);
	}

	//=========================================================================
	// CLASS:  BandwidthDataMonitor
	// METHOD: getRateFor
	//=========================================================================

	public float getRateFor(int sampleIndex)
	{
		// An index outside 0 to size()-1 yields 0.
		float rate = 0;

		int sampleSize = samples.size();

		if(sampleSize > sampleIndex && sampleIndex >= 0)
		{
			BandwidthDataSample sample =
				(BandwidthDataSample)samples.get(sampleIndex);
			Date start = sample.getStart();
			Date end = sample.getEnd();

			long msec = end.getTime() - start.getTime();
			// 512 bytes over 256 ms gives 512 * 1000 / 256 = 2000.0 bytes per second. A read within
			// one millisecond counts as one millisecond.
			rate = ((1000.0F * sample.getByteCount()) / Math.max(msec, 1));
		}

		return rate;
	}

	//=========================================================================
	// CLASS:  BandwidthDataMonitor
	// METHOD: isEnabled
	//=========================================================================

	public boolean isEnabled()
	{
		return enabled;
	}
}
