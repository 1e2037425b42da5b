/*
 * Builds a command-322 payload of the 2-byte version field, which starts at 0, followed by data2
 * behind a 2-byte length. A null data2 becomes empty, and its length comes from clampLength with
 * limit 32.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class TypedPacket extends BasePacket {
    int version = 0;
    int totalLength = 0;

    public TypedPacket() {
        this.commandId = 322;
        Class<Fix> fixClass = Fix.class;
    }

    public byte[] buildPacket(byte[] data2) {
        if (data2 == null) {
            data2 = new byte[0];
        }
        int data2_len = clampLength(data2, 32);
        // A 5-byte data2 gives 9 bytes.
        this.totalLength = data2_len + 4;
        byte[] data3 = new byte[this.totalLength];
        util_2.int16_to_buf(data3, 0, this.version);
        util_2.int16_to_buf(data3, 2, data2_len);
        System.arraycopy(data2, 0, data3, 4, data2_len);
        writeCommand(this.commandId);
        appendPayload(data3, data3.length);
        finishHeader();
        return toBytes();
    }
}
