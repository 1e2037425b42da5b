/*
 * Encodes a leading byte, two 4-byte values, a 1-byte item count and each long item as a 4-byte
 * value, then wraps the body with the inherited packet builder.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class LongListRequest extends BasePacket {
    int dataLength = 0;
    int leadingValue = 0;

    public LongListRequest() {
        this.commandId = 278;
        Class<Fix> fixClass = Fix.class;
    }

    public byte[] encode(int firstValue, int secondValue, long[] items) {
        int offset = 0;
        if (items == null) {
            items = new long[0];
        }
        // There are 10 fixed bytes plus 4 per item, so three items give a 22-byte body.
        this.dataLength = (items.length * 4 + 1) + 9;
        byte[] bDatas = new byte[this.dataLength];
        util_2.int8_to_buf(bDatas, 0, this.leadingValue);
        offset = 1;
        util_2.int32_to_buf(bDatas, offset, firstValue);
        offset = 5;
        util_2.int32_to_buf(bDatas, offset, secondValue);
        offset = 9;
        // The count takes a single byte, and each item is cast to int, so only its low 32 bits are
        // sent.
        util_2.int8_to_buf(bDatas, offset, items.length);
        offset = 10;
        for (int i = 0; i < items.length; i++) {
            util_2.int32_to_buf(bDatas, offset, (int) items[i]);
            offset += 4;
        }
        writeCommand(this.commandId);
        appendPayload(bDatas, this.dataLength);
        finishHeader();
        return toBytes();
    }
}
