/*
 * Parses a reply body of a 4-byte value, a 16-byte key, a 2-byte length and that many data bytes.
 * checkValid stores the length that getData uses, so it must succeed before getData is called.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class SizedBlobReply extends BasePacket {
    int dataLength = 0;

    public SizedBlobReply() {
        this.commandId = 285;
        Class<Fix> fixClass = Fix.class;
    }

    public long getUnsignedValue() {
        // The mask turns the 4-byte value into a non-negative long even when its top bit is set.
        return util_2.buf_to_int32(this.buffer, this.headerSize) & 0xFFFFFFFFL;
    }

    @Override
    public Boolean checkValid() {
        if (this.bodyLength < 22) {
            return false;
        }
        this.dataLength = util_2.buf_to_int16(this.buffer, (this.headerSize + 4) + 16);
        // The 22 fixed bytes plus the data must fit, so a length of 10 needs a body of at least
        // 32.
        if (this.bodyLength < this.dataLength + 22) {
            return false;
        }
        return true;
    }

    public byte[] getKey() {
        byte[] value = new byte[16];
        System.arraycopy(this.buffer, this.headerSize + 4, value, 0, value.length);
        return value;
    }

    public byte[] getData() {
        byte[] value = new byte[this.dataLength];
        System.arraycopy(this.buffer, ((this.headerSize + 4) + 16) + 2, value, 0, value.length);
        return value;
    }
}
