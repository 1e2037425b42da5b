/*
 * Builds a 2-byte body holding a constant 1 followed by the given value, giving a 6-byte packet.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class Int8PairRequest extends BasePacket {
	public Int8PairRequest() {
		this.commandId = 389;
		Class<Fix> hotfixClass = Fix.class;
	}

	public byte[] build(int value) {
		byte[] payload = new byte[2];
		util_2.int8_to_buf(payload, 0, 1);
		util_2.int8_to_buf(payload, 1, value);
		this.writeCommand(this.commandId);
		this.appendPayload(payload, payload.length);
		this.finishHeader();
		return this.toBytes();
	}
}
