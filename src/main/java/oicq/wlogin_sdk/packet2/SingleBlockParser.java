/*
 * Parses a command-294 body of 2 unread bytes and a length-prefixed block, which getBody copies
 * out.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class SingleBlockParser extends BasePacket {
    int bodyPartLength = 0;

    public SingleBlockParser() {
        this.commandId = 294;
        Class<Fix> fixClass = Fix.class;
    }

    /**
     * Valid only after checkValid succeeded; otherwise bodyPartLength is 0.
     */
    public byte[] getBody() {
        byte[] data = new byte[this.bodyPartLength];
        System.arraycopy(this.buffer, this.headerSize + 2 + 2, data, 0, data.length);
        return data;
    }

    /**
     * Needs at least 4 bytes, and then the stored length plus 4 must fit in bodyLength. A length
     * of 6 needs a bodyLength of 10 or more, with the block at headerSize+4.
     */
    @Override // oicq.wlogin_sdk.packet2.BasePacket
    public Boolean checkValid() {
        if (this.bodyLength < 2) {
            return false;
        }
        if (this.bodyLength < 4) {
            return false;
        }
        this.bodyPartLength = util_2.buf_to_int16(this.buffer, this.headerSize + 2);
        if (this.bodyPartLength + 2 + 2 > this.bodyLength) {
            return false;
        }
        return true;
    }
}
