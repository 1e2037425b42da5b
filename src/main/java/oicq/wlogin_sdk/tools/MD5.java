/*
 * Computes 16-byte MD5 digests; a platform without MD5 makes the call throw an unchecked
 * exception.
 */
package oicq.wlogin_sdk.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    public static byte[] toMD5Byte(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] toMD5Byte(String text) {
        // Encodes the text with the platform default charset before hashing.
        return toMD5Byte(text.getBytes());
    }
}
