/*
 * Parses a body of two length-prefixed blocks followed by a 4-byte timestamp and two 16-bit
 * fields. The fixed part is 2+2+4+2+2 = 12 bytes, so each block length checkValid reads is added
 * to 12. The getters compute their offsets from the lengths checkValid stored.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class TimedBlockResponse extends BasePacket {
	public int firstLength = 0;
	public int secondLength = 0;

	public TimedBlockResponse() {
		this.commandId = 376;
		Class<Fix> hotfixClass = Fix.class;
	}

	public byte[] getFirstBlock() {
		byte[] result = new byte[this.firstLength];
		System.arraycopy(this.buffer, this.headerSize + 2, result, 0, this.firstLength);
		return result;
	}

	public byte[] getSecondBlock() {
		byte[] result = new byte[this.secondLength];
		System.arraycopy(this.buffer, this.headerSize + 2 + this.firstLength + 2, result, 0, this.secondLength);
		return result;
	}

	/**
	 * E.g. block lengths 4 and 2 put the timestamp at body offset 10 and need 18 body bytes in
	 * all.
	 */
	public int getTimestamp() {
		return util_2.buf_to_int32(this.buffer, this.headerSize + 2 + this.firstLength + 2 + this.secondLength);
	}

	public int getStatus() {
		return util_2.buf_to_int16(this.buffer, this.headerSize + 2 + this.firstLength + 2 + this.secondLength + 4);
	}

	public int getCode() {
		return util_2.buf_to_int16(this.buffer, this.headerSize + 2 + this.firstLength + 2 + this.secondLength + 4 + 2);
	}

	@Override
	public Boolean checkValid() {
		if (this.bodyLength < 12) {
			return false;
		} else {
			int firstLen = util_2.buf_to_int16(this.buffer, this.headerSize);
			if (this.bodyLength < 12 + firstLen) {
				return false;
			} else {
				this.firstLength = firstLen;
				int secondLen = util_2.buf_to_int16(this.buffer, this.headerSize + 2 + this.firstLength);
				if (this.bodyLength < 12 + this.firstLength + secondLen) {
					return false;
				} else {
					this.secondLength = secondLen;
					return true;
				}
			}
		}
	}
}
