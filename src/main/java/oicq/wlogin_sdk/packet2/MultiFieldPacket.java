/*
 * Builds a command-328 payload of three length-prefixed byte arrays around three 4-byte slots
 * filled from long arguments. The payload goes through the base class's writeCommand,
 * appendPayload and finishHeader, and toBytes gives the result.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class MultiFieldPacket extends BasePacket {
    public MultiFieldPacket() {
        this.commandId = 328;
        Class<Fix> fixClass = Fix.class;
    }

    /**
     * Layout is [len16][data1], three 4-byte slots written from uin, length and time2, then
     * [len16][data2] and [len16][data3]. The overhead is 18 bytes, so all-empty inputs give 18.
     * Null arrays become empty; each is clamped to 32.
     */
    public byte[] buildPacket(byte[] data1, long uin, long length, long time2, byte[] data2, byte[] data3) {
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
        int data2_len = clampLength(data2, 32);
        int data3_len = clampLength(data3, 32);
        // With a 4-byte data1, empty data2 and 2-byte data3 the buffer is 24 bytes: uin at offset
        // 6, length at 10, time2 at 14, data2's length at 18, data3's length at 20 and data3 at
        // 22.
        byte[] out_data = new byte[data1_len + 2 + 4 + 4 + 4 + 2 + data2_len + 2 + data3_len];
        util_2.int16_to_buf(out_data, 0, data1_len);
        System.arraycopy(data1, 0, out_data, 2, data1_len);
        int off = data1_len + 2;
        util_2.int64_to_buf32(out_data, off, uin);
        int off2 = off + 4;
        util_2.int64_to_buf32(out_data, off2, length);
        int off3 = off2 + 4;
        util_2.int64_to_buf32(out_data, off3, time2);
        int off4 = off3 + 4;
        // An empty data2 leaves off6 equal to off5, so data3's length follows data2's length
        // directly.
        util_2.int16_to_buf(out_data, off4, data2_len);
        int off5 = off4 + 2;
        System.arraycopy(data2, 0, out_data, off5, data2_len);
        int off6 = off5 + data2_len;
        util_2.int16_to_buf(out_data, off6, data3_len);
        int off7 = off6 + 2;
        System.arraycopy(data3, 0, out_data, off7, data3_len);
        writeCommand(this.commandId);
        appendPayload(out_data, out_data.length);
        finishHeader();
        return toBytes();
    }
}
