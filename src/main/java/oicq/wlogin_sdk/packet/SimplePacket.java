/*
 * Prefixes data with a one-byte length and passes the result to wrap under type number 4; e.g. a
 * 10-byte data array yields an 11-byte body.
 */
package oicq.wlogin_sdk.packet;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class SimplePacket extends BasePacket {
    public SimplePacket() {
        this.packetType = 4;
        Class<Fix> hotfixClass = Fix.class;
    }

    // the second argument is not used
    public byte[] buildSimplePacket(byte[] data, byte[] extra) {
        byte[] out;
        this.bodyLength = data.length + 1;
        out = new byte[this.bodyLength];
        util_2.int8_to_buf(out, 0, data.length);
        System.arraycopy(data, 0, out, 1, data.length);
        return wrap(out);
    }
}
