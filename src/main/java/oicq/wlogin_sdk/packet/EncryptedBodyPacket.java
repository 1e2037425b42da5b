/*
 * Builds a record of identifiers and tagged entries, encrypts it with a key derived from keySeed,
 * and frames the ciphertext behind a clear copy of primaryId. packWithHeader calls
 * buildEncryptedBody and adds the length bytes. buildEncryptedBody can also be called alone, which
 * returns the ciphertext without framing or wrap. The extended flag switches the inner version
 * byte from 5 to 10 and appends entries 9, 10, 11, 13 and 14.
 */
package oicq.wlogin_sdk.packet;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.MD5;
import oicq.wlogin_sdk.tools.cryptor;
import oicq.wlogin_sdk.tools.util_2;

public class EncryptedBodyPacket extends BasePacket {
    public EncryptedBodyPacket() {
        this.packetType = 6;
        Class<Fix> hotfixClass = Fix.class;
    }

    public byte[] packWithHeader(byte[] primaryId, byte[] keySeed, byte[] secondaryId, byte[] tag6Data, int mode, byte[] tag1Data, byte[] tag5Data, boolean extended, byte[] tag10Data, long timeStamp, byte[] tag14Data, int tag15Value) {
        int pos = 0;
        byte[] encryptedBody = buildEncryptedBody(primaryId, keySeed, secondaryId, tag6Data, mode, tag1Data, tag5Data, extended, tag10Data, timeStamp, tag14Data, tag15Value);
        // primaryId appears twice, here in clear and again inside the encrypted body; the
        // ciphertext length gets one byte, so it cannot exceed 255.
        this.bodyLength = primaryId.length + 1 + 1 + encryptedBody.length;
        byte[] out = new byte[this.bodyLength];
        util_2.int8_to_buf(out, 0, primaryId.length);
        System.arraycopy(primaryId, 0, out, 1, primaryId.length);
        pos = primaryId.length + 1;
        util_2.int8_to_buf(out, pos, encryptedBody.length);
        pos++;
        System.arraycopy(encryptedBody, 0, out, pos, encryptedBody.length);
        return wrap(out);
    }

