/*
 * Saves and loads text files under the app's files directory, optionally as Base64 of the UTF-8
 * bytes. The encode flag used on save must match the encoded flag used on load for the text to
 * come back unchanged. Failures come back as false or null instead of exceptions.
 */
package VelriRel;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Text files in the app's files directory; with encode set the text is kept Base64-encoded. */
public class FileStorage {

    public static boolean saveFile(Context context, String name, String text, boolean encode) {
        // NO_WRAP keeps the encoded text on one line; for example "hi" is stored as "aGk=" with no
        // trailing newline.
        String data = encode ? Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) : text;
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String loadFile(Context context, String name, boolean encoded) {
        File file = new File(context.getFilesDir(), name);
        // A missing name, or a name that is a directory, gives null rather than an empty string.
        if (!file.isFile()) return null;
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return encoded ? decodeValue(text) : text;
        } catch (IOException e) {
            return null;
        }
    }

    public static String decodeValue(String text) {
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // Text that is not valid Base64 gives an empty string, which callers cannot tell apart
            // from an empty saved value.
            return "";
        }
    }
}
