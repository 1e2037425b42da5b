/*
 * Parses a body laid out as a 4-byte sequence, a 1-byte flag, a 2-byte length and that many data
 * bytes.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class HeaderFlagResponse extends BasePacket {
	public int dataLength = 0;

	public HeaderFlagResponse() {
		this.commandId = 336;
		Class<Fix> hotfixClass = Fix.class;
	}

	public int getSequence() {
		return util_2.buf_to_int32(this.buffer, this.headerSize);
	}

	public byte getFlag() {
		return (byte) util_2.buf_to_int8(this.buffer, this.headerSize + 4);
	}

	@Override
	public Boolean checkValid() {
		// Needs the 7 fixed bytes plus the declared data length; e.g. length 5 needs 12 body
		// bytes.
		if (this.bodyLength < 7) {
			return false;
		} else {
			int len = util_2.buf_to_int16(this.buffer, this.headerSize + 5);
			if (this.bodyLength < 7 + len) {
				return false;
			} else {
				this.dataLength = len;
				return true;
			}
		}
	}
}
