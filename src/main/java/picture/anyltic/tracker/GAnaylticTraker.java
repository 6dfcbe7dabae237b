package picture.anyltic.tracker;

import android.app.Activity;
import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Derives the app's content folder name on the server from a value of the signing certificate:
 * the hex MD5 digest of that value. The splash stores it as the path under the server base.
 */
public class GAnaylticTraker {
    public final Context context;

    public GAnaylticTraker(Context context) {
        this.context = context;
    }

    public String gmacAnaylticTracker(Activity activity, String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return value;
        }
    }
}
