/*
 * Each wider write splits into two narrower writes, high half first, so every multi-byte value is
 * stored big-endian. Each wider read joins two narrower reads the same way.
 */
package oicq.wlogin_sdk.tools;

import android.util.Log;

import java.util.Random;

/**
 * Big-endian reads and writes of integers in byte buffers, and the small helpers the packet
 * builders share.
 */
public class util_2 {
    private static final Random RANDOM = new Random();

    public static void int8_to_buf(byte[] buf, int offset, int value) {
        // The cast keeps only the low 8 bits; for example, 300 is stored as 0x2C.
        buf[offset] = (byte) value;
    }

    public static void int16_to_buf(byte[] buf, int offset, int value) {
        buf[offset] = (byte) (value >> 8);
        buf[offset + 1] = (byte) value;
    }

    public static void int32_to_buf(byte[] buf, int offset, int value) {
        // The arithmetic shift may carry sign bits, but int16_to_buf keeps only the low 16 bits,
        // so they never reach the buffer.
        int16_to_buf(buf, offset, value >> 16);
        int16_to_buf(buf, offset + 2, value);
    }

    public static void int64_to_buf(byte[] buf, int offset, long value) {
        int32_to_buf(buf, offset, (int) (value >> 32));
        int32_to_buf(buf, offset + 4, (int) value);
    }

    // Writes the low 32 bits of the long.
    public static void int64_to_buf32(byte[] buf, int offset, long value) {
        int32_to_buf(buf, offset, (int) value);
    }

    public static int buf_to_int8(byte[] buf, int offset) {
        // The mask gives 0 to 255 instead of a sign-extended negative byte.
        return buf[offset] & 0xFF;
    }

    public static int buf_to_int16(byte[] buf, int offset) {
        return (buf_to_int8(buf, offset) << 8) | buf_to_int8(buf, offset + 1);
    }

    public static int buf_to_int32(byte[] buf, int offset) {
        return (buf_to_int16(buf, offset) << 16) | buf_to_int16(buf, offset + 2);
    }

    public static long buf_to_int64(byte[] buf, int offset) {
        // Masking the low half stops its sign bits from overwriting the high 32 bits; for example,
        // bytes 00 00 00 01 FF FF FF FF read as 8589934591.
        return ((long) buf_to_int32(buf, offset) << 32) | (buf_to_int32(buf, offset + 4) & 0xFFFFFFFFL);
    }

    public static int get_rand_32() {
        return RANDOM.nextInt();
    }

    // The current time in seconds.
    public static long get_server_cur_time() {
        // Integer division drops the milliseconds.
        return System.currentTimeMillis() / 1000;
    }

    public static void LOGI(String msg, String uin) {
        Log.i("wlogin_sdk", msg + " uin:" + uin);
    }
}
