/*
 * Builds a request from a number and an optional text string.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class LongStringRequest extends BasePacket {
	int payloadLength = 0;

	public LongStringRequest() {
		this.commandId = 375;
		Class<Fix> hotfixClass = Fix.class;
	}

	/**
	 * Body layout: a constant byte 1, value written into 4 bytes, a 2-byte text length, then the
	 * text in the platform default charset. Null text is sent as empty; e.g. a two-byte text gives
	 * a 9-byte body and a 13-byte packet.
	 */
	public byte[] build(long value, String text) {
		byte[] textBytes = new byte[0];
		if (text != null) {
			textBytes = text.getBytes();
		}

		this.payloadLength = 7 + textBytes.length;
		byte[] payload = new byte[this.payloadLength];
		int offset = 0;
		util_2.int8_to_buf(payload, offset, 1);
		++offset;
		util_2.int64_to_buf32(payload, offset, value);
		offset += 4;
		util_2.int16_to_buf(payload, offset, textBytes.length);
		offset += 2;
		System.arraycopy(textBytes, 0, payload, offset, textBytes.length);
		this.writeCommand(this.commandId);
		this.appendPayload(payload, this.payloadLength);
		this.finishHeader();
		return this.toBytes();
	}
}
