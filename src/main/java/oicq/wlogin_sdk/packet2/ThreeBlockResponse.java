/*
 * Parses a body holding a 2-byte total field, then three blocks, each preceded by its own 2-byte
 * length. checkValid walks the lengths in order and stores each one. The block getters find their
 * offsets from those stored lengths, so they are meaningful only after it succeeds.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class ThreeBlockResponse extends BasePacket {
	public int firstLength = 0;
	public int secondLength = 0;
	public int thirdLength = 0;

	public ThreeBlockResponse() {
		this.commandId = 329;
		Class<Fix> hotfixClass = Fix.class;
	}

	public int getTotalLength() {
		return util_2.buf_to_int16(this.buffer, this.headerSize);
	}

	@Override
	public Boolean checkValid() {
		// 8 covers the four 2-byte fields with every block empty; each later check adds one more
		// block length, e.g. lengths 3, 0 and 5 need 16 body bytes.
		if (this.bodyLength < 8) {
			return false;
		} else {
			int header1 = util_2.buf_to_int16(this.buffer, this.headerSize + 2);
			if (this.bodyLength < 8 + header1) {
				return false;
			} else {
				this.firstLength = header1;
				int header2 = util_2.buf_to_int16(this.buffer, this.headerSize + 2 + 2 + this.firstLength);
				if (this.bodyLength < 8 + this.firstLength + header2) {
					return false;
				} else {
					this.secondLength = header2;
					// The third length sits after the total field, length 1, block 1, length 2 and
					// block 2.
					int header3 = util_2.buf_to_int16(this.buffer, this.headerSize + 2 + 2 + this.firstLength + 2 + this.secondLength);
					if (this.bodyLength < 8 + this.firstLength + this.secondLength + header3) {
						return false;
					} else {
						this.thirdLength = header3;
						return true;
					}
				}
			}
		}
	}

	public byte[] getFirstBlock() {
		byte[] result = new byte[this.firstLength];
		System.arraycopy(this.buffer, this.headerSize + 2 + 2, result, 0, this.firstLength);
		return result;
	}

	public byte[] getSecondBlock() {
		byte[] result = new byte[this.secondLength];
		System.arraycopy(this.buffer, this.headerSize + 2 + 2 + this.firstLength + 2, result, 0, this.secondLength);
		return result;
	}

	public byte[] getThirdBlock() {
		byte[] result = new byte[this.thirdLength];
		System.arraycopy(this.buffer, this.headerSize + 2 + 2 + this.firstLength + 2 + this.secondLength + 2, result, 0, this.thirdLength);
		return result;
	}
}
