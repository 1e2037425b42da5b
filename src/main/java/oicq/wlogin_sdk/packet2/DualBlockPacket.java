/*
 * Builds a command-295 packet whose payload holds two byte arrays, each behind a 2-byte length,
 * after the 2-byte typeCode field, which starts at 0. The payload then goes through the base
 * class's writeCommand, appendPayload and finishHeader in turn, and toBytes gives the result.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class DualBlockPacket extends BasePacket {
    int totalLength = 0;
    int typeCode = 0;

    public DualBlockPacket() {
        this.commandId = 295;
        Class<Fix> fixClass = Fix.class;
    }

    /**
     * Layout is [typeCode16][len16][data1][len16][data2], 6 bytes of overhead. Both arrays must
     * be non-null, and their lengths are not clamped.
     */
    public byte[] buildPacket(byte[] data1, byte[] data2) {
        // For a 3-byte data1 and 4-byte data2 this gives 13 bytes, with data2's length at offset 7
        // and data2 at 9.
        this.totalLength = data1.length + 4 + 2 + data2.length;
        byte[] data3 = new byte[this.totalLength];
        util_2.int16_to_buf(data3, 0, this.typeCode);
        util_2.int16_to_buf(data3, 2, data1.length);
        System.arraycopy(data1, 0, data3, 4, data1.length);
        int off = data1.length + 4;
        util_2.int16_to_buf(data3, off, data2.length);
        int off2 = off + 2;
        System.arraycopy(data2, 0, data3, off2, data2.length);
        writeCommand(this.commandId);
        appendPayload(data3, data3.length);
        finishHeader();
        return toBytes();
    }
}
