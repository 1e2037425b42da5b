/*
 * Reads a command-312 body made of a 4-byte record count followed by 10-byte records. Each record
 * starts with a 2-byte tag and a 4-byte value; its last 4 bytes are not read here. checkValid
 * stores the count, and every getter scans that many records for one tag. A getter called before
 * checkValid therefore scans nothing and returns 0.
 */
package oicq.wlogin_sdk.packet2;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import oicq.wlogin_sdk.tools.util_2;

public class TlvRecordParser extends BasePacket {
    /**
     * Number of 10-byte records, read by checkValid; it is 0 until then.
     */
    public int recordCount = 0;

    public TlvRecordParser() {
        this.commandId = 312;
        Class<Fix> fixClass = Fix.class;
    }

    /**
     * Scans the records in order and returns the 4-byte value of the first one tagged 266, so a
     * later duplicate is ignored. Record i starts at headerSize+4+10*i, so record 2's tag is at
     * headerSize+24 and its value at headerSize+26. Returns 0 when no record matches, which looks
     * the same as a stored 0.
     */
    public int getTag266Value() {
        int value = 0;
        int i = 0;
        while (true) {
            if (i >= this.recordCount) {
                break;
            } else if (util_2.buf_to_int16(this.buffer, this.headerSize + 4 + (i * 10)) == 266) {
                value = util_2.buf_to_int32(this.buffer, this.headerSize + 4 + (10 * i) + 2);
                break;
            } else {
                i++;
            }
        }
        return value;
    }

    /**
     * Needs the 4-byte count and then room for all records; a count of 3 needs a bodyLength of at
     * least 34.
     */
    @Override // oicq.wlogin_sdk.packet2.BasePacket
    public Boolean checkValid() {
        if (this.bodyLength < 4) {
            return false;
        }
        this.recordCount = util_2.buf_to_int32(this.buffer, this.headerSize);
        if (this.bodyLength < (this.recordCount * 10) + 4) {
            return false;
        }
        return true;
    }

    /**
     * Same scan as getTag266Value, for tag 284.
     */
    public int getTag284Value() {
        int value = 0;
        int i = 0;
        while (true) {
            if (i >= this.recordCount) {
                break;
            } else if (util_2.buf_to_int16(this.buffer, this.headerSize + 4 + (i * 10)) == 284) {
                value = util_2.buf_to_int32(this.buffer, this.headerSize + 4 + (10 * i) + 2);
                break;
            } else {
                i++;
            }
        }
        return value;
    }

    /**
     * Same scan as getTag266Value, for tag 288.
     */
    public int getTag288Value() {
        int value = 0;
        int i = 0;
        while (true) {
            if (i >= this.recordCount) {
                break;
            } else if (util_2.buf_to_int16(this.buffer, this.headerSize + 4 + (i * 10)) == 288) {
                value = util_2.buf_to_int32(this.buffer, this.headerSize + 4 + (10 * i) + 2);
                break;
            } else {
                i++;
            }
        }
        return value;
    }

    /**
     * Same scan as getTag266Value, for tag 310.
     */
    public int getTag310Value() {
        int value = 0;
        int i = 0;
        while (true) {
            if (i >= this.recordCount) {
                break;
            } else if (util_2.buf_to_int16(this.buffer, this.headerSize + 4 + (i * 10)) == 310) {
                value = util_2.buf_to_int32(this.buffer, this.headerSize + 4 + (10 * i) + 2);
                break;
            } else {
                i++;
            }
        }
        return value;
    }

    /**
     * Same scan as getTag266Value, for tag 258.
     */
    public int getTag258Value() {
        int value = 0;
        int i = 0;
        while (true) {
            if (i >= this.recordCount) {
                break;
            } else if (util_2.buf_to_int16(this.buffer, this.headerSize + 4 + (i * 10)) == 258) {
                value = util_2.buf_to_int32(this.buffer, this.headerSize + 4 + (10 * i) + 2);
                break;
            } else {
                i++;
            }
        }
        return value;
    }

    /**
     * Same scan as getTag266Value, for tag 259.
     */
    public int getTag259Value() {
        int value = 0;
        int i = 0;
        while (true) {
            if (i >= this.recordCount) {
                break;
            } else if (util_2.buf_to_int16(this.buffer, this.headerSize + 4 + (i * 10)) == 259) {
                value = util_2.buf_to_int32(this.buffer, this.headerSize + 4 + (10 * i) + 2);
                break;
            } else {
                i++;
            }
        }
        return value;
    }

    /**
     * Same scan as getTag266Value, for tag 323.
     */
    public int getTag323Value() {
        int value = 0;
        int i = 0;
        while (true) {
            if (i >= this.recordCount) {
                break;
            } else if (util_2.buf_to_int16(this.buffer, this.headerSize + 4 + (i * 10)) == 323) {
                value = util_2.buf_to_int32(this.buffer, this.headerSize + 4 + (10 * i) + 2);
                break;
            } else {
                i++;
            }
        }
        return value;
    }

    /**
     * Same scan as getTag266Value, for tag 356.
     */
    public int getTag356Value() {
        int value = 0;
        int i = 0;
        while (true) {
            if (i >= this.recordCount) {
                break;
            } else if (util_2.buf_to_int16(this.buffer, this.headerSize + 4 + (i * 10)) == 356) {
                value = util_2.buf_to_int32(this.buffer, this.headerSize + 4 + (10 * i) + 2);
                break;
            } else {
                i++;
            }
        }
        return value;
    }
}
