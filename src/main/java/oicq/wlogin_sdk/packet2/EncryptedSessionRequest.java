/*
 * Builds a fixed-layout session body, encrypts it with the given key through cryptor, and wraps
 * the ciphertext with the inherited packet builder. Null key, flag, content and controlByte
 * arguments become zero-filled arrays of 16, 16, 16 and 8 bytes, so the plain body keeps a
 * predictable size.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.cryptor;
import oicq.wlogin_sdk.tools.util_2;

public class EncryptedSessionRequest extends BasePacket {
    int headerVersion = 1;
    int packetLength = 0;

    public EncryptedSessionRequest() {
        this.commandId = 1024;
        Class<Fix> fixClass = Fix.class;
    }

    public byte[] encode(byte[] md5Key, long uin, byte[] flag, byte[] content, long serverTime, long secondValue, byte[] controlByte) {
        if (md5Key == null) {
            md5Key = new byte[16];
        }
        if (flag == null) {
            flag = new byte[16];
        }
        if (content == null) {
            content = new byte[16];
        }
        if (controlByte == null) {
            controlByte = new byte[8];
        }
        // The first 10 bytes are the 2-byte version and the 8-byte uin. Then come flag, content,
        // three 4-byte fields and controlByte. With the defaults this is 10 + 16 + 16 + 12 + 8 =
        // 62.
        this.packetLength = (((((10 + flag.length) + content.length) + 4) + 4) + 4) + controlByte.length;
        byte[] bDatas = new byte[this.packetLength];
        util_2.int16_to_buf(bDatas, 0, this.headerVersion);
        util_2.int64_to_buf(bDatas, 2, uin);
        System.arraycopy(flag, 0, bDatas, 10, flag.length);
        int offset = 10 + flag.length;
        System.arraycopy(content, 0, bDatas, offset, content.length);
        offset += content.length;
        // serverTime and secondValue are cast to int, so only their low 32 bits are sent.
        util_2.int32_to_buf(bDatas, offset, (int) serverTime);
        offset += 4;
        util_2.int32_to_buf(bDatas, offset, (int) secondValue);
        offset += 4;
        // The third 4-byte field takes util_2's current server time at encode time, not a caller
        // value.
        util_2.int64_to_buf32(bDatas, offset, util_2.get_server_cur_time());
        offset += 4;
        System.arraycopy(controlByte, 0, bDatas, offset, controlByte.length);
        byte[] encryptedData = cryptor.encrypt(bDatas, 0, bDatas.length, md5Key);
        // packetLength is reset to the ciphertext length, because the encrypted bytes are what
        // gets appended.
        this.packetLength = encryptedData.length;
        writeCommand(this.commandId);
        appendPayload(encryptedData, encryptedData.length);
        finishHeader();
        return toBytes();
    }
}
