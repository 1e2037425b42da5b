/*
 * Checks that each wlogin packet builder wraps its body in a four-byte frame and puts the expected
 * fields in that body. The frame is a type byte, a version byte and a big-endian 16-bit body
 * length. body() checks and strips this frame, and decrypt() runs the project's cryptor over a
 * whole array. Encrypted bodies are checked by decrypting them with a key the test derives on its
 * own: the MD5 of the head, the LoginConstants default key, or the MD5 of a seed. The device-info
 * test writes the shared static SdkState.featureEnabled and sets it back to false afterwards, so
 * later tests see the default. Robolectric supplies the Android Build values that this test reads.
 */
package oicq.wlogin_sdk.packet;

import static oicq.wlogin_sdk.packet2.Bytes.cat;
import static oicq.wlogin_sdk.packet2.Bytes.md5;
import static oicq.wlogin_sdk.packet2.Bytes.range;
import static oicq.wlogin_sdk.packet2.Bytes.u16;
import static oicq.wlogin_sdk.packet2.Bytes.u32;
import static oicq.wlogin_sdk.packet2.Bytes.u64;
import static org.junit.Assert.assertArrayEquals;

import android.os.Build;


import oicq.wlogin_sdk.request.SdkState;
import oicq.wlogin_sdk.tools.cryptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PacketBuildersTest {

	/** Checks the [type][version][len16] frame and returns the body. */
	private static byte[] body(int type, int version, byte[] framed) {
		// The length field counts only what follows the four header bytes, so a 9-byte packet must
		// carry u16(5).
		assertArrayEquals(cat(type, version, u16(framed.length - 4)), range(framed, 0, 4));
		// range takes a start and a length, so this is everything after the header.
		return range(framed, 4, framed.length - 4);
	}

	private static byte[] decrypt(byte[] data, byte[] key) {
		return cryptor.decrypt(data, 0, data.length, key);
	}

	@Test
	public void plainPacketsAreFramedWithTypeAndVersion() {
		// The body is a one-byte length followed by the bytes, giving 3,"abc". The test passes
		// null as the second argument and expects nothing extra for it.
		assertArrayEquals(cat(3, "abc"), body(4, 1, new SimplePacket().buildSimplePacket("abc".getBytes(), null)));
		// Only the low 32 bits of the long are written: 0x100000005L appears as u32(5), after the
		// leading 9 and the length-prefixed "xy".
		assertArrayEquals(cat(9, 2, "xy", u32(5)), body(7, 1, new TimedPacket().buildTimedPacket(9, "xy".getBytes(), 0x100000005L)));
	}

	@Test
	public void nestedAndSignedBodiesAreKeyedByTheMd5OfTheHead() throws Exception {
		byte[] head = "head".getBytes();
		byte[] nested = body(5, 1, new NestedPacket().buildNestedPacket(head, "content".getBytes()));
		byte[] signed = body(3, 1, new SignedPacket().buildPrefixedPacket(head, "content".getBytes()));
		for (byte[] packet : new byte[][]{nested, signed}) {
			// Both bodies start with a one-byte head length, the head, and one byte for the
			// ciphertext length. Because cat writes a number as a single byte, only the low eight
			// bits of that length are compared.
			assertArrayEquals(cat(4, "head", packet.length - 6), range(packet, 0, 6));
			// The ciphertext after those six bytes must decrypt with MD5 of the head bytes back to
			// the original content.
			assertArrayEquals("content".getBytes(), decrypt(range(packet, 6, packet.length - 6), md5(head)));
		}
	}

	@Test
	public void encryptedBodyUsesDefaultKeyOrSeedAndExtendsOnRequest() throws Exception {
		byte[] packet = body(6, 1, new EncryptedBodyPacket().packWithHeader("pid".getBytes(), null, "sid".getBytes(), null, 2,
				"t1".getBytes(), "t5".getBytes(), false, null, 0, null, 0x0A0B0C0D));
		// The outer prefix is a length byte, the pid and one byte of ciphertext length, which is 5
		// bytes in all for "pid".
		assertArrayEquals(cat(3, "pid", packet.length - 5), range(packet, 0, 5));
		// Because the seed argument is null, the body decrypts with the default key. It ends with
		// the last int argument written big-endian.
		assertArrayEquals(cat(3, "pid", 3, "sid", 2, 5, 1, 2, "t1", 5, 2, "t5", 6, 0, 8, 1, 1, 15, 4, u32(0x0A0B0C0D)),
				decrypt(range(packet, 5, packet.length - 5), LoginConstants.defaultKey.getBytes()));

		// This builder returns the bare ciphertext with no frame. Because a seed is given, the key
		// is the MD5 of the seed.
		byte[] sealed = new EncryptedBodyPacket().buildEncryptedBody("p".getBytes(), "seed".getBytes(), "s".getBytes(), "6".getBytes(), 1,
				new byte[0], null, true, "ten".getBytes(), 0x100000007L, "14".getBytes(), 1);
		// With the flag set to true, extra entries follow the u32: they include "ten", the second
		// id again, u32(7) taken from the low bits of 0x100000007L, and "14".
		assertArrayEquals(cat(1, "p", 1, "s", 1, 10, 1, 0, 5, 0, 6, 1, "6", 8, 1, 1, 15, 4, u32(1),
				9, 1, 1, 10, 3, "ten", 11, 1, "s", 13, 4, u32(7), 14, 2, "14"), decrypt(sealed, md5("seed".getBytes())));
	}

	@Test
	public void deviceInfoCarriesEveryFieldAndTheFeatureMode() {
		String release = Build.VERSION.RELEASE;
		// The release string is preceded by a zero byte and a one-byte length. This matches a
		// 16-bit length only while the release is shorter than 256 bytes.
		byte[] expectedStart = cat(2, "hd", 0, release.length(), release, 1, "a", 2, "bc", 4, 5, 6, u32(7), "4byt",
				1, "c", 1, "d", 7, 1, 1, "1", 2, 8, u64(9), 3, 1, "3", 4, 1, "4", 13, 4, u32(10), 6, 4, 2, u16(1), "6", 7, 4);
		for (boolean enabled : new boolean[]{false, true}) {
			// featureEnabled is static state that the builder reads, so each pass sets it before
			// building.
			SdkState.featureEnabled = enabled;
			byte[] info = body(10, 2, new DeviceInfoPacket().buildDeviceInfoPacket("hd".getBytes(), "a".getBytes(), "bc".getBytes(), 4, 5, 6,
					7, 10, "4byt".getBytes(), "c".getBytes(), "d".getBytes(), "1".getBytes(), 9, "3".getBytes(), "4".getBytes(), "6".getBytes()));
			// Only the final u32 depends on the flag: it is 3 when the flag is on and 1 when it is
			// off.
			assertArrayEquals(cat(expectedStart, u32(enabled ? 3 : 1)), info);
		}
		// This resets the static flag so that tests run afterwards see it off.
		SdkState.featureEnabled = false;
	}
}
