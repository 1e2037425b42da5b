/*
 * Encodes a key and a payload as two blobs, each preceded by a 2-byte length, and wraps the result
 * with the inherited packet builder.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class KeyedBlobRequest extends BasePacket {
    public KeyedBlobRequest() {
        this.commandId = 514;
        Class<Fix> fixClass = Fix.class;
    }

    public byte[] encode(byte[] key, byte[] payload) {
        // A null key becomes 16 zero bytes and a null payload becomes empty.
        if (key == null) {
            key = new byte[16];
        }
        if (payload == null) {
            payload = new byte[0];
        }
        // The lengths returned by clampLength, called with 16 and 32, are written as the prefixes
        // and used for the copies, so they also fix the body size.
        int keyLength = clampLength(key, 16);
        int payloadLength = clampLength(payload, 32);
        byte[] bDatas = new byte[(((keyLength + 2) + 2) + payloadLength)];
        util_2.int16_to_buf(bDatas, 0, keyLength);
        System.arraycopy(key, 0, bDatas, 2, keyLength);
        int offset = 2 + keyLength;
        util_2.int16_to_buf(bDatas, offset, payloadLength);
        offset += 2;
        System.arraycopy(payload, 0, bDatas, offset, payloadLength);
        writeCommand(this.commandId);
        appendPayload(bDatas, bDatas.length);
        finishHeader();
        return toBytes();
    }
}
