/*
 * Encodes three values into a fixed 8-byte body (a 2-byte field at 0, a 4-byte field at 2 and a
 * 2-byte field at 6), then wraps it with the inherited packet builder.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class TripleFieldRequest extends BasePacket {
    int dataLength = 0;

    public TripleFieldRequest() {
        this.commandId = 8;
        Class<Fix> fixClass = Fix.class;
    }

    public byte[] encode(int field1, int field2, int field3) {
        this.dataLength = 8;
        byte[] dat = new byte[this.dataLength];
        util_2.int16_to_buf(dat, 0, field1);
        util_2.int32_to_buf(dat, 2, field2);
        util_2.int16_to_buf(dat, 6, field3);
        writeCommand(this.commandId);
        appendPayload(dat, this.dataLength);
        finishHeader();
        return toBytes();
    }
}
