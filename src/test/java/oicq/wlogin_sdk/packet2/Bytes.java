/*
 * Builds expected packet bytes for the tests by hand and checks tag-length frames, with every
 * multi-byte integer in big-endian order. cat is the base of the other builders. It appends byte
 * arrays and strings whole, encoding strings in the platform default charset, and writes any other
 * Number as a single byte holding its low eight bits. u32 and u64 are built by joining their high
 * and low halves through u16.
 */
package oicq.wlogin_sdk.packet2;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.Arrays;

/** Builds and reads the big-endian fields of the packet tests by hand. */
public final class Bytes {
	public static byte[] cat(Object... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Object part : parts) {
			if (part instanceof byte[]) {
				out.write((byte[]) part, 0, ((byte[]) part).length);
			} else if (part instanceof String) {
				byte[] text = ((String) part).getBytes();
				out.write(text, 0, text.length);
			} else {
				// Only the low eight bits are kept, so 0x1FF writes 0xFF. A part that is not a
				// byte array, String or Number fails this cast.
				out.write(((Number) part).intValue());
			}
		}
		return out.toByteArray();
	}

	public static byte[] u16(int v) {
		// Bits above 16 are dropped, and 65535 gives FF FF.
		return new byte[]{(byte) (v >> 8), (byte) v};
	}

	public static byte[] u32(long v) {
		// The int casts drop the higher bits, so u32(0x100000005L) gives 00 00 00 05.
		return cat(u16((int) (v >> 16)), u16((int) v));
	}

	public static byte[] u64(long v) {
		return cat(u32(v >> 32), u32(v));
	}

	/** [tag16][len16][body] */
	public static byte[] tlv(int tag, Object... body) {
		byte[] value = cat(body);
		return cat(u16(tag), u16(value.length), value);
	}

	/** Checks the [tag16][len16] frame and returns the payload. */
	public static byte[] payload(int tag, byte[] framed) {
		assertEquals(tag, ((framed[0] & 0xFF) << 8) | (framed[1] & 0xFF));
		// The declared length must equal the bytes after the four-byte header, no more and no
		// less.
		assertEquals(framed.length - 4, ((framed[2] & 0xFF) << 8) | (framed[3] & 0xFF));
		return Arrays.copyOfRange(framed, 4, framed.length);
	}

	public static byte[] range(byte[] data, int from, int length) {
		// The third argument is a length, not an end index.
		return Arrays.copyOfRange(data, from, from + length);
	}

	public static byte[] md5(byte[] data) throws Exception {
		return MessageDigest.getInstance("MD5").digest(data);
	}
}
