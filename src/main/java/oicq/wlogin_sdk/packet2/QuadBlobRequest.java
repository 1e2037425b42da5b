/*
 * Encodes four blobs back to back, each preceded by a 2-byte length, and wraps the body with the
 * inherited packet builder.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class QuadBlobRequest extends BasePacket {
    public QuadBlobRequest() {
        this.commandId = 513;
        Class<Fix> fixClass = Fix.class;
    }

    public byte[] encode(byte[] blob1, byte[] blob2, byte[] blob3, byte[] blob4) {
        // blob1, blob2 and blob4 are replaced by empty arrays when null.
        if (blob4 == null) {
            blob4 = new byte[0];
        }
        if (blob2 == null) {
            blob2 = new byte[0];
        }
        if (blob1 == null) {
            blob1 = new byte[0];
        }
        // The four 2-byte prefixes add 8 bytes to the blob lengths, so blobs of 1, 2, 3 and 4
        // bytes give an 18-byte body.
        int totalLength = (((((((blob1.length + 2) + 2) + blob2.length) + 2) + blob3.length) + 2) + blob4.length);
        byte[] bDatas = new byte[totalLength];
        // Each prefix is written just before its blob, and the offset then moves past both, so the
        // blobs sit contiguously with no padding.
        util_2.int16_to_buf(bDatas, 0, blob1.length);
        System.arraycopy(blob1, 0, bDatas, 2, blob1.length);
        int offset = 2 + blob1.length;
        util_2.int16_to_buf(bDatas, offset, blob2.length);
        offset += 2;
        System.arraycopy(blob2, 0, bDatas, offset, blob2.length);
        offset += blob2.length;
        util_2.int16_to_buf(bDatas, offset, blob3.length);
        offset += 2;
        System.arraycopy(blob3, 0, bDatas, offset, blob3.length);
        offset += blob3.length;
        util_2.int16_to_buf(bDatas, offset, blob4.length);
        offset += 2;
        System.arraycopy(blob4, 0, bDatas, offset, blob4.length);
        writeCommand(this.commandId);
        appendPayload(bDatas, totalLength);
        finishHeader();
        return toBytes();
    }
}
