/*
 * Frames a one-byte head length, the head, a one-byte body length and the body that the inherited
 * buildBody makes from head and content, then passes the result to wrap under type number 5.
 */
package oicq.wlogin_sdk.packet;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class NestedPacket extends BasePacket {
    public NestedPacket() {
        this.packetType = 5;
        Class<Fix> hotfixClass = Fix.class;
    }

    public byte[] buildNestedPacket(byte[] head, byte[] content) {
        byte[] body = buildBody(head, content);
        this.bodyLength = ((head.length + 1) + 1) + body.length;
        byte[] out = new byte[this.bodyLength];
        util_2.int8_to_buf(out, 0, head.length);
        System.arraycopy(head, 0, out, 1, head.length);
        int pos = head.length + 1;
        util_2.int8_to_buf(out, pos, body.length);
        int pos2 = pos + 1;
        System.arraycopy(body, 0, out, pos2, body.length);
        return wrap(out);
    }
}
