/*
 * Parses a command-306 body laid out as a length-prefixed body part, 4 unread bytes, then a
 * length-prefixed tail. checkValid stores both lengths and must succeed before getBody or getTail
 * give meaningful data.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class PrefixedBlockParser extends BasePacket {
    int bodyPartLength = 0;
    int tailLength = 0;

    public PrefixedBlockParser() {
        this.commandId = 306;
        Class<Fix> fixClass = Fix.class;
    }

    public byte[] getBody() {
        byte[] data = new byte[this.bodyPartLength];
        System.arraycopy(this.buffer, this.headerSize + 2, data, 0, data.length);
        return data;
    }

    @Override // oicq.wlogin_sdk.packet2.BasePacket
    public Boolean checkValid() {
        if (this.bodyLength < 2) {
            return false;
        }
        this.bodyPartLength = util_2.buf_to_int16(this.buffer, this.headerSize);
        // The 8 counts the two 2-byte lengths and the 4-byte gap. A 5-byte body and a 3-byte tail
        // need a 16-byte body, with the tail at headerSize+13.
        if (this.bodyPartLength + 2 + 4 + 2 > this.bodyLength) {
            return false;
        }
        this.tailLength = util_2.buf_to_int16(this.buffer, this.headerSize + 2 + this.bodyPartLength + 4);
        // The tail must fit in what is left of bodyLength too.
        return this.bodyPartLength + 2 + 4 + 2 + this.tailLength <= this.bodyLength;
    }

    public byte[] getTail() {
        byte[] data = new byte[this.tailLength];
        System.arraycopy(this.buffer, this.headerSize + 2 + this.bodyPartLength + 4 + 2, data, 0, data.length);
        return data;
    }
}
