/*
 * Lays out a tag byte, a one-byte data length, the data and a 4-byte timeStamp, then calls wrap
 * under type number 7; e.g. 5 bytes of data give a body of 5+2+4 = 11 bytes.
 */
package oicq.wlogin_sdk.packet;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class TimedPacket extends BasePacket {
    public TimedPacket() {
        this.packetType = 7;
        Class<Fix> hotfixClass = Fix.class;
    }

    public byte[] buildTimedPacket(int tag, byte[] data, long timeStamp) {
        this.bodyLength = (data.length + 2) + 4;
        byte[] out = new byte[this.bodyLength];
        int pos = 0;
        util_2.int8_to_buf(out, 0, tag);
        int  pos2 = pos + 1;
        util_2.int8_to_buf(out, pos2, data.length);
        pos = pos2 + 1;
        System.arraycopy(data, 0, out, pos, data.length);
        pos += data.length;
        util_2.int64_to_buf32(out, pos, timeStamp);
        return wrap(out);
    }
}
