/*
 * Builds the main login body: a version, a random value, a sub-version, account and key fields,
 * the caller's blobs, an identifier, two time fields and a trailing length-prefixed blob. The
 * whole body is encrypted under an MD5 key made from flags and a 64-bit key value, and the
 * ciphertext is wrapped with the inherited packet builder. Every null blob is treated as empty.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.MD5;
import oicq.wlogin_sdk.tools.cryptor;
import oicq.wlogin_sdk.tools.util_2;

public class LoginPayloadRequest extends BasePacket {
    int headerVersion = 4;
    int subVersion = 5;
    /**
     * This is the base body size before encode adds the trailing blob and its 2-byte prefix. The
     * fixed fields plus a 16-byte identifier take 58 of these bytes, leaving 40 for d2, payload,
     * flags and secondPayload together.
     */
    int dataLength = 98;

    public LoginPayloadRequest() {
        this.commandId = 262;
        Class<Fix> fixClass = Fix.class;
    }

    public byte[] encode(long uin, long serverTime, int d2Length, long userKey, byte[] d2, byte[] payload, int payloadType, byte[] flags, long slotCodeOverride, byte[] payloadBlob, byte[] secondPayload, int typeByte, byte[] identifier, int time) {
        if (d2 == null) {
            d2 = new byte[0];
        }
        if (payload == null) {
            payload = new byte[0];
        }
        if (secondPayload == null) {
            secondPayload = new byte[0];
        }
        if (flags == null) {
            flags = new byte[0];
        }
        if (identifier == null) {
            identifier = new byte[0];
        }
        if (payloadBlob == null) {
            payloadBlob = new byte[0];
        }
        // The trailing blob and its prefix extend the body. Starting from 98, a 10-byte blob gives
        // 98 + 10 + 2 = 110.
        this.dataLength += payloadBlob.length + 2;
        byte[] buf = new byte[this.dataLength];
        int offset = 0;
        util_2.int16_to_buf(buf, 0, this.headerVersion);
        int offset2 = 2;
        // Each encode writes a fresh random 32-bit value from util_2 after the version.
        util_2.int32_to_buf(buf, offset2, util_2.get_rand_32());
        offset = offset2 + 4;
        util_2.int32_to_buf(buf, offset, this.subVersion);
        offset += 4;
        util_2.int32_to_buf(buf, offset, (int) uin);
        offset += 4;
        util_2.int32_to_buf(buf, offset, d2Length);
        offset += 4;
        // When userKey is 0, slotCodeOverride is written in its 8-byte slot instead.
        util_2.int64_to_buf(buf, offset, userKey == 0L ? slotCodeOverride : userKey);
        offset += 8;
        System.arraycopy(d2, 0, buf, offset, d2.length);
        offset += d2.length;
        System.arraycopy(payload, 0, buf, offset, payload.length);
        offset += payload.length;
        util_2.int8_to_buf(buf, offset, payloadType);
        offset++;
        System.arraycopy(flags, 0, buf, offset, flags.length);
        offset += flags.length;
        System.arraycopy(secondPayload, 0, buf, offset, secondPayload.length);
        offset += secondPayload.length;
        // Four zero bytes separate secondPayload from typeByte.
        util_2.int32_to_buf(buf, offset, 0);
        offset += 4;
        util_2.int8_to_buf(buf, offset, typeByte);
        offset++;
        if (identifier.length == 0) {
            // A random 16-byte value is generated and written in the identifier's slot.
            identifier = new byte[16];
            util_2.int32_to_buf(identifier, 0, util_2.get_rand_32());
            util_2.int32_to_buf(identifier, 4, util_2.get_rand_32());
            util_2.int32_to_buf(identifier, 8, util_2.get_rand_32());
            util_2.int32_to_buf(identifier, 12, util_2.get_rand_32());
            System.arraycopy(identifier, 0, buf, offset, identifier.length);
            offset += identifier.length;
        } else {
            System.arraycopy(identifier, 0, buf, offset, identifier.length);
            offset += identifier.length;
        }
        // serverTime takes a 4-byte slot, and the offset advances by 4 to match.
        util_2.int64_to_buf32(buf, offset, serverTime);
        offset += 4;
        util_2.int32_to_buf(buf, offset, time);
        offset += 4;
        util_2.int16_to_buf(buf, offset, payloadBlob.length);
        offset += 2;
        System.arraycopy(payloadBlob, 0, buf, offset, payloadBlob.length);
        // Encryption key: MD5 over the flags followed by the 64-bit value at offset 16
        byte[] passwordHash = new byte[24];
        // Flags are copied from byte 0 and the 64-bit value goes at 16. Flags of up to 16 bytes
        // therefore leave zeros in between, and more than 24 bytes would not fit the array.
        System.arraycopy(flags, 0, passwordHash, 0, flags.length);
        // The choice is reversed from the body. Here slotCodeOverride wins whenever it is
        // non-zero, while the body uses it only when userKey is 0.
        if (slotCodeOverride == 0L) {
            util_2.int64_to_buf(passwordHash, 16, userKey);
        } else {
            util_2.int64_to_buf(passwordHash, 16, slotCodeOverride);
        }
        passwordHash = MD5.toMD5Byte(passwordHash);
        // The MD5 digest of the 24-byte buffer is the key for cryptor.encrypt, and the same
        // variable then holds the ciphertext.
        passwordHash = cryptor.encrypt(buf, 0, buf.length, passwordHash);
        // dataLength becomes the ciphertext length, so appendPayload receives the encrypted size
        // rather than the plain one.
        this.dataLength = passwordHash.length;
        writeCommand(this.commandId);
        appendPayload(passwordHash, this.dataLength);
        finishHeader();
        return toBytes();
    }
}
