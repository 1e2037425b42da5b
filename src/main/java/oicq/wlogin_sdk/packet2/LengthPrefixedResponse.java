/*
 * Parses a body made of a 2-byte length followed by a block of that many bytes.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class LengthPrefixedResponse extends BasePacket {
	public int blockLength = 0;

	public LengthPrefixedResponse() {
		this.commandId = 377;
		Class<Fix> hotfixClass = Fix.class;
	}

	/**
	 * blockLength is set by checkValid, so this is meaningful only after a successful parse.
	 */
	public byte[] getBlock() {
		byte[] result = new byte[this.blockLength];
		System.arraycopy(this.buffer, this.headerSize + 2, result, 0, this.blockLength);
		return result;
	}

	@Override
	public Boolean checkValid() {
		// Requires both length bytes and the whole block; e.g. a declared length 3 needs a body of
		// at least 5 bytes.
		if (this.bodyLength < 2) {
			return false;
		} else {
			int len = util_2.buf_to_int16(this.buffer, this.headerSize);
			if (this.bodyLength < 2 + len) {
				return false;
			} else {
				this.blockLength = len;
				return true;
			}
		}
	}
}
