/*
 * Builds a command-321 payload from two length-prefixed arrays and a 2-byte value i, headed by the
 * version field, which starts at 1. It returns the bytes from the base class after writeCommand,
 * appendPayload and finishHeader.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class VersionedPacket extends BasePacket {
    int version = 1;

    public VersionedPacket() {
        this.commandId = 321;
        Class<Fix> fixClass = Fix.class;
    }

    /**
     * Layout is [version16][len16][data1][i16][len16][data2], 8 bytes of overhead. Null arrays
     * become empty, and lengths are not clamped here.
     */
    public byte[] buildPacket(byte[] data1, int i, byte[] data2) {
        if (data1 == null) {
            data1 = new byte[0];
        }
        if (data2 == null) {
            data2 = new byte[0];
        }
        int dataLen = data1.length + 4 + 2 + 2 + data2.length;
        byte[] data4 = new byte[dataLen];
        util_2.int16_to_buf(data4, 0, this.version);
        util_2.int16_to_buf(data4, 2, data1.length);
        System.arraycopy(data1, 0, data4, 4, data1.length);
        int off = data1.length + 4;
        // With a 3-byte data1 and 2-byte data2, dataLen is 13: i at offset 7, data2's length at 9
        // and data2 at 11.
        util_2.int16_to_buf(data4, off, i);
        int off2 = off + 2;
        util_2.int16_to_buf(data4, off2, data2.length);
        int off3 = off2 + 2;
        System.arraycopy(data2, 0, data4, off3, data2.length);
        writeCommand(this.commandId);
        appendPayload(data4, dataLen);
        finishHeader();
        return toBytes();
    }
}
