/*
 * Builds a request packet of type 17 in the same way as the type-16 builder in class a. It adds
 * two tagged options, 6 from wSubCmd and 32 from wOpt32, and puts a token before the plain header.
 * A null or empty token returns null before any work is done. An encryption failure or any
 * exception while writing also returns null.
 */
package oicq.wlogin_sdk.a;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

import oicq.wlogin_sdk.packet.BasePacket;
import oicq.wlogin_sdk.packet2.HeaderedWriter;
import oicq.wlogin_sdk.request.u;
import oicq.wlogin_sdk.tools.cryptor;
import oicq.wlogin_sdk.tools.util_2;

public class b extends BasePacket {

	public b() {
		packetType = 17;
		Class<Fix> fixClass = Fix.class;
	}

	/**
	 * Same precondition as the type-16 builder: every byte-array option argument must be non-null,
	 * because the option loop runs outside the try.
	 */
	public byte[] a(long uin, int dwAppID, byte cMainVer,
			byte[] dwAppClientVer, byte[] encryptKey, byte cNum, byte[] wSubCmd,
			byte[] wOpt2, int dwDBBufVer, byte[] wOpt13, byte[] wOpt14,
			byte[] wOpt18, byte[] wOpt19, byte[] wOpt32, byte[] Token) {
		if (Token == null || Token.length == 0) {
			util_2.LOGI("token is null", "");
			return null;
		}
		// There are twelve tags, so the count byte written below never exceeds 12.
		int[] optionList = new int[]{2, 3, 6, 10, 13, 14, 18, 19, 20, 23, 24, 32};
		ArrayList<byte[]> opts = new ArrayList<byte[]>();
		int mLen = 0;
		int mOptions = 0;
		byte option[];
		for (int i : optionList) {
			option = new byte[0];
			switch (i) {
				case 2: {
					HeaderedWriter writer = new HeaderedWriter(2);
					writer.writeInt(dwAppID);
					option = writer.toBytes();
					break;
				}
				case 3: {
					HeaderedWriter writer = new HeaderedWriter(3);
					writer.writeByte(cNum);
					option = writer.toBytes();
					break;
				}
				case 6: {
					HeaderedWriter writer = new HeaderedWriter(6);
					writer.writeBytes(wSubCmd, wSubCmd.length);
					option = writer.toBytes();
					break;
				}
				case 10: {
					HeaderedWriter writer = new HeaderedWriter(10);
					writer.writeBytes(wOpt2, wOpt2.length);
					option = writer.toBytes();
					break;
				}
				case 13: {
					HeaderedWriter writer = new HeaderedWriter(13);
					writer.writeInt(dwDBBufVer);
					option = writer.toBytes();
					break;
				}
				case 14: {
					HeaderedWriter writer = new HeaderedWriter(14);
					writer.writeBytes(wOpt13, wOpt13.length);
					option = writer.toBytes();
					break;
				}
				case 18: {
					HeaderedWriter writer = new HeaderedWriter(18);
					writer.writeBytes(wOpt14, wOpt14.length);
					option = writer.toBytes();
					break;
				}
				case 19: {
					HeaderedWriter writer = new HeaderedWriter(19);
					writer.writeBytes(wOpt18, wOpt18.length);
					option = writer.toBytes();
					break;
				}
				case 20: {
					HeaderedWriter writer = new HeaderedWriter(20);
					writer.writeBytes(wOpt19, wOpt19.length);
					option = writer.toBytes();
					break;
				}
				case 23: {
					HeaderedWriter writer = new HeaderedWriter(23);
					writer.writeByte((byte) 5);
					option = writer.toBytes();
					break;
				}
				case 24: {
					HeaderedWriter writer = new HeaderedWriter(24);
					writer.writeBytes(u.J, u.J.length);
					option = writer.toBytes();
					break;
				}
				case 32: {
					HeaderedWriter writer = new HeaderedWriter(32);
					writer.writeBytes(wOpt32, wOpt32.length);
					option = writer.toBytes();
				}
			}
			// options holding no more than their header are skipped
			if (option.length <= 2) {
				continue;
			}
			mOptions++;
			mLen += option.length;
			opts.add(option);
		}
		// option count byte followed by the collected options
		byte optionBlock[] = new byte[mLen + 1];
		util_2.int8_to_buf(optionBlock, 0, mOptions);
		int alen = 1;
		for (byte[] optionBytes : opts) {
			System.arraycopy(optionBytes, 0, optionBlock, alen, optionBytes.length);
			alen += optionBytes.length;
		}
		ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
		DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
		try {
			// The token length goes in one byte and writeByte keeps only the low 8 bits, so tokens
			// must stay under 256 bytes; a 300-byte token would be announced as 44. With a 20-byte
			// token, the version byte 1 written next lands at offset 21.
			dataoutputstream.writeByte(Token.length);
			dataoutputstream.write(Token);
			// From here the layout matches the type-16 packet: version byte 1, uin, app id, main
			// version and the length-prefixed client version.
			dataoutputstream.writeByte(1);
			dataoutputstream.writeLong(uin);
			dataoutputstream.writeInt(dwAppID);
			dataoutputstream.writeByte(cMainVer);
			dataoutputstream.writeShort(dwAppClientVer.length);
			dataoutputstream.write(dwAppClientVer);

			byte[] encrypted = cryptor.encrypt(optionBlock, 0, optionBlock.length, encryptKey);
			if (encrypted == null) {
				util_2.LOGI("encrypt failed", "");
				return null;
			}
			// Like the client version length, this prefix holds only the low 16 bits of the
			// length.
			dataoutputstream.writeShort(encrypted.length);
			dataoutputstream.write(encrypted);
			byte[] out = bytearrayoutputstream.toByteArray();
			dataoutputstream.close();
			bytearrayoutputstream.close();

			return wrap(out);
		}
		catch (Exception exp) {
			// Logs the message together with the uin, then falls through to the shared return
			// null.
			util_2.LOGI(
					"getRequest failed " + exp.getMessage(),
					"" + uin);
		}
		return null;
	}
}
