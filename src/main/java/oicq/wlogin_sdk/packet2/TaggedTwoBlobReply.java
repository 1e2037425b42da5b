/*
 * Parses a body of two blobs, each after a 2-byte length, into firstBlob and secondBlob during
 * checkValid. The getters return the stored arrays themselves, which stay empty until parsing
 * fills them.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class TaggedTwoBlobReply extends BasePacket {
    byte[] firstBlob = new byte[0];
    byte[] secondBlob = new byte[0];

    public TaggedTwoBlobReply() {
        this.commandId = 512;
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
        // i is the body offset just past the first blob. With length 5 it is 7, and the second
        // prefix is read at body offset 7.
        int i = length + 2;
        if (this.bodyLength < i) {
            return false;
        }
        this.firstBlob = new byte[length];
        System.arraycopy(this.buffer, this.headerSize + 2, this.firstBlob, 0, length);
        if (this.bodyLength < i + 2) {
            return false;
        }
        length = util_2.buf_to_int16(this.buffer, this.headerSize + i);
        // Failing here leaves firstBlob already filled from the earlier step.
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
