/*
 * Reads two 16-bit values from the first four body bytes of a response.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class Int16PairResponse extends BasePacket {
	public Int16PairResponse() {
		this.commandId = 379;
		Class<Fix> hotfixClass = Fix.class;
	}

	@Override
	public Boolean checkValid() {
		return this.bodyLength >= 4;
	}

	/**
	 * Both getters return 0 instead of reading when fewer than 4 body bytes were parsed.
	 */
	public int getFirstValue() {
		return this.bodyLength < 4 ? 0 : util_2.buf_to_int16(this.buffer, this.headerSize);
	}

	public int getSecondValue() {
		return this.bodyLength < 4 ? 0 : util_2.buf_to_int16(this.buffer, this.headerSize + 2);
	}
}
