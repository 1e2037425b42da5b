/*
 * Checks the request builders. Each builder returns a tag-length frame; payload() checks it
 * against the expected tag and strips it, and the body is then compared with bytes built by hand
 * through Bytes. The cases cover single integers, length-prefixed blobs with clamping, fixed
 * layouts and encrypted bodies. Bodies that carry the current time in seconds are read with int32
 * and allowed to differ from the local clock by at most 2 seconds. seq gives recognisable data, so
 * a slice of it shows where a builder cut input short.
 */
package oicq.wlogin_sdk.packet2;

import static oicq.wlogin_sdk.packet2.Bytes.cat;
import static oicq.wlogin_sdk.packet2.Bytes.md5;
import static oicq.wlogin_sdk.packet2.Bytes.payload;
import static oicq.wlogin_sdk.packet2.Bytes.range;
import static oicq.wlogin_sdk.packet2.Bytes.u16;
import static oicq.wlogin_sdk.packet2.Bytes.u32;
import static oicq.wlogin_sdk.packet2.Bytes.u64;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import oicq.wlogin_sdk.tools.cryptor;

import org.junit.Test;

public class RequestBuildersTest {
	private static final byte[] KEY = "0123456789abcdef".getBytes();

	private static byte[] seq(int length) {
		byte[] data = new byte[length];
		for (int i = 0; i < length; i++) {
			// seq(n) holds 1..n, so seq(40) cut to 32 bytes ends in the value 32.
			data[i] = (byte) (i + 1);
		}
		return data;
	}

