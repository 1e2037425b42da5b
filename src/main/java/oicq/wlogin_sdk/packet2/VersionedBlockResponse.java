/*
 * Parses a body of a 2-byte version, a length-prefixed first block, a 2-byte count and a
 * length-prefixed second block; the getters depend on the lengths checkValid stores.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class VersionedBlockResponse extends BasePacket {
	public int firstLength = 0;
	public int secondLength = 0;

	public VersionedBlockResponse() {
		this.commandId = 381;
		Class<Fix> hotfixClass = Fix.class;
	}

	public int getVersion() {
		return util_2.buf_to_int16(this.buffer, this.headerSize);
	}

	public byte[] getFirstBlock() {
		byte[] result = new byte[this.firstLength];
		System.arraycopy(this.buffer, this.headerSize + 2 + 2, result, 0, this.firstLength);
		return result;
	}

	public int getCount() {
		return util_2.buf_to_int16(this.buffer, this.headerSize + 2 + 2 + this.firstLength);
	}

	public byte[] getSecondBlock() {
		byte[] result = new byte[this.secondLength];
		System.arraycopy(this.buffer, this.headerSize + 2 + 2 + this.firstLength + 2 + 2, result, 0, this.secondLength);
		return result;
	}

	@Override
	public Boolean checkValid() {
		// 8 covers the four 2-byte fields; e.g. a first length of 3 puts the count at body offset
		// 7 and the second length at 9, and a second length of 2 then needs 13 body bytes.
		if (this.bodyLength < 8) {
			return false;
		} else {
			int firstLen = util_2.buf_to_int16(this.buffer, this.headerSize + 2);
			if (this.bodyLength < 8 + firstLen) {
				return false;
			} else {
				this.firstLength = firstLen;
				int secondLen = util_2.buf_to_int16(this.buffer, this.headerSize + 2 + 2 + this.firstLength + 2);
				if (this.bodyLength < 8 + this.firstLength + secondLen) {
					return false;
				} else {
					this.secondLength = secondLen;
					return true;
				}
			}
		}
	}
}
