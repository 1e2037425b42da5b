package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

/**
 * Body layout from headerSize is [len16][body][len16][tail].
 */
public class TwoPartParser extends BasePacket {
    int bodyLength3;
    int tailLength;

    public TwoPartParser() {
        this.bodyLength3 = 0;
        this.tailLength = 0;
        this.commandId = 293;
        Class<Fix> fixClass = Fix.class;
    }

    /**
     * Valid only after checkValid returned true; before that bodyLength3 is 0 and the result is
     * empty.
     */
    public byte[] getBody() {
        byte[] body = new byte[this.bodyLength3];
        System.arraycopy(this.buffer, this.headerSize + 2, body, 0, body.length);
        return body;
    }

    @Override // oicq.wlogin_sdk.packet2.BasePacket
    public Boolean checkValid() {
        if (this.bodyLength < 2) {
            return false;
        }
        this.bodyLength3 = util_2.buf_to_int16(this.buffer, this.headerSize);
        // The body and both 2-byte prefixes must fit inside bodyLength before the tail prefix is
        // read.
        if (this.bodyLength < this.bodyLength3 + 2 + 2) {
            return false;
        }
        this.tailLength = util_2.buf_to_int16(this.buffer, this.headerSize + 2 + this.bodyLength3);
        // The tail must fit in what is left of bodyLength too.
        return this.bodyLength3 + 2 + 2 + this.tailLength <= this.bodyLength;
    }

    public byte[] getTail() {
        byte[] tail = new byte[this.tailLength];
        System.arraycopy(this.buffer, this.headerSize + 2 + this.bodyLength3 + 2, tail, 0, tail.length);
        return tail;
    }
}
