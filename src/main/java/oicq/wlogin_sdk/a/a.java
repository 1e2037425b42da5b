/*
 * Builds a request packet of type 16. Each argument is written as a tagged option through
 * HeaderedWriter in a fixed tag order, options of two bytes or fewer are dropped, and the rest are
 * joined behind a one-byte count. That block is encrypted with cryptor.encrypt under the caller's
 * key and appended, length-prefixed, after a plain header of uin, app id and version fields.
 * BasePacket.wrap then frames the result, and any failure returns null.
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

public class a extends BasePacket {

	public a() {
		packetType = 16;
		Class<Fix> fixClass = Fix.class;
	}

	/**
	 * The byte-array option arguments are read in the loop outside the try, so a null one throws
	 * NullPointerException to the caller instead of returning null. dwAppID is sent twice, as
	 * option 2 and in the plain header.
	 */
	public byte[] a(long uin, int dwAppID, byte cMainVer,
			byte[] dwAppClientVer, byte[] encryptKey, byte cNum, byte[] wOpt2,
			int dwDBBufVer, byte[] wOpt13, byte[] wOpt14, byte[] wOpt18,
			byte[] wOpt19) {
		// This tag order fixes the order of the options inside the encrypted block.
		int[] optionList = new int[]{2, 3, 10, 13, 14, 18, 19, 20, 23, 24};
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
		// The count takes one byte; at most ten options are kept here, so it fits.
		util_2.int8_to_buf(optionBlock, 0, mOptions);
		// Options start at index 1. For example, kept options of 6, 7 and 8 bytes give mLen 21 and
		// a 22-byte block, with the second option starting at index 7.
		int alen = 1;
		for (byte[] optionBytes : opts) {
			System.arraycopy(optionBytes, 0, optionBlock, alen, optionBytes.length);
			alen += optionBytes.length;
		}
		ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
		DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
		try {
			// Plain header: byte 1, 8-byte uin, 4-byte app id and 1-byte main version, then the
			// length-prefixed client version and encrypted block. With a 4-byte client version and
			// 16 encrypted bytes, out is 1+8+4+1+2+4+2+16 = 38 bytes before wrap.
			dataoutputstream.writeByte(1);
			dataoutputstream.writeLong(uin);
			dataoutputstream.writeInt(dwAppID);
			dataoutputstream.writeByte(cMainVer);
			// writeShort keeps only the low 16 bits, so this length and the encrypted length below
			// must stay under 65536 to be read back correctly.
			dataoutputstream.writeShort(dwAppClientVer.length);
			dataoutputstream.write(dwAppClientVer);
			byte encrypted[] = cryptor.encrypt(optionBlock, 0, optionBlock.length, encryptKey);
			if (encrypted == null) {
				util_2.LOGI("encrypt failed", "");
				return null;
			}
			dataoutputstream.writeShort(encrypted.length);
			dataoutputstream.write(encrypted);
			byte out[] = bytearrayoutputstream.toByteArray();
			dataoutputstream.close();
			bytearrayoutputstream.close();
			return wrap(out);
		}
		catch (Exception exception) {
			util_2.LOGI("getRequest failed " + exception.getMessage(), ""
					+ uin);
			return null;
		}
	}
}
