package billing;

import android.content.Context;
import android.text.TextUtils;

public final class Constants {
    public static final String
            KEY_PRIMARY = jalroRen.StringDecoder.decode(new byte[]{}, "");
    public static final String
            KEY_SECONDARY = jalroRen.StringDecoder.decode(new byte[]{}, "");
    public static final String
            KEY_THIRD = jalroRen.StringDecoder.decode(new byte[]{}, "");
    public static final String
            KEY_FOURTH = jalroRen.StringDecoder.decode(new byte[]{}, "");

    public static boolean isOwnPackage(Context context) {
        return TextUtils.equals(jalroRen.StringDecoder.decode(new byte[]{}, ""), context.getPackageName())
                || TextUtils.equals(jalroRen.StringDecoder.decode(new byte[]{}, ""), context.getPackageName());
    }
}
