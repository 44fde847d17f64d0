/*
 * Hashes a string with MD5 and returns it as 32 lowercase hex characters. It returns an empty
 * string if the algorithm is unavailable.
 */
package app.dornerio;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

	public static String md5(String input) {
		String md5 = "";
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(input.getBytes());
			byte[] messageDigest = digest.digest();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				// Masking maps each byte to 0..255. Values below 16 get a leading zero so every
				// byte gives two digits, e.g. 10 becomes "0a".
				int a = messageDigest[i] & 0xFF;
				if (a < 0x10) sb.append('0');
				sb.append(Integer.toHexString(a));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return md5;
	}
}
