/*
 * Appends bytes to a buffer after a 2-byte header, with position starting at 2, and rewrites the
 * header after each write: byte 0 gets commandId and byte 1 the number of bytes written so far.
 * writeByte and writeInt wrap their value in an array and pass it to writeBytes.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class HeaderedWriter extends BasePacket {
    int position;

    public HeaderedWriter(int initCapacity) {
        super(initCapacity);
        this.position = 2;
        Class<Fix> fixClass = Fix.class;
    }

    public void writeByte(byte b) {
        byte[] arr = {b};
        writeBytes(arr, arr.length);
    }

    public void writeInt(int number) {
        byte[] num = new byte[4];
        util_2.int32_to_buf(num, 0, number);
        writeBytes(num, num.length);
    }

    public void writeBytes(byte[] srcBuf, int srcBufSize) {
        if (this.position + srcBufSize > this.bufCapacity) {
            // Grows to the needed size plus 128 spare bytes and copies only the first position
            // bytes, which are all that hold data.
            this.bufCapacity = this.position + srcBufSize + 128;
            byte[] df_data = new byte[this.bufCapacity];
            System.arraycopy(this.buffer, 0, df_data, 0, this.position);
            this.buffer = df_data;
        }
        this.writeOffset = this.position + srcBufSize;
        System.arraycopy(srcBuf, 0, this.buffer, this.position, srcBufSize);
        // Each write follows the last one, and the header's length covers them all.
        this.position += srcBufSize;
        // After writeInt and then writeByte, position is 7 and bodyLength is 5.
        this.bodyLength = this.position - 2;
        util_2.int8_to_buf(this.buffer, 0, this.commandId);
        util_2.int8_to_buf(this.buffer, 1, this.bodyLength);
    }
}
