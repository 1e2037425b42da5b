/*
 * Builds a request with a fixed 22-byte body, giving a 26-byte packet.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class HeaderRequest extends BasePacket {
	int packetSize = 22;
	int protocolVersion = 1;
	int clientVersion = 1536;

	public HeaderRequest() {
		this.commandId = 24;
		Class<Fix> hotfixClass = Fix.class;
	}

	/**
	 * Body layout by offset: 0 protocolVersion, 2 clientVersion, 6 appId, 10 ssoVersion, 14
	 * wloginVersion, 18 cmd, 20 a zero 16-bit field. The long arguments are cast to int, so only
	 * their low 32 bits are written.
	 */
	public byte[] build(long appId, int ssoVersion, long wloginVersion, int cmd) {
		byte[] payload = new byte[this.packetSize];
		util_2.int16_to_buf(payload, 0, this.protocolVersion);
		util_2.int32_to_buf(payload, 2, this.clientVersion);
		util_2.int32_to_buf(payload, 6, (int)appId);
		util_2.int32_to_buf(payload, 10, ssoVersion);
		util_2.int32_to_buf(payload, 14, (int)wloginVersion);
		util_2.int16_to_buf(payload, 18, cmd);
		util_2.int16_to_buf(payload, 20, 0);
		this.writeCommand(this.commandId);
		this.appendPayload(payload, this.packetSize);
		this.finishHeader();
		return this.toBytes();
	}
}
