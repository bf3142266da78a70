/*
 * Offers two static helpers with no shared state: an MD5 hex digest of a string, and deletion of a
 * file if it exists.
 */
package social.api;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class EmailValidator {

    /** Lowercase hex MD5 of the text; the server computes the same. */
    public static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Each byte becomes two lowercase hex digits, e.g. 10 gives "0a", so the result is
                // always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is wrapped as unchecked instead of
            // being declared.
            throw new IllegalStateException(e);
        }
    }

    /** Deletes a temporary file the app wrote. */
    public static void cleanUp(Context context, File file) {
        // A null or missing file is ignored, so callers may pass either.
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}
