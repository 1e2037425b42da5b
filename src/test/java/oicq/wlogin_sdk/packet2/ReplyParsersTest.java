/*
 * Checks the reply parsers. Each parser gets a buffer in which its own tag-length field follows an
 * unrelated field (OTHER, tag 1), so parseResponse must skip other tags to find its own. On
 * success it returns the bytes consumed, which here is the whole buffer. The codes seen are -1
 * when the tag is absent or its declared length runs past the data, and -1005 when the field's
 * inner lengths do not fit. decodeResponse also gets a key: it returns 0 on success and -1015 when
 * that key does not decrypt the body. The getters return what the last parse stored.
 */
package oicq.wlogin_sdk.packet2;

import static oicq.wlogin_sdk.packet2.Bytes.cat;
import static oicq.wlogin_sdk.packet2.Bytes.tlv;
import static oicq.wlogin_sdk.packet2.Bytes.u16;
import static oicq.wlogin_sdk.packet2.Bytes.u32;
import static oicq.wlogin_sdk.packet2.Bytes.u64;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import oicq.wlogin_sdk.tools.cryptor;

import org.junit.Test;

public class ReplyParsersTest {
	/**
	 * These are 16 bytes, used both as the cipher key and as the 16-byte key field that
	 * SizedBlobReply must return.
	 */
	private static final byte[] KEY = "0123456789abcdef".getBytes();
	/**
	 * OTHER is a 6-byte field with tag 1 and the body "zz". It is put before every field under
	 * test.
	 */
	private static final byte[] OTHER = tlv(1, "zz");

	/** Finds reply behind another field by its own tag, as a server body holds several. */
	private static <T extends BasePacket> T parsed(T reply, byte[] field) {
		byte[] data = cat(OTHER, field);
		// Success must report the full buffer length, which is 6 for OTHER plus the size of the
		// field under test.
		assertEquals(data.length, reply.parseResponse(data, 0, data.length));
		return reply;
	}

	private static byte[] b(String text) {
		return text.getBytes();
	}

	@Test
	public void blobRepliesReadTheirBlobs() {
		// Tag 409 holds two blobs, each with a 16-bit length prefix.
		TwoBlobReply two = parsed(new TwoBlobReply(), tlv(409, u16(2), "ab", u16(3), "cde"));
		assertArrayEquals(b("ab"), two.getFirstBlob());
		assertArrayEquals(b("cde"), two.getSecondBlob());
		TaggedTwoBlobReply tagged = parsed(new TaggedTwoBlobReply(), tlv(512, u16(1), "a", u16(0)));
		assertArrayEquals(b("a"), tagged.getFirstBlob());
		// A zero length gives an empty array, which is what this assertion expects.
		assertArrayEquals(new byte[0], tagged.getSecondBlob());
		// A flag byte comes before the two length-prefixed strings.
		FlagTwoBlobReply flagged = parsed(new FlagTwoBlobReply(), tlv(406, 1, u16(2), "hi", u16(2), "yo"));
		assertEquals(1, flagged.getFlag());
		assertEquals("hi", flagged.getFirstString());
		assertEquals("yo", flagged.getSecondString());
		LengthPrefixedReply prefixed = parsed(new LengthPrefixedReply(), tlv(261, u16(1), "a", u16(2), "bc"));
		assertArrayEquals(b("a"), prefixed.getFirstBytes());
		assertArrayEquals(b("bc"), prefixed.getSecondBytes());
		assertArrayEquals(b("lp"), parsed(new LengthPrefixedResponse(), tlv(377, u16(2), "lp")).getBlock());
		// A leading u16 is passed over before the length-prefixed body.
		SingleBlockParser single = parsed(new SingleBlockParser(), tlv(294, u16(0), u16(3), "one"));
		assertArrayEquals(b("one"), single.getBody());
		TwoPartParser twoPart = parsed(new TwoPartParser(), tlv(293, u16(2), "bo", u16(1), "t"));
		assertArrayEquals(b("bo"), twoPart.getBody());
		assertArrayEquals(b("t"), twoPart.getTail());
		// Four bytes lie between the body and the tail, and the parser skips them.
		PrefixedBlockParser gapped = parsed(new PrefixedBlockParser(), tlv(306, u16(2), "bo", u32(0), u16(1), "t"));
		assertArrayEquals(b("bo"), gapped.getBody());
		assertArrayEquals(b("t"), gapped.getTail());
	}

