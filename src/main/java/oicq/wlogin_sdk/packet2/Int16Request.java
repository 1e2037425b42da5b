/*
 * Builds a request whose body is one 16-bit value, giving a 6-byte packet: 4 header bytes, then
 * the value.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class Int16Request extends BasePacket {
	public Int16Request() {
		this.commandId = 339;
		Class<Fix> hotfixClass = Fix.class;
	}

	public byte[] build(int value) {
		byte[] payload = new byte[2];
		util_2.int16_to_buf(payload, 0, value);
		this.writeCommand(this.commandId);
		this.appendPayload(payload, payload.length);
		this.finishHeader();
		return this.toBytes();
	}
}
