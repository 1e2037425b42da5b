package oicq.wlogin_sdk.a;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

import oicq.wlogin_sdk.request.u;
import oicq.wlogin_sdk.tools.cryptor;
import oicq.wlogin_sdk.tools.util_2;

/**
 * Same layout as class a, plus subcommand option 6 and option 32, with the token placed in front
 * of the plain header.
 */
public class b extends c {

	public b() {
		b = (byte) 17;
		Class<Fix> fixClass = Fix.class;
	}

	public byte[] a(long uin, int dwAppID, byte cMainVer,
			byte[] dwAppClientVer, byte[] dwErrInfo, byte cNum, byte[] wSubCmd,
			byte[] wOpt2, int dwDBBufVer, byte[] wOpt13, byte[] wOpt14,
			byte[] wOpt18, byte[] wOpt19, byte[] wOpt32, byte[] Token) {
		byte result[];
		// A null or empty token returns null before any option is built.
		if (Token == null || Token.length == 0) {
			util_2.LOGI("token is null", "");
			return null;
		}
		// Twelve candidate options, so the count byte is at most 12.
		int[] optionList = new int[]{2, 3, 6, 10, 13, 14, 18, 19, 20, 23, 24, 32};
		ArrayList<byte[]> opts = new ArrayList<byte[]>();
		int mLen = 0;
		int mOptions = 0;
		byte option[];
		// wSubCmd, wOpt32 and the other arrays are dereferenced outside the try block. A null one
		// throws NullPointerException to the caller rather than returning null.
		for (int i : optionList) {
			option = new byte[0];
			switch (i) {
				case 2: {
					oicq.wlogin_sdk.b.a writer = new oicq.wlogin_sdk.b.a(2);
					writer.a(dwAppID);
					option = writer.a();
					break;
				}
				case 3: {
					oicq.wlogin_sdk.b.a writer = new oicq.wlogin_sdk.b.a(3);
					writer.a(cNum);
					option = writer.a();
					break;
				}
				case 6: {
					oicq.wlogin_sdk.b.a writer = new oicq.wlogin_sdk.b.a(6);
					writer.a(wSubCmd, wSubCmd.length);
					option = writer.a();
					break;
				}
				case 10: {
					oicq.wlogin_sdk.b.a writer = new oicq.wlogin_sdk.b.a(10);
					writer.a(wOpt2, wOpt2.length);
					option = writer.a();
					break;
				}
				case 13: {
					oicq.wlogin_sdk.b.a writer = new oicq.wlogin_sdk.b.a(13);
					writer.a(dwDBBufVer);
					option = writer.a();
					break;
				}
				case 14: {
					oicq.wlogin_sdk.b.a writer = new oicq.wlogin_sdk.b.a(14);
					writer.a(wOpt13, wOpt13.length);
					option = writer.a();
					break;
				}
				case 18: {
					oicq.wlogin_sdk.b.a writer = new oicq.wlogin_sdk.b.a(18);
					writer.a(wOpt14, wOpt14.length);
					option = writer.a();
					break;
				}
				case 19: {
					oicq.wlogin_sdk.b.a writer = new oicq.wlogin_sdk.b.a(19);
					writer.a(wOpt18, wOpt18.length);
					option = writer.a();
					break;
				}
				case 20: {
					oicq.wlogin_sdk.b.a writer = new oicq.wlogin_sdk.b.a(20);
					writer.a(wOpt19, wOpt19.length);
					option = writer.a();
					break;
				}
				case 23: {
					oicq.wlogin_sdk.b.a writer = new oicq.wlogin_sdk.b.a(23);
					writer.a((byte) 5);
					option = writer.a();
					break;
				}
				case 24: {
					oicq.wlogin_sdk.b.a writer = new oicq.wlogin_sdk.b.a(24);
					writer.a(u.J, u.J.length);
					option = writer.a();
					break;
				}
				case 32: {
					oicq.wlogin_sdk.b.a writer = new oicq.wlogin_sdk.b.a(32);
					writer.a(wOpt32, wOpt32.length);
					option = writer.a();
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
		byte key[] = new byte[mLen + 1];
		util_2.int8_to_buf(key, 0, mOptions);
		int alen = 1;
		for (byte[] optionBytes : opts) {
			System.arraycopy(optionBytes, 0, key, alen, optionBytes.length);
			alen += optionBytes.length;
		}
		ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
		DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
		try {
			// writeByte keeps only the low 8 bits of the length. The prefix therefore matches the
			// token only for tokens of 1 to 255 bytes.
			dataoutputstream.writeByte(Token.length);
			dataoutputstream.write(Token);
			// For example, a 16-byte token and a 4-byte client version put 1+16+1+8+4+1+2+4 = 37
			// bytes ahead of the encrypted-length field.
			dataoutputstream.writeByte(1);
			dataoutputstream.writeLong(uin);
			dataoutputstream.writeInt(dwAppID);
			dataoutputstream.writeByte(cMainVer);
			dataoutputstream.writeShort(dwAppClientVer.length);
			dataoutputstream.write(dwAppClientVer);

			byte[] encrypted = cryptor.encrypt(key, 0, key.length, dwErrInfo);
			// A null result from encrypt returns null, so no partial request is produced.
			if (encrypted == null) {
				util_2.LOGI("encrypt failed", "");
				return null;
			}
			dataoutputstream.writeShort(encrypted.length);
			dataoutputstream.write(encrypted);
			byte[] out = bytearrayoutputstream.toByteArray();
			dataoutputstream.close();
			bytearrayoutputstream.close();

			byte[] ret = a(out);
			return ret;
		}
		catch (Exception exp) {
			result = null;
			util_2.LOGI(
					"getRequest failed " + exp.getMessage(),
					"" + uin);
		}
		return result;
	}
}
