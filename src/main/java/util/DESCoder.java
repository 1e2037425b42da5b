/*
 * Decodes Base64 text with the platform's default flags into raw bytes.
 */
package util;

import android.util.Base64;

public class DESCoder {
	public static byte[] decryptBASE64(String key) {
		return Base64.decode(key, Base64.DEFAULT);
	}
}
