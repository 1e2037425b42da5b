package oicq.wlogin_sdk.tools;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Padded block cipher over a 16-byte key: AES/CBC/PKCS5Padding with a zero IV. Both calls return
 * null where the cipher fails, such as for a key of another size or a wrong key on decrypt.
 */
public class cryptor {
    public static byte[] encrypt(byte[] data, int offset, int length, byte[] key) {
        return run(Cipher.ENCRYPT_MODE, data, offset, length, key);
    }

    public static byte[] decrypt(byte[] data, int offset, int length, byte[] key) {
        return run(Cipher.DECRYPT_MODE, data, offset, length, key);
    }

    private static byte[] run(int mode, byte[] data, int offset, int length, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
            return cipher.doFinal(data, offset, length);
        } catch (Exception e) {
            return null;
        }
    }
}
