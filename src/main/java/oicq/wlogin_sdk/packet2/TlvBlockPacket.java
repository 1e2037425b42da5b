/*
 * Builds a command-292 payload of five length-prefixed byte arrays, with a 2-byte value i between
 * the second and third. The payload goes through the base class's writeCommand, appendPayload and
 * finishHeader, and toBytes gives the result.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class TlvBlockPacket extends BasePacket {
    int totalLength = 0;

    public TlvBlockPacket() {
        this.commandId = 292;
        Class<Fix> fixClass = Fix.class;
    }

    /**
     * Null arrays become empty. Lengths come from clampLength with limits of 16, 16, 16, 32 and 16
     * for data1 to data5.
     */
    public byte[] buildPacket(byte[] data1, byte[] data2, int i, byte[] data3, byte[] data4, byte[] data5) {
        if (data1 == null) {
            data1 = new byte[0];
        }
        if (data2 == null) {
            data2 = new byte[0];
        }
        if (data3 == null) {
            data3 = new byte[0];
        }
        if (data4 == null) {
            data4 = new byte[0];
        }
        if (data5 == null) {
            data5 = new byte[0];
        }
        int data1_len = clampLength(data1, 16);
        int data2_len = clampLength(data2, 16);
        int data3_len = clampLength(data3, 16);
        int data4_len = clampLength(data4, 32);
        int data5_len = clampLength(data5, 16);
        // There are six 2-byte fields (five prefixes plus i), so the overhead is 12 bytes. With
        // all inputs empty the payload is 12 bytes; with 16-byte data1 and data2 it is 44.
        this.totalLength = data1_len + 2 + 2 + data2_len + 2 + 2 + data3_len + 2 + data4_len + 2 + data5_len;
        byte[] data6 = new byte[this.totalLength];
        // Example: a 3-byte data1, 2-byte data3 and 1-byte data5, with the others empty, give 18
        // bytes. data2's length is at 5, i at 7, data3's length at 9, data4's length at 13,
        // data5's length at 15 and data5 at 17.
        util_2.int16_to_buf(data6, 0, data1_len);
        System.arraycopy(data1, 0, data6, 2, data1_len);
        int off = data1_len + 2;
        util_2.int16_to_buf(data6, off, data2_len);
        int off2 = off + 2;
        System.arraycopy(data2, 0, data6, off2, data2_len);
        int off3 = off2 + data2_len;
        util_2.int16_to_buf(data6, off3, i);
        int off4 = off3 + 2;
        util_2.int16_to_buf(data6, off4, data3_len);
        int off5 = off4 + 2;
        System.arraycopy(data3, 0, data6, off5, data3_len);
        int off6 = off5 + data3_len;
        util_2.int16_to_buf(data6, off6, data4_len);
        int off7 = off6 + 2;
        System.arraycopy(data4, 0, data6, off7, data4_len);
        int off8 = off7 + data4_len;
        util_2.int16_to_buf(data6, off8, data5_len);
        int off9 = off8 + 2;
        System.arraycopy(data5, 0, data6, off9, data5_len);
        writeCommand(this.commandId);
        // totalLength equals data6.length here, so either value gives the same payload size.
        appendPayload(data6, this.totalLength);
        finishHeader();
        return toBytes();
    }
}
