/*
 * Reads the first 4 body bytes and masks them into a long, so a set top bit still gives a positive
 * value; all bits set yield 4294967295.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class UnsignedIntReply extends BasePacket {
    public UnsignedIntReply() {
        this.commandId = 275;
        Class<Fix> fixClass = Fix.class;
    }

    public long getUnsignedValue() {
        return util_2.buf_to_int32(this.buffer, this.headerSize) & 0xFFFFFFFFL;
    }
}
