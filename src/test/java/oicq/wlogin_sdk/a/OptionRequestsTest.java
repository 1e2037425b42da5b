/*
 * Checks the framed, encrypted requests that a and b build. Each frame must begin with the type, a
 * 1 and a 16-bit length, followed by a plain header. A 16-bit-length-prefixed block comes next,
 * which decrypts under KEY to the expected option bytes. Empty options must not appear in that
 * block, and a failing key or a missing token makes the whole call return null.
 */
package oicq.wlogin_sdk.a;

import static oicq.wlogin_sdk.packet2.Bytes.cat;
import static oicq.wlogin_sdk.packet2.Bytes.range;
import static oicq.wlogin_sdk.packet2.Bytes.u16;
import static oicq.wlogin_sdk.packet2.Bytes.u32;
import static oicq.wlogin_sdk.packet2.Bytes.u64;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import oicq.wlogin_sdk.request.u;
import oicq.wlogin_sdk.tools.cryptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionRequestsTest {
	private static final byte[] KEY = "0123456789abcdef".getBytes();
	private static final byte[] EMPTY = new byte[0];

	/** Checks [type][1][len16] and the plain header, and returns the decrypted option block. */
	private static byte[] options(int type, byte[] framed, byte[] prefix) {
		// Example: type 16 with a 100-byte frame must start 10 01 00 60, because the length counts
		// every byte after these four.
		assertArrayEquals(cat(type, 1, u16(framed.length - 4)), range(framed, 0, 4));
		byte[] header = cat(prefix, 1, u64(10001), u32(537), 2, u16(3), "1.0");
		assertArrayEquals(header, range(framed, 4, header.length));
		// After the header comes a 16-bit length giving the size of the encrypted part, which runs
		// to the end of the frame.
		int sealedAt = 4 + header.length + 2;
		assertArrayEquals(u16(framed.length - sealedAt), range(framed, sealedAt - 2, 2));
		// Decrypting with the same key returns the option block; cryptor returns null where
		// decryption fails.
		return cryptor.decrypt(framed, sealedAt, framed.length - sealedAt, KEY);
	}

	@Test
	public void requestAEncryptsTheKeptOptions() {
		// u.J is static, so it is reset in finally to keep other tests from seeing it; set here,
		// it must appear as option 24.
		u.J = "J".getBytes();
		try {
			byte[] framed = new a().a(10001, 537, (byte) 2, "1.0".getBytes(), KEY, (byte) 3, "o2".getBytes(), 99, EMPTY, "14".getBytes(), EMPTY, "19".getBytes());
			assertArrayEquals(cat(8, 2, 4, u32(537), 3, 1, 3, 10, 2, "o2", 13, 4, u32(99), 18, 2, "14", 20, 2, "19", 23, 1, 5, 24, 1, "J"),
					options(16, framed, EMPTY));
		} finally {
			u.J = new byte[0];
		}
		// A five-byte key is not a valid cipher key, so the whole request must come back null.
		assertNull(new a().a(10001, 537, (byte) 2, "1.0".getBytes(), "short".getBytes(), (byte) 3, EMPTY, 99, EMPTY, EMPTY, EMPTY, EMPTY));
	}

	@Test
	public void requestBPutsTheTokenFirstAndNeedsOne() {
		byte[] framed = new b().a(10001, 537, (byte) 2, "1.0".getBytes(), KEY, (byte) 3, "sc".getBytes(), EMPTY, 99, EMPTY, EMPTY, EMPTY, EMPTY, "32".getBytes(), "tok".getBytes());
		// The token, after the byte 3, must come before the plain header.
		assertArrayEquals(cat(6, 2, 4, u32(537), 3, 1, 3, 6, 2, "sc", 13, 4, u32(99), 23, 1, 5, 32, 2, "32"),
				options(17, framed, cat(3, "tok")));
		// Without a token, whether empty or null, b must return null instead of a request.
		assertNull(new b().a(10001, 537, (byte) 2, "1.0".getBytes(), KEY, (byte) 3, EMPTY, EMPTY, 99, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY));
		assertNull(new b().a(10001, 537, (byte) 2, "1.0".getBytes(), KEY, (byte) 3, EMPTY, EMPTY, 99, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, null));
	}
}
