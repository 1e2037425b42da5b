/*
 * Builds a request whose 16-byte body is an MD5 digest of the password's MD5 followed by the uin.
 * It also reads a 16-byte digest back out of a response body.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.MD5;
import oicq.wlogin_sdk.tools.util_2;

public class Md5Request extends BasePacket {
	byte[] digest = new byte[0];

	public Md5Request() {
		this.commandId = 388;
		Class<Fix> hotfixClass = Fix.class;
	}

	public byte[] build(long uin, String password) {
		byte[] passwordMd5 = MD5.toMD5Byte(password);
		// The 8 extra bytes hold the uin right after the 16-byte first digest, making a 24-byte
		// input to the second MD5.
		byte[] combined = new byte[passwordMd5.length + 8];
		int offset = 0;
		System.arraycopy(passwordMd5, 0, combined, offset, passwordMd5.length);
		offset += passwordMd5.length;
		util_2.int64_to_buf(combined, offset, uin);
		byte[] finalMd5 = MD5.toMD5Byte(combined);
		this.writeCommand(this.commandId);
		this.appendPayload(finalMd5, finalMd5.length);
		this.finishHeader();
		return this.toBytes();
	}

	@Override
	public Boolean checkValid() {
		// Only the first 16 body bytes are kept in digest; longer bodies are still accepted.
		if (this.bodyLength < 16) {
			return false;
		} else {
			this.digest = new byte[16];
			System.arraycopy(this.buffer, this.headerSize, this.digest, 0, 16);
			return true;
		}
	}
}
