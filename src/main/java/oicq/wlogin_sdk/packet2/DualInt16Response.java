/*
 * Parses a response body whose byte 0 is skipped and whose bytes 1–2 and 3–4 hold two 16-bit
 * values.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class DualInt16Response extends BasePacket {
	int firstValue = 0;
	int secondValue = 0;

	public DualInt16Response() {
		this.commandId = 386;
		Class<Fix> hotfixClass = Fix.class;
	}

	public int getFirstValue() {
		return this.firstValue;
	}

	public int getSecondValue() {
		return this.secondValue;
	}

	@Override
	public Boolean checkValid() {
		// Needs at least 5 body bytes; the getters return 0 until a body passes this check.
		if (this.bodyLength < 5) {
			return false;
		} else {
			this.firstValue = util_2.buf_to_int16(this.buffer, this.headerSize + 1);
			this.secondValue = util_2.buf_to_int16(this.buffer, this.headerSize + 1 + 2);
			return true;
		}
	}
}
