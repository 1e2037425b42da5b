/*
 * Builds a request with a fixed 20-byte body and accepts responses whose body is at least 20
 * bytes.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class SessionRequest extends BasePacket {
	int prefixLength = 4;
	int payloadOffset = 14;
	int protocolVersion = 1;
	int packetSize = 20;
	byte[] padding = new byte[2];

	public SessionRequest() {
		this.commandId = 1;
		Class<Fix> hotfixClass = Fix.class;
	}

	/**
	 * Body layout: 0 protocolVersion, 2 a random 32-bit value, 6 the uin's low 32 bits, 10 the
	 * server time in 4 bytes, 14 sessionKey, then a zero 16-bit field right after the key. A
	 * 4-byte key fills the body exactly; a key over 6 bytes makes arraycopy throw.
	 */
	public byte[] build(long uin, byte[] sessionKey) {
		byte[] payload = new byte[this.packetSize];
		util_2.int16_to_buf(payload, 0, this.protocolVersion);
		util_2.int32_to_buf(payload, 2, util_2.get_rand_32());
		util_2.int32_to_buf(payload, 6, (int)uin);
		util_2.int64_to_buf32(payload, 10, util_2.get_server_cur_time());
		System.arraycopy(sessionKey, 0, payload, 14, sessionKey.length);
		int end = 14 + sessionKey.length;
		util_2.int16_to_buf(payload, end, 0);
		this.writeCommand(this.commandId);
		this.appendPayload(payload, this.packetSize);
		this.finishHeader();
		return this.toBytes();
	}

	@Override
	public Boolean checkValid() {
		return this.bodyLength >= 20;
	}
}
