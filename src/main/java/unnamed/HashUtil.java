/*
 * Encodes the text as UTF-8, hashes it with MD5 and returns the 16 digest bytes as 32 lowercase
 * hex characters; any checked exception is rethrown unchecked.
 */
package unnamed;

import java.security.MessageDigest;

/**
 * MD5（小写十六进制，32 位）。
 */
public class HashUtil {

    public static String digest(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // A negative byte is formatted as its unsigned value here, so every byte gives
                // exactly two digits, e.g. -1 becomes ff.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
