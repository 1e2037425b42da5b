/*
 * Builds a request whose body is one byte holding the given value, giving a 5-byte packet.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class Int8Request extends BasePacket {
	public Int8Request() {
		this.commandId = 358;
		Class<Fix> hotfixClass = Fix.class;
	}

	public byte[] build(int value) {
		byte[] payload = new byte[1];
		util_2.int8_to_buf(payload, 0, value);
		this.writeCommand(this.commandId);
		this.appendPayload(payload, payload.length);
		this.finishHeader();
		return this.toBytes();
	}
}