	@Test
	public void fixedFieldRepliesReadEachField() {
		// The layout is a two-byte header, two single bytes, then data preceded by a one-byte
		// length (3 for "xyz").
		ByteFieldsReply fields = parsed(new ByteFieldsReply(), tlv(282, "HD", 7, 8, 3, "xyz"));
		assertArrayEquals(b("HD"), fields.getHeader());
		assertArrayEquals(new byte[]{7}, fields.getFlagByte());
		assertArrayEquals(new byte[]{8}, fields.getSecondByte());
		assertArrayEquals(b("xyz"), fields.getData());
		// 0xFFFFFFFE must come back as the positive long 4294967294. It is followed by a fixed
		// 16-byte key and a u16-prefixed blob.
		SizedBlobReply sized = parsed(new SizedBlobReply(), tlv(285, u32(0xFFFFFFFEL), "0123456789abcdef", u16(2), "pq"));
		assertEquals(0xFFFFFFFEL, sized.getUnsignedValue());
		assertArrayEquals(KEY, sized.getKey());
		assertArrayEquals(b("pq"), sized.getData());
		// The first u32 is skipped and the second is read as a signed int, so -5 stays negative.
		assertEquals(-5, parsed(new IntFieldReply(), tlv(287, u32(1), u32(-5))).getValue());
		// 0x80000000 is read unsigned, giving 2147483648 and not a negative number.
		assertEquals(0x80000000L, parsed(new UnsignedIntReply(), tlv(275, u32(0x80000000L))).getUnsignedValue());
		HeaderFlagResponse headerFlag = parsed(new HeaderFlagResponse(), tlv(336, u32(77), 0x81, u16(1), "x"));
		assertEquals(77, headerFlag.getSequence());
		// The flag byte 0x81 is kept as a signed byte, which is -127.
		assertEquals((byte) 0x81, headerFlag.getFlag());
		// A leading zero byte comes before the two 16-bit values.
		DualInt16Response dual = parsed(new DualInt16Response(), tlv(386, 0, u16(3), u16(4)));
		assertEquals(3, dual.getFirstValue());
		assertEquals(4, dual.getSecondValue());
		Int16PairResponse pair = parsed(new Int16PairResponse(), tlv(379, u16(5), u16(65535)));
		assertEquals(5, pair.getFirstValue());
		// The 16-bit value 65535 is read unsigned.
		assertEquals(65535, pair.getSecondValue());
		// The second byte is the flag, and 1 reads as enabled.
		assertTrue(parsed(new FlagResponse(), tlv(390, 0, 1)).isEnabled());
		// Eight 0xFF-style bytes from u64(-2) must come back as the signed long -2.
		assertEquals(-2L, parsed(new Int64Request(), tlv(387, u64(-2L))).getValue());
		TypedBlockResponse typed = parsed(new TypedBlockResponse(), tlv(359, 1, 2, u16(2), "zz"));
		assertArrayEquals(new byte[]{1}, typed.getType());
		assertArrayEquals(new byte[]{2}, typed.getSubType());
		assertArrayEquals(b("zz"), typed.getBody());
	}

