/*
 * Uses the same layout as the type-5 nested builder (head length byte, head, body length byte,
 * then the buildBody result, then wrap) but records type number 3; neither length byte can
 * represent more than 255.
 */
package oicq.wlogin_sdk.packet;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class SignedPacket extends BasePacket {
    public SignedPacket() {
        this.packetType = 3;
        Class<Fix> hotfixClass = Fix.class;
    }

    public byte[] buildPrefixedPacket(byte[] head, byte[] content) {
        byte[] body = buildBody(head, content);
        this.bodyLength = ((head.length + 1) + 1) + body.length;
        byte[] out = new byte[this.bodyLength];
        int pos = 0;
        util_2.int8_to_buf(out, 0, head.length);
        pos++;
        System.arraycopy(head, 0, out, pos, head.length);
        pos = (head.length + pos);
        util_2.int8_to_buf(out, pos, body.length);
        int  pos2 = pos + 1;
        System.arraycopy(body, 0, out, pos2, body.length);
        return wrap(out);
    }
}
