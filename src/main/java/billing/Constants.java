package billing;

import android.content.Context;
import android.text.TextUtils;

public final class Constants {
    public static final String
            KEY_PRIMARY = strings.StringDecoder.decode(new byte[]{}, "");
    public static final String
            KEY_SECONDARY = strings.StringDecoder.decode(new byte[]{}, "");
    public static final String
            KEY_THIRD = strings.StringDecoder.decode(new byte[]{}, "");
    public static final String
            KEY_FOURTH = strings.StringDecoder.decode(new byte[]{}, "");

    public static boolean isOwnPackage(Context context) {
        return TextUtils.equals(strings.StringDecoder.decode(new byte[]{}, ""), context.getPackageName())
                || TextUtils.equals(strings.StringDecoder.decode(new byte[]{}, ""), context.getPackageName());
    }
}
