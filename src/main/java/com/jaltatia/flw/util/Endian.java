package com.jaltatia.flw.util;

/**
 * Reverses the byte order of primitive values; float and double through their raw bit patterns.
 */
public class Endian {

	public static short swap(short value) {
		return Short.reverseBytes(value);
	}

	public static int swap(int value) {
		// For example, 0x12345678 becomes 0x78563412, and swapping twice gives back the value.
		return Integer.reverseBytes(value);
	}

	public static long swap(long value) {
		return Long.reverseBytes(value);
	}

	public static float swap(float value) {
		// Raw bits keep the exact NaN bit pattern. floatToIntBits would collapse all NaNs to one
		// pattern.
		return Float.intBitsToFloat(Integer.reverseBytes(Float.floatToRawIntBits(value)));
	}

	public static double swap(double value) {
		return Double.longBitsToDouble(Long.reverseBytes(Double.doubleToRawLongBits(value)));
	}
}
