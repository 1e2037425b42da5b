/*
 * Encodes four caller values into a fixed 6-byte body, then wraps it with the inherited packet
 * builder. The body holds 2-byte fields at offsets 0 and 3 and 1-byte fields at offsets 2 and 5.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class SimpleTupleRequest extends BasePacket {
    int dataLength = 6;

    public SimpleTupleRequest() {
        this.commandId = 263;
        Class<Fix> fixClass = Fix.class;
    }

    public byte[] encode(int firstValue, int secondValue, int thirdValue, int fourthValue) {
        byte[] data = new byte[this.dataLength];
        util_2.int16_to_buf(data, 0, firstValue);
        util_2.int8_to_buf(data, 2, secondValue);
        util_2.int16_to_buf(data, 3, thirdValue);
        util_2.int8_to_buf(data, 5, fourthValue);
        writeCommand(this.commandId);
        appendPayload(data, this.dataLength);
        finishHeader();
        return toBytes();
    }
}
