/*
 * Builds a request whose body is a 2-byte length followed by the given bytes, with null sent as an
 * empty array; e.g. 3 input bytes give a 5-byte body and a 9-byte packet.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class BytesRequest extends BasePacket {
	int payloadLength = 0;

	public BytesRequest() {
		this.commandId = 380;
		Class<Fix> hotfixClass = Fix.class;
	}

	public byte[] build(byte[] data) {
		byte[] actual = new byte[0];
		if (data != null) {
			actual = data;
		}

		this.payloadLength = 2 + actual.length;
		byte[] payload = new byte[this.payloadLength];
		int offset = 0;
		util_2.int16_to_buf(payload, offset, actual.length);
		offset += 2;
		System.arraycopy(actual, 0, payload, offset, actual.length);
		this.writeCommand(this.commandId);
		this.appendPayload(payload, this.payloadLength);
		this.finishHeader();
		return this.toBytes();
	}
}
