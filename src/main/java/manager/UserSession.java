/*
 * Keeps the latest user data from the API as one shared in-memory instance and exposes its fields,
 * with fallbacks for when none has arrived. saveResponse stores the data and writes the account
 * key to persistent storage through Utils only when no key is stored yet. getKey falls back to
 * that stored key when no response is held in memory.
 */
package manager;

import api.ApiResponse;

import android.text.TextUtils;

import com.appsflyer.GsonProvider;
import com.appsflyer.AppContextHolder;

import jalroRen.StringDecoder;
import billing.Utils;

public class UserSession {
    private static UserSession instance = new UserSession();
    private ApiResponse.UserData response;
    
    public static UserSession getInstance(){
        return instance;
    }
    
    /**
     * The response is assigned before the key write, so if that write throws, the error is printed
     * but the new response is still kept.
     */
    public void saveResponse(ApiResponse.UserData response){
        try {
            this.response = response;
            // Persist the account key only if none has been stored yet
            if (TextUtils.isEmpty(Utils.getByKey(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), ""))) {
                Utils.putAndCommitKey(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), response.account.key);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    
    public ApiResponse.UserData getResponse(){
        return this.response;
    }
    
    /**
     * 0 here and "" from getToken mean no user data has been saved in this process.
     */
    public long getUid(){
        if(response != null)
            return getResponse().uid;
        return 0;
    }
    
    public String getToken(){
        if(response != null)
            return getResponse().token;
        return "";
    }
    
    public String getKey(){
        if(response != null)
            return response.account.key;
        
        return Utils.getByKey(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
    }
    
    public ApiResponse.UserConfig getConfig() {
        ApiResponse.UserConfig config = null;
        if (response != null && response.config != null) {
            config = response.config;
        }
        return config;
    }
    
    /**
     * Serializes extraConfig with Gson, otherwise returns a fixed decoded string.
     */
    public String getConfigJson(){
        if(response != null && response.extraConfig != null){
            return GsonProvider.getGson().toJson(response.extraConfig);
        }
        return StringDecoder.decode(new byte[]{}, "");
    }
}
