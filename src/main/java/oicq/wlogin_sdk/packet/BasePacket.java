/*
 * Builds outgoing packets: buildBody encrypts content under a key taken from the MD5 of head, and
 * wrap puts a four-byte header in front of a body.
 */
package oicq.wlogin_sdk.packet;

import oicq.wlogin_sdk.tools.MD5;
import oicq.wlogin_sdk.tools.cryptor;
import oicq.wlogin_sdk.tools.util_2;

public class BasePacket {
    public int packetType = 0;
    public int version = 1;
    public int subType = 0;
    public int bodyLength = 0;

    /**
     * Frames body as [packetType 8-bit][version 8-bit][body length 16-bit][body].
     */
    public byte[] wrap(byte[] body) {
        // Example: packetType 16, version 1 and a 300-byte body give the header bytes 10 01 01 2C,
        // then the body.
        byte[] out = new byte[body.length + 4];
        util_2.int8_to_buf(out, 0, this.packetType);
        util_2.int8_to_buf(out, 1, this.version);
        util_2.int16_to_buf(out, 2, body.length);
        System.arraycopy(body, 0, out, 4, body.length);
        return out;
    }

    // content encrypted under the MD5 of head
    public byte[] buildBody(byte[] head, byte[] content) {
        // The 16-byte MD5 digest matches the key size cryptor needs; when cryptor returns null,
        // that null is passed on.
        return cryptor.encrypt(content, 0, content.length, MD5.toMD5Byte(head));
    }
}
