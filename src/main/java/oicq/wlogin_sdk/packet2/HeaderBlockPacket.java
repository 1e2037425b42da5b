package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class HeaderBlockPacket extends BasePacket {
    int totalLength;

    public HeaderBlockPacket() {
        this.totalLength = 0;
        this.commandId = 296;
        Class<Fix> fixClass = Fix.class;
    }

    /**
     * The seven arguments fill a fixed 11-byte head followed by three length-prefixed fields. Null
     * arrays become empty; data1 is clamped to 32, data2 and data3 to 16.
     */
    public byte[] buildPacket(int i, int i2, int i3, int i4, byte[] data1, byte[] data2, byte[] data3) {
        if (data1 == null) {
            data1 = new byte[0];
        }
        if (data2 == null) {
            data2 = new byte[0];
        }
        if (data3 == null) {
            data3 = new byte[0];
        }
        int data1_len = clampLength(data1, 32);
        int data2_len = clampLength(data2, 16);
        int data3_len = clampLength(data3, 16);
        // The head is 2 zero bytes, three 1-byte values (i, i2, i3), the 4-byte i4 and data1's
        // 2-byte length. With all arrays empty the total is 11+2+2 = 15 bytes.
        this.totalLength = data1_len + 11 + 2 + data2_len + 2 + data3_len;
        byte[] data4 = new byte[this.totalLength];
        util_2.int16_to_buf(data4, 0, 0);
        util_2.int8_to_buf(data4, 2, i);
        util_2.int8_to_buf(data4, 3, i2);
        util_2.int8_to_buf(data4, 4, i3);
        util_2.int32_to_buf(data4, 5, i4);
        util_2.int16_to_buf(data4, 9, data1_len);
        System.arraycopy(data1, 0, data4, 11, data1_len);
        int off = data1_len + 11;
        util_2.int16_to_buf(data4, off, data2_len);
        int off2 = off + 2;
        System.arraycopy(data2, 0, data4, off2, data2_len);
        int off3 = off2 + data2_len;
        util_2.int16_to_buf(data4, off3, data3_len);
        int off4 = off3 + 2;
        System.arraycopy(data3, 0, data4, off4, data3_len);
        writeCommand(this.commandId);
        appendPayload(data4, this.totalLength);
        finishHeader();
        return toBytes();
    }
}
