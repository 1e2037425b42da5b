/*
 * Reads a 4-byte value at body offset 4. checkValid requires a body of at least 8 bytes, so that
 * read stays inside the body.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class IntFieldReply extends BasePacket {
    public IntFieldReply() {
        this.commandId = 287;
        Class<Fix> fixClass = Fix.class;
    }

    public int getValue() {
        return util_2.buf_to_int32(this.buffer, this.headerSize + 4);
    }

    @Override
    public Boolean checkValid() {
        if (this.bodyLength < 8) {
            return false;
        }
        return true;
    }
}
