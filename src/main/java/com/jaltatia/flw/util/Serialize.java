package com.jaltatia.flw.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Java serialization to and from byte arrays, and a lossless byte/String mapping of one char a
 * byte.
 */
public class Serialize {

	public static byte[] objectToBytes(Object obj) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(obj);
		// Closing flushes the data the ObjectOutputStream has buffered. Without it the array can
		// come back truncated.
		out.close();
		return bytes.toByteArray();
	}

	public static Object bytesToObject(byte[] bytes) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
		try {
			return in.readObject();
		}
		finally {
			in.close();
		}
	}

	/**
	 * A deep copy, made by serializing the object and reading it back.
	 */
	public static Object serialize(Object obj) throws IOException, ClassNotFoundException {
		// The whole object graph must be Serializable. References shared inside the graph stay
		// shared in the copy.
		return bytesToObject(objectToBytes(obj));
	}

	/**
	 * ISO-8859-1 maps every byte value 0 to 255 to the char of the same value, and back.
	 */
	public static String bytesToString(byte[] bytes) {
		return new String(bytes, StandardCharsets.ISO_8859_1);
	}

	public static byte[] stringToBytes(String string) {
		// Chars above 255 cannot be encoded and become '?', so only strings of chars 0 to 255
		// round-trip.
		return string.getBytes(StandardCharsets.ISO_8859_1);
	}
}
