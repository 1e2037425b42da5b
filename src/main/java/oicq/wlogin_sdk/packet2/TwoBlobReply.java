/*
 * Reads two length-prefixed blobs from the reply body in checkValid and keeps them for
 * getFirstBlob and getSecondBlob. Those getters hand out the stored arrays, not copies.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class TwoBlobReply extends BasePacket {
    byte[] firstBlob = new byte[0];
    byte[] secondBlob = new byte[0];

    public TwoBlobReply() {
        this.commandId = 409;
        Class<Fix> fixClass = Fix.class;
    }

    public byte[] getFirstBlob() {
        return this.firstBlob;
    }

    @Override
    public Boolean checkValid() {
        if (this.bodyLength < 2) {
            return false;
        }
        int length = util_2.buf_to_int16(this.buffer, this.headerSize);
        int i = length + 2;
        // The first blob must end inside the body. A body of 6 with length 5 fails, because 5 + 2
        // is 7.
        if (this.bodyLength < i) {
            return false;
        }
        this.firstBlob = new byte[length];
        System.arraycopy(this.buffer, this.headerSize + 2, this.firstBlob, 0, length);
        // The second 2-byte prefix needs its own room before it is read.
        if (this.bodyLength < i + 2) {
            return false;
        }
        length = util_2.buf_to_int16(this.buffer, this.headerSize + i);
        if (this.bodyLength < (i + 2) + length) {
            return false;
        }
        this.secondBlob = new byte[length];
        System.arraycopy(this.buffer, (this.headerSize + i) + 2, this.secondBlob, 0, length);
        return true;
    }

    public byte[] getSecondBlob() {
        return this.secondBlob;
    }
}
