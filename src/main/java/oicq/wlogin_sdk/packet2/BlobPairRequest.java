/*
 * Builds a request body from a 2-byte leading value followed by two byte blobs, each preceded by a
 * 2-byte length. encode sizes the body, fills it left to right, then calls writeCommand,
 * appendPayload, finishHeader and toBytes in that order.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class BlobPairRequest extends BasePacket {
    int totalLength = 0;
    int leadingValue = 0;

    public BlobPairRequest() {
        this.commandId = 2;
        Class<Fix> fixClass = Fix.class;
    }

    public byte[] encode(byte[] data, byte[] otherData) {
        // A null blob is sent as an empty one, so its length prefix is written as 0.
        if (data == null) {
            data = new byte[0];
        }
        if (otherData == null) {
            otherData = new byte[0];
        }
        // The 6 covers three 2-byte fields: the leading value and both prefixes. For example, 3
        // and 5 data bytes give a 14-byte body.
        this.totalLength = ((data.length + 6) + otherData.length);
        byte[] bDatas = new byte[this.totalLength];
        util_2.int16_to_buf(bDatas, 0, this.leadingValue);
        util_2.int16_to_buf(bDatas, 2, data.length);
        System.arraycopy(data, 0, bDatas, 4, data.length);
        int offset = 4 + data.length;
        util_2.int16_to_buf(bDatas, offset, otherData.length);
        offset += 2;
        System.arraycopy(otherData, 0, bDatas, offset, otherData.length);
        writeCommand(this.commandId);
        appendPayload(bDatas, this.totalLength);
        finishHeader();
        return toBytes();
    }
}
