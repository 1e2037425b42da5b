/*
 * Encodes a fixed 22-byte body (a 2-byte version, a 4-byte sub-version and four 4-byte caller
 * fields), then wraps it with the inherited packet builder.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class FixedHeaderRequest extends BasePacket {
    int headerVersion = 1;
    int subVersion = 5;
    int dataLength = 22;

    public FixedHeaderRequest() {
        this.commandId = 256;
        Class<Fix> fixClass = Fix.class;
    }

    public byte[] encode(long magicA, long magicB, int userType, int field4) {
        int offset = 0;
        // Offsets run 0, 2, 6, 10, 14 and 18, and the last field ends exactly at 22, so the array
        // has no spare bytes.
        byte[] data = new byte[this.dataLength];
        int offset2 = 2;
        util_2.int16_to_buf(data, 0, this.headerVersion);
        int offset3 = offset2 + 4;
        util_2.int32_to_buf(data, offset2, this.subVersion);
        offset = offset3 + 4;
        // magicA and magicB are longs cast to int, so only their low 32 bits are written.
        util_2.int32_to_buf(data, offset3, (int) magicA);
        util_2.int32_to_buf(data, offset, (int) magicB);
        offset += 4;
        util_2.int32_to_buf(data, offset, userType);
        offset += 4;
        util_2.int32_to_buf(data, offset, field4);
        writeCommand(this.commandId);
        appendPayload(data, this.dataLength);
        finishHeader();
        return toBytes();
    }
}
