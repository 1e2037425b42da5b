/*
 * Builds a request whose body is the uin written into 4 bytes, giving an 8-byte packet.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class Uin32Request extends BasePacket {
	public Uin32Request() {
		this.commandId = 378;
		Class<Fix> hotfixClass = Fix.class;
	}

	public byte[] build(long uin) {
		byte[] payload = new byte[4];
		util_2.int64_to_buf32(payload, 0, uin);
		this.writeCommand(this.commandId);
		this.appendPayload(payload, 4);
		this.finishHeader();
		return this.toBytes();
	}
}
