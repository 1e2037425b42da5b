/*
 * Holds one tag–length–value entry in a growable byte array whose first four bytes are a 2-byte
 * command tag and a 2-byte body length. Subclasses build a request by calling writeCommand,
 * appendPayload, finishHeader and toBytes in that order on a fresh instance. Parsing goes the
 * other way: parseResponse or decodeResponse finds the entry tagged with commandId in a larger
 * region and copies it into buffer, decrypting the body for decodeResponse. It then calls
 * checkValid, which subclasses override to check lengths and pull out their fields. Every step
 * reads and updates the shared buffer, bufCapacity, writeOffset and bodyLength.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.cryptor;
import oicq.wlogin_sdk.tools.util_2;

public class BasePacket {
	/**
	 * Kept equal to buffer.length; every place that replaces buffer sets this to the new size.
	 */
	int bufCapacity = 128;
	/**
	 * Count of valid bytes in buffer, header included; toBytes copies exactly this many.
	 */
	int writeOffset = 0;
	int mark = 0;
	int headerSize = 4;
	/**
	 * After parsing, the body size without the header; after appendPayload, the size of the last
	 * appended chunk only.
	 */
	int bodyLength = 0;
	byte[] buffer = new byte[bufCapacity];
	int commandId = 0;

	public BasePacket() {
		Class<Fix> hotfixClass = Fix.class;
	}

	public BasePacket(int commandId) {
		this.commandId = commandId;
		Class<Fix> hotfixClass = Fix.class;
	}

	int findOffset(byte[] data, int start, int end, int cmd) {
		int offset = -1;
		// end counts the bytes of the region from start.
		int limit = start + end;
		// Each entry is a 2-byte tag followed by a 2-byte length and the value
		for (int pos = start; pos < limit && pos + 2 <= limit; pos += util_2.buf_to_int16(data, pos) + 2) {
			if (util_2.buf_to_int16(data, pos) == cmd) {
				offset = pos;
				break;
			}

			// Step over the tag so the loop update reads the length field and skips the value;
			// e.g. at pos 0 with length 3 the next tag is read at 7.
			pos += 2;
			if (pos + 2 > limit) {
				break;
			}
		}

		return offset;
	}

	/**
	 * len is what remains of the region from the found entry on; e.g. start 0, end 30 and an entry
	 * at 10 give 20 bytes. Returns decryptAndParse's code: 0, -1, -1005 or -1015.
	 */
	public int decodeResponse(byte[] data, int start, int end, byte[] key) {
		int offset = findOffset(data, start, end, commandId);
		if (offset < 0) {
			return -1;
		} else {
			int len = end - (offset - start);
			byte[] packet = new byte[len];
			System.arraycopy(data, offset, packet, 0, len);
			return decryptAndParse(packet, len, key);
		}
	}

	/**
	 * Needs more than the 4 header bytes and the whole encrypted body within len; returns -1 if
	 * either fails, -1015 when decryption yields null, -1005 when checkValid rejects the result,
	 * else 0.
	 */
	int decryptAndParse(byte[] data, int len, byte[] key) {
		if (this.headerSize < len) {
			this.bodyLength = util_2.buf_to_int16(data, 2);
			if (this.headerSize + this.bodyLength <= len) {
				byte[] decrypted = cryptor.decrypt(data, this.headerSize, this.bodyLength, key);
				if (decrypted == null) {
					return -1015;
				} else {
					// No copy on growth because the whole buffer is rewritten below.
					if (this.headerSize + decrypted.length > this.bufCapacity) {
						this.bufCapacity = this.headerSize + decrypted.length;
						this.buffer = new byte[this.bufCapacity];
					}

					this.writeOffset = 0;
					// The received tag and encrypted length field are kept as they came; only
					// bodyLength takes the decrypted size, so the header's length bytes can differ
					// from it.
					System.arraycopy(data, 0, this.buffer, this.writeOffset, this.headerSize);
					this.writeOffset += this.headerSize;
					System.arraycopy(decrypted, 0, this.buffer, this.writeOffset, decrypted.length);
					this.writeOffset += decrypted.length;
					this.bodyLength = decrypted.length;
					return !this.checkValid() ? -1005 : 0;
				}
			}
		}

		return -1;
	}

	/**
	 * Replaces the body with payloadLength bytes from data at payloadOffset and rewrites both
	 * header fields; growth keeps the old header bytes and adds 128 spare bytes.
	 */
	public void setPayload(byte[] data, int payloadOffset, int payloadLength) {
		if (this.headerSize + payloadLength > this.bufCapacity) {
			this.bufCapacity = this.headerSize + payloadLength + 128;
			byte[] newBuffer = new byte[this.bufCapacity];
			System.arraycopy(this.buffer, 0, newBuffer, 0, this.headerSize);
			this.buffer = newBuffer;
		}

		this.writeOffset = this.headerSize + payloadLength;
		System.arraycopy(data, payloadOffset, this.buffer, this.headerSize, payloadLength);
		this.bodyLength = payloadLength;
		util_2.int16_to_buf(this.buffer, 0, this.commandId);
		util_2.int16_to_buf(this.buffer, 2, this.bodyLength);
	}

	/**
	 * Writes the tag and a zero length placeholder at writeOffset; finishHeader always patches
	 * offset 2, so this has to be the first write into the buffer.
	 */
	public void writeCommand(int cmd) {
		util_2.int16_to_buf(this.buffer, this.writeOffset, cmd);
		this.writeOffset += 2;
		util_2.int16_to_buf(this.buffer, this.writeOffset, 0);
		this.writeOffset += 2;
	}

	/**
	 * Same as setPayload, with the source starting at index 0.
	 */
	public void writePayload(byte[] data, int payloadLength) {
		if (this.headerSize + payloadLength > this.bufCapacity) {
			this.bufCapacity = this.headerSize + payloadLength + 128;
			byte[] newBuffer = new byte[this.bufCapacity];
			System.arraycopy(this.buffer, 0, newBuffer, 0, this.headerSize);
			this.buffer = newBuffer;
		}

		this.writeOffset = this.headerSize + payloadLength;
		System.arraycopy(data, 0, this.buffer, this.headerSize, payloadLength);
		this.bodyLength = payloadLength;
		util_2.int16_to_buf(this.buffer, 0, this.commandId);
		util_2.int16_to_buf(this.buffer, 2, this.bodyLength);
	}

	/**
	 * Copies a complete entry, header included, so commandId and bodyLength come from the entry's
	 * own bytes.
	 */
	public void loadFrom(byte[] data, int offset, int length) {
		if (length > this.bufCapacity) {
			this.bufCapacity = length + 128;
			this.buffer = new byte[this.bufCapacity];
		}

		this.writeOffset = length;
		System.arraycopy(data, offset, this.buffer, 0, length);
		this.commandId = util_2.buf_to_int16(data, offset);
		this.bodyLength = length - this.headerSize;
	}

	public byte[] toBytes() {
		byte[] result = new byte[this.writeOffset];
		System.arraycopy(this.buffer, 0, result, 0, this.writeOffset);
		return result;
	}

	/**
	 * On success returns the index in data just past the entry, e.g. an entry at 10 with a 6-byte
	 * body gives 20, so a caller can keep scanning; -1 when missing or truncated, -1005 when
	 * checkValid rejects it.
	 */
	public int parseResponse(byte[] data, int start, int end) {
		int offset = findOffset(data, start, end, this.commandId);
		if (offset < 0) {
			return -1;
		} else {
			int len = end - (offset - start);
			if (this.headerSize < len) {
				this.bodyLength = util_2.buf_to_int16(data, offset + 2);
				if (this.headerSize + this.bodyLength <= len) {
					this.loadFrom(data, offset, this.headerSize + this.bodyLength);
					return !this.checkValid() ? -1005 : this.headerSize + offset + this.bodyLength;
				}
			}

			return -1;
		}
	}

	/**
	 * Copies at writeOffset; growth adds 64 spare bytes and keeps everything written so far.
	 * bodyLength becomes length, not a running total.
	 */
	public void appendPayload(byte[] data, int length) {
		if (length > this.bufCapacity - this.headerSize) {
			this.bufCapacity = this.headerSize + length + 64;
			byte[] newBuffer = new byte[this.bufCapacity];
			System.arraycopy(this.buffer, 0, newBuffer, 0, this.writeOffset);
			this.buffer = newBuffer;
		}

		this.bodyLength = length;
		System.arraycopy(data, 0, this.buffer, this.writeOffset, length);
		this.writeOffset += length;
	}

	public byte[] getPayload() {
		byte[] payload = new byte[this.bodyLength];
		System.arraycopy(this.buffer, this.headerSize, payload, 0, this.bodyLength);
		return payload;
	}

	public int getBodyLength() {
		return this.bodyLength;
	}

	/**
	 * Gives the smaller of length and data.length, or 0 for null; e.g. a 5-byte array with length
	 * 8 gives 5.
	 */
	public int clampLength(byte[] data, int length) {
		if (data != null) {
			if (data.length <= length) {
				length = data.length;
			}
		} else {
			length = 0;
		}

		return length;
	}

	/**
	 * Sets the length field to the bytes written after the header, e.g. writeOffset 26 gives 22.
	 */
	public void finishHeader() {
		util_2.int16_to_buf(this.buffer, 2, this.writeOffset - this.headerSize);
	}

	/**
	 * The base rule accepts any body; subclasses override it to reject short bodies and to fill
	 * their parsed fields, so it runs only after buffer is filled.
	 */
	public Boolean checkValid() {
		return true;
	}
}
