package BrariRo;

import org.json.JSONException;
import org.json.JSONObject;

public class Constants {
    public static String sdkVersion = jalroRen.jalroRen_2.valneTix(new byte[]{}, "");
    public static String typeKey = jalroRen.jalroRen_2.valneTix(new byte[]{}, "");
    public static String sdkKey = jalroRen.jalroRen_2.valneTix(new byte[]{}, "");
    public static String userKey = jalroRen.jalroRen_2.valneTix(new byte[]{}, "");
    public static String sdkName = jalroRen.jalroRen_2.valneTix(new byte[]{}, "");
    public static String versionKey = jalroRen.jalroRen_2.valneTix(new byte[]{}, "");
    public static final String HEARTBEAT = jalroRen.jalroRen_2.valneTix(new byte[]{}, "");
    public static final String PROTOS = jalroRen.jalroRen_2.valneTix(new byte[]{}, "");
    public static final String DICT = jalroRen.jalroRen_2.valneTix(new byte[]{}, "");
    public static final String VERSION = jalroRen.jalroRen_2.valneTix(new byte[]{}, "");
    public static final String CLIENT = jalroRen.jalroRen_2.valneTix(new byte[]{}, "");
    public static final String SERVER = jalroRen.jalroRen_2.valneTix(new byte[]{}, "");
    public static final String CODE = jalroRen.jalroRen_2.valneTix(new byte[]{}, "");
    public static final int CODE_200 = 200;
    public static final int CODE_500 = 500;
    public static final int CODE_501 = 501;
    public static JSONObject createJson() throws JSONException {
        JSONObject root = new JSONObject();
        JSONObject sdk = new JSONObject();
        sdk.put(typeKey, sdkName);//SDK类型
        sdk.put(versionKey, sdkVersion);//SDK版本号
        JSONObject user = new JSONObject();
        root.put(sdkKey,sdk);
        root.put(userKey,user);
        return root;
    }
}
