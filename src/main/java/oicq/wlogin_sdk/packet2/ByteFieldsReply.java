/*
 * Reads a reply body laid out as two header bytes, a flag byte, a second byte, a 1-byte length and
 * that many data bytes. checkValid must succeed before getData, since it stores the length getData
 * copies. The other getters read fixed offsets.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class ByteFieldsReply extends BasePacket {
    public int dataLength = 0;

    public ByteFieldsReply() {
        this.commandId = 282;
        Class<Fix> fixClass = Fix.class;
    }

    public byte[] getHeader() {
        byte[] str = new byte[2];
        System.arraycopy(this.buffer, this.headerSize, str, 0, 2);
        return str;
    }

    @Override
    public Boolean checkValid() {
        if (this.bodyLength < 5) {
            return false;
        }
        // The length byte sits at body offset 4, after the two header bytes, the flag and the
        // second byte.
        int length = util_2.buf_to_int8(this.buffer, ((this.headerSize + 2) + 1) + 1);
        // The 5 fixed bytes plus the data must fit. A body of 9 passes with length 4, but with
        // length 6 it fails, because 6 + 5 is 11.
        if (this.bodyLength < length + 5) {
            return false;
        }
        this.dataLength = length;
        return true;
    }

    public byte[] getFlagByte() {
        byte[] value = new byte[1];
        System.arraycopy(this.buffer, this.headerSize + 2, value, 0, 1);
        return value;
    }

    public byte[] getSecondByte() {
        byte[] value = new byte[1];
        System.arraycopy(this.buffer, (this.headerSize + 2) + 1, value, 0, 1);
        return value;
    }

    public byte[] getData() {
        byte[] value = new byte[this.dataLength];
        System.arraycopy(this.buffer, (((this.headerSize + 2) + 1) + 1) + 1, value, 0, this.dataLength);
        return value;
    }
}
