/*
 * Reads a single flag from body byte 1 of a response, skipping byte 0.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class FlagResponse extends BasePacket {
	private int flag;

	public FlagResponse() {
		this.commandId = 390;
		Class<Fix> hotfixClass = Fix.class;
	}

	/**
	 * True only when that byte is exactly 1; any other value, or no parsed body, gives false.
	 */
	public boolean isEnabled() {
		return this.flag == 1;
	}

	@Override
	public Boolean checkValid() {
		if (this.bodyLength < 2) {
			return false;
		} else {
			this.flag = util_2.buf_to_int8(this.buffer, this.headerSize + 1);
			return true;
		}
	}
}
