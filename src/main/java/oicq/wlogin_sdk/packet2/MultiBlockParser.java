/*
 * Reads a command-326 body that holds three length-prefixed blocks and a 2-byte value. checkValid
 * must run first: it checks each length against bodyLength and stores it. The getters compute
 * their offsets from those stored lengths, so before checkValid they return empty arrays.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class MultiBlockParser extends BasePacket {
    public int firstLength = 0;
    public int secondLength = 0;
    public int thirdLength = 0;

    public MultiBlockParser() {
        this.commandId = 326;
        Class<Fix> fixClass = Fix.class;
    }

    public byte[] getBlockA() {
        byte[] dst = new byte[this.firstLength];
        System.arraycopy(this.buffer, this.headerSize + 6, dst, 0, this.firstLength);
        return dst;
    }

    /**
     * Body offsets are: A's length at 4, A at 6, B's length at 6+A, B at 8+A, the value at 8+A+B,
     * C's length at 10+A+B and C at 12+A+B. With lengths 3, 2 and 4, the body must hold 21 bytes.
     * A false return can leave firstLength or secondLength already updated.
     */
    @Override // oicq.wlogin_sdk.packet2.BasePacket
    public Boolean checkValid() {
        if (this.bodyLength < 12) {
            return false;
        }
        int this_len = util_2.buf_to_int16(this.buffer, this.headerSize + 4);
        if (this.bodyLength < this_len + 12) {
            return false;
        }
        this.firstLength = this_len;
        int that_len = util_2.buf_to_int16(this.buffer, this.headerSize + 6 + this.firstLength);
        if (this.bodyLength < this.firstLength + 12 + that_len) {
            return false;
        }
        this.secondLength = that_len;
        int third_len = util_2.buf_to_int16(this.buffer, this.headerSize + 10 + this.firstLength + this.secondLength);
        if (this.bodyLength < this.firstLength + 12 + this.secondLength + third_len) {
            return false;
        }
        this.thirdLength = third_len;
        return true;
    }

    public byte[] getBlockB() {
        byte[] dst = new byte[this.secondLength];
        System.arraycopy(this.buffer, this.headerSize + 8 + this.firstLength, dst, 0, this.secondLength);
        return dst;
    }

    public int getValue() {
        return util_2.buf_to_int16(this.buffer, this.headerSize + 8 + this.firstLength + this.secondLength);
    }

    public byte[] getBlockC() {
        byte[] dst = new byte[this.thirdLength];
        System.arraycopy(this.buffer, this.headerSize + 12 + this.firstLength + this.secondLength, dst, 0, this.thirdLength);
        return dst;
    }
}
