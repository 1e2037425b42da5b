/*
 * Parses a reply body holding two blobs, each after a 2-byte length. checkValid checks each length
 * against bodyLength before reading further, then records both lengths and their absolute buffer
 * offsets. The two getters copy from those offsets and return empty arrays until validation has
 * set the lengths.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class LengthPrefixedReply extends BasePacket {
    int firstLength = 0;
    int secondLength = 0;
    int secondOffset = 0;
    int firstOffset = 0;

    public LengthPrefixedReply() {
        this.commandId = 261;
        Class<Fix> fixClass = Fix.class;
    }

    public byte[] getSecondBytes() {
        byte[] data = new byte[this.secondLength];
        if (this.secondLength > 0) {
            System.arraycopy(this.buffer, this.secondOffset, data, 0, this.secondLength);
        }
        return data;
    }

    @Override
    public Boolean checkValid() {
        if (this.bodyLength < 2) {
            return false;
        }
        this.firstLength = util_2.buf_to_int16(this.buffer, this.headerSize);
        // The second 2-byte prefix must also fit before it is read. A body of 6 with firstLength 3
        // fails, because 3 + 2 + 2 is 7.
        if (this.bodyLength < (this.firstLength + 2) + 2) {
            return false;
        }
        // The second prefix sits directly after the first blob, at body offset 2 + firstLength.
        this.secondLength = util_2.buf_to_int16(this.buffer, (this.headerSize + 2) + this.firstLength);
        if (this.bodyLength < ((this.firstLength + 2) + 2) + this.secondLength) {
            return false;
        }
        this.firstOffset = this.headerSize + 2;
        // These are absolute offsets in buffer. With headerSize 4 and firstLength 3, firstOffset
        // is 6 and secondOffset is 11.
        this.secondOffset = (this.headerSize + (2 + this.firstLength)) + 2;
        return true;
    }

    public byte[] getFirstBytes() {
        byte[] data = new byte[this.firstLength];
        if (this.firstLength > 0) {
            System.arraycopy(this.buffer, this.firstOffset, data, 0, this.firstLength);
        }
        return data;
    }
}