    /**
     * Nulls are tolerated only for tag5Data, tag6Data, tag10Data and keySeed; primaryId,
     * secondaryId and tag1Data are always read, and tag14Data only when extended is true.
     */
    public byte[] buildEncryptedBody(byte[] primaryId, byte[] keySeed, byte[] secondaryId, byte[] tag6Data, int mode, byte[] tag1Data, byte[] tag5Data, boolean extended, byte[] tag10Data, long timeStamp, byte[] tag14Data, int tag15Value) {
        int pos = 0;
        // The version byte follows mode: 5 for the basic layout, 10 when extended.
        int bodyVersion = 5;
        if (tag5Data == null)
            tag5Data = new byte[0];
        if (tag6Data == null)
            tag6Data = new byte[0];
        if (tag10Data == null)
            tag10Data = new byte[0];
        byte[] out2;
        if (extended) {
            bodyVersion = 10;
            out2 = new byte[primaryId.length + 1 + 1 + secondaryId.length + 1 + 1 + 2 + tag1Data.length + 2 + tag5Data.length + 2 + tag6Data.length + 2
                    + 1 + 2 + 1 + 2 + tag10Data.length + 2 + secondaryId.length + 2 + 4 + 2 + tag14Data.length + 2 + 4];
        } else {
            // The basic layout is exactly 19 bytes plus the lengths of primaryId, secondaryId,
            // tag1Data, tag5Data and tag6Data; e.g. two 8-byte ids, 16 bytes of tag1Data and empty
            // tag5/tag6 give 19+8+8+16 = 51.
            out2 = new byte[primaryId.length + 1 + 1 + secondaryId.length + 1 + 1 + 2 + tag1Data.length + 2 + tag5Data.length + 2 + tag6Data.length + 2
                    + 1 + 2 + 4];
        }
        int start = 0;
        util_2.int8_to_buf(out2, 0, primaryId.length);
        System.arraycopy(primaryId, 0, out2, start + 1, primaryId.length);
        pos = start + 1 + primaryId.length;
        util_2.int8_to_buf(out2, pos, secondaryId.length);
        pos++;
        System.arraycopy(secondaryId, 0, out2, pos, secondaryId.length);
        pos += secondaryId.length;
        // mode takes one byte, between secondaryId and the version byte.
        util_2.int8_to_buf(out2, pos, mode);
        pos++;
        util_2.int8_to_buf(out2, pos, bodyVersion);
        pos++;
        util_2.int8_to_buf(out2, pos, 1);
        pos++;
        util_2.int8_to_buf(out2, pos, tag1Data.length);
        pos++;
        System.arraycopy(tag1Data, 0, out2, pos, tag1Data.length);
        pos += tag1Data.length;
        util_2.int8_to_buf(out2, pos, 5);
        pos++;
        util_2.int8_to_buf(out2, pos, tag5Data.length);
        pos++;
        System.arraycopy(tag5Data, 0, out2, pos, tag5Data.length);
        pos += tag5Data.length;
        util_2.int8_to_buf(out2, pos, 6);
        pos++;
        util_2.int8_to_buf(out2, pos, tag6Data.length);
        pos++;
        System.arraycopy(tag6Data, 0, out2, pos, tag6Data.length);
        pos += tag6Data.length;
        // Entry 8 is fixed: length 1, value 1.
        util_2.int8_to_buf(out2, pos, 8);
        pos++;
        util_2.int8_to_buf(out2, pos, 1);
        pos++;
        util_2.int8_to_buf(out2, pos, 1);
        pos++;
        // Entry 15 is always present and carries tag15Value in 4 bytes.
        util_2.int8_to_buf(out2, pos, 15);
        pos++;
        util_2.int8_to_buf(out2, pos, 4);
        pos++;
        util_2.int32_to_buf(out2, pos, tag15Value);
        pos += 4;
        if (extended) {
            // Extended-only entries: 9 fixed at value 1, 10 with tag10Data, 11 repeating
            // secondaryId, 13 with timeStamp in 4 bytes, and 14 with tag14Data.
            util_2.int8_to_buf(out2, pos, 9);
            pos++;
            util_2.int8_to_buf(out2, pos, 1);
            pos++;
            util_2.int8_to_buf(out2, pos, 1);
            pos++;
            util_2.int8_to_buf(out2, pos, 10);
            pos++;
            util_2.int8_to_buf(out2, pos, tag10Data.length);
            pos++;
            System.arraycopy(tag10Data, 0, out2, pos, tag10Data.length);
            pos += tag10Data.length;
            util_2.int8_to_buf(out2, pos, 11);
            pos++;
            util_2.int8_to_buf(out2, pos, secondaryId.length);
            pos++;
            System.arraycopy(secondaryId, 0, out2, pos, secondaryId.length);
            pos += secondaryId.length;
            util_2.int8_to_buf(out2, pos, 13);
            pos++;
            util_2.int8_to_buf(out2, pos, 4);
            pos++;
            util_2.int64_to_buf32(out2, pos, timeStamp);
            pos += 4;
            util_2.int8_to_buf(out2, pos, 14);
            pos++;
            util_2.int8_to_buf(out2, pos, tag14Data.length);
            pos++;
            System.arraycopy(tag14Data, 0, out2, pos, tag14Data.length);
            pos += tag14Data.length;
        }
        // the key is the MD5 of keySeed, or the default key when no seed is given
        byte[] key = (keySeed == null || keySeed.length <= 0) ? LoginConstants.defaultKey.getBytes() : MD5.toMD5Byte(keySeed);
        // The whole allocated buffer is encrypted from offset 0, and only the ciphertext leaves
        // this method.
        return cryptor.encrypt(out2, 0, out2.length, key);
    }
}
