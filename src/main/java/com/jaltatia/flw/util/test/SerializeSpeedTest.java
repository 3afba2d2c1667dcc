/*
 * Measures how long Serialize takes to turn a Serializable object into a byte array and back,
 * printing the average microseconds per call for each direction. main times a StringBuffer over
 * 10000 loops, and runTest runs both timing loops, with the second loop decoding the bytes
 * produced by the first.
 */
package com.jaltatia.flw.util.test;

import com.jaltatia.flw.util.Serialize;

import java.io.Serializable;

public class SerializeSpeedTest {

	static public void main(String[] args) {
		Serializable obj = new StringBuffer("StringBuffer");
		runTest(obj, 10000);
	}

	static public void runTest(Serializable obj, int loops) {
		try {
			System.out.println("Serializing obj: " + obj);
			byte[] barr = null;
			long time = System.currentTimeMillis();
			for (int i = 0; i < loops; i++) {
				barr = Serialize.objectToBytes(obj);
			}
			long curr = System.currentTimeMillis();
			// Elapsed milliseconds times 1000 gives microseconds, and dividing by loops gives the
			// per-call average; for example, 50 ms over 10000 loops prints 5.0.
			float diff = 1000.0F * (curr - time);
			System.out.println("\tto byte[] conversions take " + (diff / loops) + " usecs each");

			time = System.currentTimeMillis();
			for (int i = 0; i < loops; i++) {
				// Decodes the array left by the last pass of the first loop.
				Serialize.bytesToObject(barr);
			}
			curr = System.currentTimeMillis();
			diff = 1000.0F * (curr - time);
			System.out.println("\tfrom byte[] conversions take " + (diff / loops) + " usecs each");
			System.out.println();
		}
		catch (Exception e) {
			e.printStackTrace(System.out);
		}
	}
}