	@Test
	public void multiBlockRepliesWalkTheirBlocks() {
		// Four leading bytes are skipped. The 16-bit value 9 sits between block B and block C.
		MultiBlockParser multi = parsed(new MultiBlockParser(), tlv(326, u32(0), u16(1), "A", u16(2), "BB", u16(9), u16(3), "CCC"));
		assertArrayEquals(b("A"), multi.getBlockA());
		assertArrayEquals(b("BB"), multi.getBlockB());
		assertEquals(9, multi.getValue());
		assertArrayEquals(b("CCC"), multi.getBlockC());
		ThreeBlockResponse three = parsed(new ThreeBlockResponse(), tlv(329, u16(99), u16(1), "a", u16(1), "b", u16(2), "cc"));
		// The leading u16 is returned as given (99) and is not compared with the real size.
		assertEquals(99, three.getTotalLength());
		assertArrayEquals(b("a"), three.getFirstBlock());
		assertArrayEquals(b("b"), three.getSecondBlock());
		assertArrayEquals(b("cc"), three.getThirdBlock());
		// After the two blocks come a u32 timestamp and two u16 values, read in that order as
		// status and code.
		TimedBlockResponse timed = parsed(new TimedBlockResponse(), tlv(376, u16(1), "a", u16(2), "bb", u32(1234), u16(5), u16(6)));
		assertArrayEquals(b("a"), timed.getFirstBlock());
		assertArrayEquals(b("bb"), timed.getSecondBlock());
		assertEquals(1234, timed.getTimestamp());
		assertEquals(5, timed.getStatus());
		assertEquals(6, timed.getCode());
		VersionedBlockResponse versioned = parsed(new VersionedBlockResponse(), tlv(381, u16(3), u16(1), "a", u16(4), u16(2), "bb"));
		assertEquals(3, versioned.getVersion());
		assertArrayEquals(b("a"), versioned.getFirstBlock());
		assertEquals(4, versioned.getCount());
		assertArrayEquals(b("bb"), versioned.getSecondBlock());
		// A u32 count (3) is followed by records, each a u16 tag, a u32 value and four more bytes.
		TlvRecordParser records = parsed(new TlvRecordParser(),
				tlv(312, u32(3), u16(266), u32(11), u32(0), u16(356), u32(22), u32(0), u16(266), u32(33), u32(0)));
		// Tag 266 occurs twice, and the first value (11) is the one kept.
		assertEquals(11, records.getTag266Value());
		assertEquals(22, records.getTag356Value());
		// A tag with no record reads as 0.
		assertEquals(0, records.getTag284Value());
	}

	@Test
	public void malformedOrMissingRepliesAreRejected() {
		// The outer field is complete, but the second blob claims 5 bytes and has only 2, so the
		// parse gives -1005.
		byte[] shortSecond = cat(OTHER, tlv(409, u16(1), "a", u16(5), "bc"));
		assertEquals(-1005, new TwoBlobReply().parseResponse(shortSecond, 0, shortSecond.length));
		byte[] longTail = tlv(293, u16(2), "bo", u16(5), "t");
		assertEquals(-1005, new TwoPartParser().parseResponse(longTail, 0, longTail.length));
		longTail = tlv(306, u16(2), "bo", u32(0), u16(5), "t");
		assertEquals(-1005, new PrefixedBlockParser().parseResponse(longTail, 0, longTail.length));
		// The count says 2 records but only one follows, which gives -1005.
		byte[] fewRecords = tlv(312, u32(2), u16(266), u32(11), u32(0));
		assertEquals(-1005, new TlvRecordParser().parseResponse(fewRecords, 0, fewRecords.length));
		// A buffer without the parser's own tag gives -1.
		assertEquals(-1, new TwoBlobReply().parseResponse(OTHER, 0, OTHER.length));
		// The field header declares 10 bytes but only 3 follow, which gives -1 instead of -1005.
		byte[] truncated = cat(u16(409), u16(10), "abc");
		assertEquals(-1, new TwoBlobReply().parseResponse(truncated, 0, truncated.length));
	}

	@Test
	public void encryptedReplyDecodesOnlyWithItsKey() {
		byte[] body = cat(u16(1), "a", u16(2), "bc");
		byte[] sealed = cryptor.encrypt(body, 0, body.length, KEY);
		// The field body is the ciphertext, so the outer length is the ciphertext's length and not
		// the plaintext's.
		byte[] data = cat(OTHER, u16(409), u16(sealed.length), sealed);

		TwoBlobReply reply = new TwoBlobReply();
		// decodeResponse reports success with 0, not with a byte count.
		assertEquals(0, reply.decodeResponse(data, 0, data.length, KEY));
		assertArrayEquals(b("a"), reply.getFirstBlob());
		assertArrayEquals(b("bc"), reply.getSecondBlob());
		// A different 16-byte key fails to decrypt, giving -1015.
		assertEquals(-1015, new TwoBlobReply().decodeResponse(data, 0, data.length, "fedcba9876543210".getBytes()));
		// This parser's tag, 512, is not in the data, so the result is -1 even with the right key.
		assertEquals(-1, new TaggedTwoBlobReply().decodeResponse(data, 0, data.length, KEY));

		// The second length claims 9 bytes with none following. This decrypts fine but fails the
		// inner check with -1005.
		byte[] bad = cat(u16(1), "a", u16(9));
		sealed = cryptor.encrypt(bad, 0, bad.length, KEY);
		data = cat(u16(409), u16(sealed.length), sealed);
		assertEquals(-1005, new TwoBlobReply().decodeResponse(data, 0, data.length, KEY));
	}
}