	private static int int32(byte[] data, int offset) {
		// This reads a signed big-endian int at the given offset, as used for the timestamp
		// fields.
		return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16) | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
	}

	@Test
	public void integerRequestsFrameTheirValue() {
		assertArrayEquals(cat(0x7F), payload(358, new Int8Request().build(0x7F)));
		assertArrayEquals(u16(0x1234), payload(339, new Int16Request().build(0x1234)));
		assertArrayEquals(u32(0x01020304), payload(340, new Int32Request().build(0x01020304)));
		assertArrayEquals(u64(0x0102030405060708L), payload(387, new Int64Request().build(0x0102030405060708L)));
		// Only the low 32 bits of the long are written.
		assertArrayEquals(u32(5), payload(378, new Uin32Request().build(0x100000005L)));
		// The builder writes a constant 1 before the one-byte value.
		assertArrayEquals(cat(1, 9), payload(389, new Int8PairRequest().build(9)));
	}

	@Test
	public void blobRequestsPrefixEachBlobAndClampWhereTheySay() {
		assertArrayEquals(cat(u16(0), u16(3), "abc", u16(4), "wxyz"), payload(2, new BlobPairRequest().encode("abc".getBytes(), "wxyz".getBytes())));
		// Null blobs are written as a zero length with no bytes.
		assertArrayEquals(cat(u16(1), "a", u16(0), u16(3), "ccc", u16(0)), payload(513, new QuadBlobRequest().encode("a".getBytes(), null, "ccc".getBytes(), null)));
		// A null first blob becomes 16 zero bytes, and the 40-byte second blob is cut to its first
		// 32.
		assertArrayEquals(cat(u16(16), new byte[16], u16(32), range(seq(40), 0, 32)), payload(514, new KeyedBlobRequest().encode(null, seq(40))));
		assertArrayEquals(cat(u32(2), u16(2), "ab", u16(0)), payload(327, new LongKeyPacket().buildPacket(0x100000002L, "ab".getBytes(), null)));
		assertArrayEquals(cat(u16(1), "a", u32(1), u32(2), u32(3), u16(2), "bc", u16(0)),
				payload(328, new MultiFieldPacket().buildPacket("a".getBytes(), 1, 2, 3, "bc".getBytes(), null)));
		// The first blob is cut to 16 bytes and the fifth to 32, while the null fourth becomes
		// u16(0).
		assertArrayEquals(cat(u16(16), range(seq(20), 0, 16), u16(1), "b", u16(7), u16(0), u16(32), range(seq(40), 0, 32), u16(1), "e"),
				payload(292, new TlvBlockPacket().buildPacket(seq(20), "b".getBytes(), 7, null, seq(40), "e".getBytes())));
		assertArrayEquals(cat(u16(0), 1, 2, 3, u32(0x0A0B0C0D), u16(2), "d2", u16(2), "d6", u16(16), range(seq(20), 0, 16)),
				payload(296, new HeaderBlockPacket().buildPacket(1, 2, 3, 0x0A0B0C0D, "d2".getBytes(), "d6".getBytes(), seq(20))));
		assertArrayEquals(cat(u16(0), u16(3), "xyz"), payload(322, new TypedPacket().buildPacket("xyz".getBytes())));
		assertArrayEquals(cat(u16(1), u16(2), "ab", u16(5), u16(1), "c"), payload(321, new VersionedPacket().buildPacket("ab".getBytes(), 5, "c".getBytes())));
		assertArrayEquals(cat(u16(0), u16(2), "ab", u16(1), "c"), payload(295, new DualBlockPacket().buildPacket("ab".getBytes(), "c".getBytes())));
		assertArrayEquals(cat(u16(2), "hi"), payload(380, new BytesRequest().build("hi".getBytes())));
		// The long keeps only its low 32 bits (9). The string gets a 16-bit length, and a fixed 1
		// byte comes first.
		assertArrayEquals(cat(1, u32(9), u16(5), "hello"), payload(375, new LongStringRequest().build(0x100000009L, "hello")));
	}

	@Test
	public void fixedLayoutRequestsPutEachFieldInItsSlot() {
		// The leading u16(1) and u32(5) come from the builder. The long argument is written as its
		// low 32 bits, 0x11.
		assertArrayEquals(cat(u16(1), u32(5), u32(0x11), u32(0x22), u32(3), u32(4)), payload(256, new FixedHeaderRequest().encode(0x100000011L, 0x22, 3, 4)));
		// The builder adds a fixed u32(1536) and a trailing u16(0) around the given values.
		assertArrayEquals(cat(u16(1), u32(1536), u32(0x10), u32(2), u32(3), u16(0x99), u16(0)), payload(24, new HeaderRequest().build(0x100000010L, 2, 3L, 0x99)));
		// The first and third arguments take two bytes each and the others one byte each: 0x0102
		// gives 01 02 and 3 gives 03.
		assertArrayEquals(cat(1, 2, 3, 4, 5, 6), payload(263, new SimpleTupleRequest().encode(0x0102, 3, 0x0405, 6)));
		assertArrayEquals(cat(u16(1), u32(2), u16(3)), payload(8, new TripleFieldRequest().encode(1, 2, 3)));
		// A zero byte, two u32 values and a count byte come first. Each long in the list is cut to
		// u32, so 0x100000002L gives 2.
		assertArrayEquals(cat(0, u32(7), u32(8), 2, u32(1), u32(2)), payload(278, new LongListRequest().encode(7, 8, new long[]{1, 0x100000002L})));
		HeaderedWriter writer = new HeaderedWriter(24);
		writer.writeByte((byte) 5);
		writer.writeInt(0x01020304);
		// After the type byte, the writer puts one byte counting the bytes written so far: 5,
		// which is 1 from the byte plus 4 from the int.
		assertArrayEquals(cat(24, 5, 5, u32(0x01020304)), writer.toBytes());

		long now = System.currentTimeMillis() / 1000;
		byte[] session = payload(1, new SessionRequest().build(0x100000003L, "skey".getBytes()));
		// The layout is u16(1) at offset 0, four bytes not checked here, u32(3) at 6, the time at
		// 10, and "skey" plus u16(0) at 14, for 20 bytes.
		assertEquals(20, session.length);
		assertArrayEquals(u16(1), range(session, 0, 2));
		assertArrayEquals(u32(3), range(session, 6, 4));
		// The timestamp may lag the local clock by up to 2 seconds.
		assertTrue(Math.abs(int32(session, 10) - now) <= 2);
		assertArrayEquals(cat("skey", u16(0)), range(session, 14, 6));
	}

	@Test
	public void encryptedRequestsDecryptBackWithTheirKey() throws Exception {
		byte[] sealed = payload(324, new EncryptedPacket().buildEncryptedPacket("ab".getBytes(), null, new byte[0], "c".getBytes(), KEY));
		// The leading u16 equals the number of non-null, non-empty blobs: 2 here for "ab" and "c",
		// and 4 in the next case.
		assertArrayEquals(cat(u16(2), "ab", "c"), cryptor.decrypt(sealed, 0, sealed.length, KEY));
		sealed = payload(324, new EncryptedPacket().buildEncryptedPacketMulti(null, "a".getBytes(), null, "b".getBytes(), null, "c".getBytes(), "d".getBytes(), KEY));
		assertArrayEquals(cat(u16(4), "abcd"), cryptor.decrypt(sealed, 0, sealed.length, KEY));

		long now = System.currentTimeMillis() / 1000;
		sealed = payload(1024, new EncryptedSessionRequest().encode(KEY, 0x0102030405060708L, seq(16), seq(16), 0x100000001L, 2, seq(8)));
		byte[] plain = cryptor.decrypt(sealed, 0, sealed.length, KEY);
		// The first 50 plaintext bytes are u16(1), the u64, two 16-byte arrays, u32(1) taken from
		// the low bits of 0x100000001L, and u32(2). The time follows at 50 and the 8-byte array at
		// 54.
		assertArrayEquals(cat(u16(1), u64(0x0102030405060708L), seq(16), seq(16), u32(1), u32(2)), range(plain, 0, 50));
		assertTrue(Math.abs(int32(plain, 50) - now) <= 2);
		assertArrayEquals(seq(8), range(plain, 54, 8));

		// The expected payload is the MD5 of (MD5 of the password followed by the u64 of the
		// number).
		byte[] expectedMd5 = md5(cat(md5("pw".getBytes()), u64(10001)));
		assertArrayEquals(expectedMd5, payload(388, new Md5Request().build(10001, "pw")));
	}

	@Test
	public void loginPayloadIsKeyedByFlagsAndValueAndCarriesAnIdentifier() throws Exception {
		byte[] flags = "flags".getBytes();
		// The cipher key is the MD5 of the flags, 11 zero bytes and the u64 value (77 here).
		byte[] key = md5(cat(flags, new byte[11], u64(77)));
		byte[] sealed = payload(262, new LoginPayloadRequest().encode(0x100000005L, 1000, 6, 77, "d2".getBytes(), "pl".getBytes(), 9, flags, 0, "blob".getBytes(), "sp".getBytes(), 3, null, 44));
		byte[] plain = cryptor.decrypt(sealed, 0, sealed.length, key);
		// The plaintext is 104 bytes long.
		assertEquals(98 + 4 + 2, plain.length);
		assertArrayEquals(u16(4), range(plain, 0, 2));
		// Starting at offset 6, the fields take 37 bytes: 4+4+4+8+2+2+1+5+2+4+1.
		assertArrayEquals(cat(u32(5), u32(5), u32(6), u64(77), "d2", "pl", 9, "flags", "sp", u32(0), 3), range(plain, 6, 37));
		byte[] identifier = range(plain, 43, 16);
		// When the identifier argument is null, the builder fills the 16 bytes with a value that
		// is not all zero.
		assertFalse(Arrays.equals(new byte[16], identifier));
		assertArrayEquals(cat(u32(1000), u32(44), u16(4), "blob"), range(plain, 59, 14));

		byte[] given = seq(16);
		key = md5(cat(flags, new byte[11], u64(88)));
		// Here the value argument is 0 and 88 is given separately. The key is then derived from
		// 88, and the null blobs take no space.
		sealed = payload(262, new LoginPayloadRequest().encode(5, 1000, 6, 0, null, null, 9, flags, 88, null, null, 3, given, 44));
		plain = cryptor.decrypt(sealed, 0, sealed.length, key);
		assertArrayEquals(u64(88), range(plain, 18, 8));
		// With "d2", "pl" and "sp" absent, 6 bytes fewer precede the identifier, so it moves from
		// offset 43 to 37.
		assertArrayEquals(given, range(plain, 37, 16));
	}
}
