/*
 * Parses a body of a type byte, a subtype byte, a 2-byte length and that many data bytes.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class TypedBlockResponse extends BasePacket {
	public int bodyPartLength = 0;

	public TypedBlockResponse() {
		this.commandId = 359;
		Class<Fix> hotfixClass = Fix.class;
	}

	public byte[] getType() {
		byte[] result = new byte[1];
		System.arraycopy(this.buffer, this.headerSize, result, 0, 1);
		return result;
	}

	public byte[] getSubType() {
		byte[] result = new byte[1];
		System.arraycopy(this.buffer, this.headerSize + 1, result, 0, 1);
		return result;
	}

	/**
	 * bodyPartLength comes from checkValid, so this is meaningful only after a successful parse.
	 */
	public byte[] getBody() {
		byte[] result = new byte[this.bodyPartLength];
		System.arraycopy(this.buffer, this.headerSize + 1 + 1 + 2, result, 0, this.bodyPartLength);
		return result;
	}

	@Override
	public Boolean checkValid() {
		// The 4 fixed bytes come first; e.g. a declared length 10 needs 14 body bytes.
		if (this.bodyLength < 4) {
			return false;
		} else {
			int len = util_2.buf_to_int16(this.buffer, this.headerSize + 1 + 1);
			if (this.bodyLength < 4 + len) {
				return false;
			} else {
				this.bodyPartLength = len;
				return true;
			}
		}
	}
}
