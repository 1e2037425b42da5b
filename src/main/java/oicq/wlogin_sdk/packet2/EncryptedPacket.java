/*
 * Packs optional byte arrays into one buffer, encrypts it with cryptor.encrypt under a caller key,
 * and sends the ciphertext as the payload of a command-324 packet. Arrays that are null or empty
 * are skipped. The rest are joined end to end behind a 2-byte count of how many were kept, with no
 * length for each array, so a reader must know each size. Both builders share this shape and
 * differ only in how many arrays they take.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.cryptor;
import oicq.wlogin_sdk.tools.util_2;

public class EncryptedPacket extends BasePacket {
    /**
     * Set to the ciphertext length by each build call; it stays 0 until one has run.
     */
    public int encryptedLength = 0;

    public EncryptedPacket() {
        this.commandId = 324;
        Class<Fix> fixClass = Fix.class;
    }

    /**
     * Takes four arrays in the order data1, data10, data2, data3. A first pass sums the kept
     * lengths and counts them, and a second pass copies them in the same order. Both passes must
     * use the same null-and-empty test, or the offsets would not match the buffer size.
     */
    public byte[] buildEncryptedPacket(byte[] data1, byte[] data10, byte[] data2, byte[] data3, byte[] key) {
        int total_len = 0;
        int blob_len = 0;
        if (data1 != null && data1.length > 0) {
            total_len = data1.length;
            blob_len = 1;
        }
        if (data10 != null && data10.length > 0) {
            total_len += data10.length;
            blob_len++;
        }
        if (data2 != null && data2.length > 0) {
            total_len += data2.length;
            blob_len++;
        }
        if (data3 != null && data3.length > 0) {
            total_len += data3.length;
            blob_len++;
        }
        // Example: a 3-byte data1, null data10, 5-byte data2 and empty data3 give a count of 2 and
        // a 10-byte buffer, with data1 at offset 2 and data2 at 5.
        byte[] data4 = new byte[total_len + 2];
        util_2.int16_to_buf(data4, 0, blob_len);
        int off = 2;
        if (data1 != null && data1.length > 0) {
            System.arraycopy(data1, 0, data4, 2, data1.length);
            off = data1.length + 2;
        }
        if (data10 != null && data10.length > 0) {
            System.arraycopy(data10, 0, data4, off, data10.length);
            off += data10.length;
        }
        if (data2 != null && data2.length > 0) {
            System.arraycopy(data2, 0, data4, off, data2.length);
            off += data2.length;
        }
        if (data3 != null && data3.length > 0) {
            System.arraycopy(data3, 0, data4, off, data3.length);
        }
        // The whole buffer, count included, is encrypted, and the ciphertext rather than the plain
        // buffer becomes the payload.
        byte[] encrypted = cryptor.encrypt(data4, 0, data4.length, key);
        this.encryptedLength = encrypted.length;
        writeCommand(this.commandId);
        appendPayload(encrypted, encrypted.length);
        finishHeader();
        return toBytes();
    }

    /**
     * Same scheme as buildEncryptedPacket over seven arrays, kept in the order data1, data10,
     * data2, data3, data4, data5, data6. If all of them are null or empty, only the 2-byte count
     * of 0 is encrypted.
     */
    public byte[] buildEncryptedPacketMulti(byte[] data1, byte[] data10, byte[] data2, byte[] data3, byte[] data4, byte[] data5, byte[] data6, byte[] enc_key) {
        int total_len = 0;
        int blob_len = 0;
        if (data1 != null && data1.length > 0) {
            total_len = data1.length;
            blob_len = 1;
        }
        if (data10 != null && data10.length > 0) {
            total_len += data10.length;
            blob_len++;
        }
        if (data2 != null && data2.length > 0) {
            total_len += data2.length;
            blob_len++;
        }
        if (data3 != null && data3.length > 0) {
            total_len += data3.length;
            blob_len++;
        }
        if (data4 != null && data4.length > 0) {
            total_len += data4.length;
            blob_len++;
        }
        if (data5 != null && data5.length > 0) {
            total_len += data5.length;
            blob_len++;
        }
        if (data6 != null && data6.length > 0) {
            total_len += data6.length;
            blob_len++;
        }
        byte[] data7 = new byte[total_len + 2];
        util_2.int16_to_buf(data7, 0, blob_len);
        int off = 2;
        if (data1 != null && data1.length > 0) {
            System.arraycopy(data1, 0, data7, 2, data1.length);
            off = data1.length + 2;
        }
        if (data10 != null && data10.length > 0) {
            System.arraycopy(data10, 0, data7, off, data10.length);
            off += data10.length;
        }
        if (data2 != null && data2.length > 0) {
            System.arraycopy(data2, 0, data7, off, data2.length);
            off += data2.length;
        }
        if (data3 != null && data3.length > 0) {
            System.arraycopy(data3, 0, data7, off, data3.length);
            off += data3.length;
        }
        if (data4 != null && data4.length > 0) {
            System.arraycopy(data4, 0, data7, off, data4.length);
            off += data4.length;
        }
        if (data5 != null && data5.length > 0) {
            System.arraycopy(data5, 0, data7, off, data5.length);
            off += data5.length;
        }
        if (data6 != null && data6.length > 0) {
            System.arraycopy(data6, 0, data7, off, data6.length);
        }
        byte[] encrypted = cryptor.encrypt(data7, 0, data7.length, enc_key);
        this.encryptedLength = encrypted.length;
        writeCommand(this.commandId);
        appendPayload(encrypted, encrypted.length);
        finishHeader();
        return toBytes();
    }
}
