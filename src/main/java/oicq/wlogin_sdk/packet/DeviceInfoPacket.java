/*
 * Serializes one fixed-layout record of device and client fields into a byte array and passes it
 * to the inherited wrap method. The record opens with length-prefixed blocks: head, the Android
 * release string and two blocks. Three single bytes, two 4-byte values and two more blocks follow,
 * then a count byte and seven entries, each an id byte, a length byte and data. The buffer is
 * sized up front in bodyLength and then filled in order, so the size arithmetic and the write
 * sequence must change together.
 */
package oicq.wlogin_sdk.packet;

import android.os.Build;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.request.SdkState;
import oicq.wlogin_sdk.tools.util_2;

public class DeviceInfoPacket extends BasePacket {
    /**
     * Sets the inherited packetType and version before any build call.
     */
    public DeviceInfoPacket() {
        this.packetType = 10;
        this.version = 2;
        Class<Fix> hotfixClass = Fix.class;
    }

    public byte[] buildDeviceInfoPacket(byte[] head, byte[] firstBlock, byte[] secondBlock, int firstByte, int secondByte, int thirdByte, long timestamp, long timestampAPK, byte[] fourByteField, byte[] thirdBlock, byte[] fourthBlock, byte[] tag1Data, long timeStamp, byte[] tag3Data, byte[] tag4Data, byte[] tag6Data) {
        // The release string gets a one-byte length prefix like every block below, so a length
        // over 255 cannot be represented.
        String str = Build.VERSION.RELEASE;
        // Only tag1Data and tag6Data may be null here; every other array argument except
        // fourByteField is read for its length and must be non-null.
        if (tag1Data == null)
            tag1Data = new byte[0];
        if (tag6Data == null)
            tag6Data = new byte[0];
        // Fixed overhead is 52 bytes plus the lengths of head, the release string, the four blocks
        // and the four tag arrays; e.g. a 4-byte head, a 2-character release and two 16-byte
        // blocks with everything else empty give 52+4+2+16+16 = 90.
        this.bodyLength = head.length + 1 + 1 + 1 + str.length() + 1 + firstBlock.length + 1 + secondBlock.length + 1 + 1 + 1 + 4 + 4 + 1
                + thirdBlock.length + 1 + fourthBlock.length + 1 + (tag1Data.length + 2) + 6 + 10;
        // Entries 3 and 4 each add an id byte and a length byte; entry 6 adds id, length, flag and
        // a 2-byte length (5), and entry 7 adds id, length and a 4-byte value (6).
        this.bodyLength = (this.bodyLength + (tag3Data.length + 2)) + (tag4Data.length + 2);
        this.bodyLength = (this.bodyLength + (tag6Data.length + 5)) + 6;
        byte[] out = new byte[this.bodyLength];
        int pos = 0;
        util_2.int8_to_buf(out, 0, head.length);
        int pos2 = pos + 1;
        System.arraycopy(head, 0, out, pos2, head.length);
        int offset = head.length + pos2;
        util_2.int8_to_buf(out, offset, this.subType);
        offset++;
        util_2.int8_to_buf(out, offset, str.length());
        int strOffset = offset + 1;
        System.arraycopy(str.getBytes(), 0, out, strOffset, str.length());
        offset = strOffset + str.length();
        util_2.int8_to_buf(out, offset, firstBlock.length);
        offset++;
        System.arraycopy(firstBlock, 0, out, offset, firstBlock.length);
        offset += firstBlock.length;
        util_2.int8_to_buf(out, offset, secondBlock.length);
        offset++;
        System.arraycopy(secondBlock, 0, out, offset, secondBlock.length);
        int next = secondBlock.length + offset;
        util_2.int8_to_buf(out, next, firstByte);
        next++;
        util_2.int8_to_buf(out, next, secondByte);
        next++;
        util_2.int8_to_buf(out, next, thirdByte);
        next++;
        // The long timestamp takes only 4 bytes here, as the following offset advance shows.
        util_2.int64_to_buf32(out, next, timestamp);
        offset = next + 4;
        // four raw bytes, or zero when the field is missing or not exactly four bytes long
        if (fourByteField == null || fourByteField.length != 4) {
            util_2.int32_to_buf(out, offset, 0);
        } else {
            System.arraycopy(fourByteField, 0, out, offset, 4);
        }
        offset += 4;
        util_2.int8_to_buf(out, offset, thirdBlock.length);
        next = offset + 1;
        System.arraycopy(thirdBlock, 0, out, next, thirdBlock.length);
        offset = thirdBlock.length + next;
        util_2.int8_to_buf(out, offset, fourthBlock.length);
        offset++;
        System.arraycopy(fourthBlock, 0, out, offset, fourthBlock.length);
        next = offset + fourthBlock.length;
        // number of tagged entries that follow
        util_2.int8_to_buf(out, next, 7);
        offset = next + 1;
        // Entry 1 is an id, a one-byte length, then tag1Data; an empty array still emits both
        // header bytes.
        util_2.int8_to_buf(out, offset, 1);
        next = offset + 1;
        util_2.int8_to_buf(out, next, tag1Data.length);
        offset = next + 1;
        System.arraycopy(tag1Data, 0, out, offset, tag1Data.length);
        next = tag1Data.length + offset;
        util_2.int8_to_buf(out, next, 2);
        offset = next + 1;
        // Entry 2 has a fixed length of 8 and carries the full 8-byte timeStamp, unlike the 4-byte
        // timestamps elsewhere in the record.
        util_2.int8_to_buf(out, offset, 8);
        next = offset + 1;
        util_2.int64_to_buf(out, next, timeStamp);
        offset = next + 8;
        util_2.int8_to_buf(out, offset, 3);
        next = offset + 1;
        util_2.int8_to_buf(out, next, tag3Data.length);
        offset = next + 1;
        System.arraycopy(tag3Data, 0, out, offset, tag3Data.length);
        next = tag3Data.length + offset;
        util_2.int8_to_buf(out, next, 4);
        offset = next + 1;
        util_2.int8_to_buf(out, offset, tag4Data.length);
        next = offset + 1;
        System.arraycopy(tag4Data, 0, out, next, tag4Data.length);
        offset = tag4Data.length + next;
        // Entry 13 holds timestampAPK in 4 bytes.
        util_2.int8_to_buf(out, offset, 13);
        next = offset + 1;
        util_2.int8_to_buf(out, next, 4);
        offset = next + 1;
        util_2.int64_to_buf32(out, offset, timestampAPK);
        int tailOffset = offset + 4;
        util_2.int8_to_buf(out, tailOffset, 6);
        offset = tailOffset + 1;
        // Entry 6's length byte covers the flag byte, the 2-byte length and the data, hence +3;
        // the flag is 1 when tag6Data is empty and 2 otherwise, e.g. 10 bytes of data give length
        // 13 and flag 2.
        util_2.int8_to_buf(out, offset, tag6Data.length + 3);
        next = offset + 1;
        util_2.int8_to_buf(out, next, tag6Data.length == 0 ? 1 : 2);
        int tailNext = next + 1;
        util_2.int16_to_buf(out, tailNext, tag6Data.length);
        tailOffset = tailNext + 2;
        System.arraycopy(tag6Data, 0, out, tailOffset, tag6Data.length);
        tailNext = tag6Data.length + tailOffset;
        util_2.int8_to_buf(out, tailNext, 7);
        tailOffset = tailNext + 1;
        util_2.int8_to_buf(out, tailOffset, 4);
        tailNext = tailOffset + 1;
        // Entry 7 carries a 4-byte mode, 3 when SdkState.featureEnabled is set and 1 otherwise,
        // read at build time.
        int mode;
        if (SdkState.featureEnabled)
            mode = 3;
        else
            mode = 1;
        util_2.int32_to_buf(out, tailNext, mode);
        return wrap(out);
    }

}
