/*
 * Builds a request carrying one 8-byte value; when used to parse, it reads an 8-byte value from
 * the start of the body.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class Int64Request extends BasePacket {
	long value = 0L;

	public Int64Request() {
		this.commandId = 387;
		Class<Fix> hotfixClass = Fix.class;
	}

	/**
	 * Returns only what checkValid parsed; build does not set this field.
	 */
	public long getValue() {
		return this.value;
	}

	public byte[] build(long value) {
		byte[] payload = new byte[8];
		util_2.int64_to_buf(payload, 0, value);
		this.writeCommand(this.commandId);
		this.appendPayload(payload, payload.length);
		this.finishHeader();
		return this.toBytes();
	}

	@Override
	public Boolean checkValid() {
		if (this.bodyLength < 8) {
			return false;
		} else {
			this.value = util_2.buf_to_int64(this.buffer, this.headerSize);
			return true;
		}
	}
}
