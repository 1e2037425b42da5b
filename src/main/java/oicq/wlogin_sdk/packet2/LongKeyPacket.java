/*
 * Builds a command-327 packet whose payload is a 4-byte value taken from a long, followed by two
 * length-prefixed byte arrays. It returns the bytes from the base class's toBytes.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class LongKeyPacket extends BasePacket {
    public LongKeyPacket() {
        this.commandId = 327;
        Class<Fix> fixClass = Fix.class;
    }

    /**
     * Layout is [4 bytes from uin_pad][len16][data1][len16][data2]. The long gets only a 4-byte
     * slot. Null arrays become empty; both are clamped to 32.
     */
    public byte[] buildPacket(long uin_pad, byte[] data1, byte[] data2) {
        if (data1 == null) {
            data1 = new byte[0];
        }
        if (data2 == null) {
            data2 = new byte[0];
        }
        int data1_len = clampLength(data1, 32);
        int data2_len = clampLength(data2, 32);
        // With a 5-byte data1 and null data2 the buffer is 13 bytes. data2's length sits at offset
        // 11, and the copy of zero bytes at 13 is still within bounds.
        byte[] out_data = new byte[data1_len + 6 + 2 + data2_len];
        util_2.int64_to_buf32(out_data, 0, uin_pad);
        util_2.int16_to_buf(out_data, 4, data1_len);
        System.arraycopy(data1, 0, out_data, 6, data1_len);
        int off = data1_len + 6;
        util_2.int16_to_buf(out_data, off, data2_len);
        int off2 = off + 2;
        System.arraycopy(data2, 0, out_data, off2, data2_len);
        writeCommand(this.commandId);
        appendPayload(out_data, out_data.length);
        finishHeader();
        return toBytes();
    }
}
