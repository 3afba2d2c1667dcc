package com.jaltatia.flw.net;

import java.util.Date;

/**
 * One read: how many bytes it returned, and when it started and ended.
 */
public class BandwidthDataSample
{
	private long byteCount;
	private Date start;
	private Date end;

	/**
	 * The Date references are kept as given, so changing a Date afterwards changes this sample.
	 */
	public BandwidthDataSample(long byteCount, Date start, Date end)
	{
		this.byteCount = byteCount;
		this.start = start;
		this.end = end;
	}

	public long getByteCount()
	{
		return byteCount;
	}

	public Date getStart()
	{
		return start;
	}

	public Date getEnd()
	{
		return end;
	}
}
