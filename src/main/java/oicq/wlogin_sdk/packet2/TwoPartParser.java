/*
 * Parses a command-293 body of two blocks, each behind a 2-byte length. checkValid stores both
 * lengths after checking that they fit in bodyLength, and getBody and getTail copy the blocks
 * using them.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class TwoPartParser extends BasePacket {
    int bodyPartLength;
    int tailLength;

    public TwoPartParser() {
        this.bodyPartLength = 0;
        this.tailLength = 0;
        this.commandId = 293;
        Class<Fix> fixClass = Fix.class;
    }

    /**
     * Valid only after checkValid returned true; before that bodyPartLength is 0 and the result is
     * empty.
     */
    public byte[] getBody() {
        byte[] body = new byte[this.bodyPartLength];
        System.arraycopy(this.buffer, this.headerSize + 2, body, 0, body.length);
        return body;
    }

    @Override // oicq.wlogin_sdk.packet2.BasePacket
    public Boolean checkValid() {
        if (this.bodyLength < 2) {
            return false;
        }
        // With a 4-byte body and a 3-byte tail, bodyLength must be at least 11. The tail's length
        // sits at headerSize+6, and getTail copies from headerSize+8.
        this.bodyPartLength = util_2.buf_to_int16(this.buffer, this.headerSize);
        if (this.bodyLength < this.bodyPartLength + 2 + 2) {
            return false;
        }
        this.tailLength = util_2.buf_to_int16(this.buffer, this.headerSize + 2 + this.bodyPartLength);
        // The tail must fit in what is left of bodyLength too.
        return this.bodyPartLength + 2 + 2 + this.tailLength <= this.bodyLength;
    }

    /**
     * Returns an empty array until checkValid has read tailLength.
     */
    public byte[] getTail() {
        byte[] tail = new byte[this.tailLength];
        System.arraycopy(this.buffer, this.headerSize + 2 + this.bodyPartLength + 2, tail, 0, tail.length);
        return tail;
    }
}
