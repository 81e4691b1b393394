/*
 * Holds shared string keys, status codes and a builder for the base JSON payload. Every key string
 * comes from a decoder when the class loads. createJson places an SDK object, with its type and
 * version, under the sdkKey entry of a new root, and an empty user object under the userKey entry.
 */
package BrariRo;

import org.json.JSONException;
import org.json.JSONObject;

public class Constants {
    /**
     * The first six fields are not final, so other code may reassign them, and createJson reads
     * whatever values they hold at the time of each call.
     */
    public static String sdkVersion = jalroRen.StringDecoder.decode(new byte[]{}, "");
    public static String typeKey = jalroRen.StringDecoder.decode(new byte[]{}, "");
    public static String sdkKey = jalroRen.StringDecoder.decode(new byte[]{}, "");
    public static String userKey = jalroRen.StringDecoder.decode(new byte[]{}, "");
    public static String sdkName = jalroRen.StringDecoder.decode(new byte[]{}, "");
    public static String versionKey = jalroRen.StringDecoder.decode(new byte[]{}, "");
    public static final String HEARTBEAT = jalroRen.StringDecoder.decode(new byte[]{}, "");
    public static final String PROTOS = jalroRen.StringDecoder.decode(new byte[]{}, "");
    public static final String DICT = jalroRen.StringDecoder.decode(new byte[]{}, "");
    public static final String VERSION = jalroRen.StringDecoder.decode(new byte[]{}, "");
    public static final String CLIENT = jalroRen.StringDecoder.decode(new byte[]{}, "");
    public static final String SERVER = jalroRen.StringDecoder.decode(new byte[]{}, "");
    public static final String CODE = jalroRen.StringDecoder.decode(new byte[]{}, "");
    public static final int CODE_200 = 200;
    public static final int CODE_500 = 500;
    public static final int CODE_501 = 501;
    /**
     * Builds a new root on each call, so a caller can fill in the user object without touching
     * payloads built earlier.
     */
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
