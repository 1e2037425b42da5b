/*
 * Parses a reply body made of a 1-byte flag and two blobs, each after a 2-byte length. checkValid
 * fills flag, firstBytes and secondBytes, so the getters reflect a parsed body only after it
 * returns true. Before that they give 0 and empty strings. The string getters decode with the
 * platform default charset.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class FlagTwoBlobReply extends BasePacket {
    int flag = 0;
    byte[] firstBytes = new byte[0];
    byte[] secondBytes = new byte[0];

    public FlagTwoBlobReply() {
        this.commandId = 406;
        Class<Fix> fixClass = Fix.class;
    }

    public int getFlag() {
        return this.flag;
    }

    @Override
    public Boolean checkValid() {
        // Five bytes is the smallest valid body: the flag plus both 2-byte prefixes, with empty
        // blobs.
        if (this.bodyLength < 5) {
            return false;
        }
        int i = this.headerSize;
        this.flag = util_2.buf_to_int8(this.buffer, i);
        i++;
        int length = util_2.buf_to_int16(this.buffer, i);
        i += 2;
        int used = i - this.headerSize;
        // used counts the body bytes used so far. Rejecting here keeps the copy inside the body,
        // e.g. body 10, used 3, length 8 fails.
        if (used + length > this.bodyLength) {
            return false;
        }
        this.firstBytes = new byte[length];
        System.arraycopy(this.buffer, i, this.firstBytes, 0, length);
        i += length;
        length = util_2.buf_to_int16(this.buffer, i);
        i += 2;
        used = i - this.headerSize;
        // The same bound applies to the second blob. Failing here leaves firstBytes and flag
        // already filled from the first step.
        if (used + length > this.bodyLength) {
            return false;
        }
        this.secondBytes = new byte[length];
        System.arraycopy(this.buffer, i, this.secondBytes, 0, length);
        return true;
    }

    public String getFirstString() {
        return new String(this.firstBytes);
    }

    public String getSecondString() {
        return new String(this.secondBytes);
    }
}
