package solveLio;

import VelriRel.ZensaTia_2;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.EWbd93p_resniper_2;
import com.appsflyer.mOxZTMR_resniper_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jalroRen.jalroRen_2;

import org.json.JSONObject;

public class ConfigManager {
    private final String TAG = jalroRen_2.valneTix(new byte[]{}, "");
    private final String firstKey = jalroRen_2.valneTix(new byte[]{}, "");
    private final String thirdKey = jalroRen_2.valneTix(new byte[]{}, "");
    private final String secondKey = jalroRen_2.valneTix(new byte[]{}, "");
    private final String requiredKey = jalroRen_2.valneTix(new byte[]{}, "");

    private static final ConfigManager INSTANCE = new ConfigManager();
    private Map<String, String> configMap = new HashMap<>();
    private ConfigStore store = new ConfigStore();

    private ConfigManager() {}

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    private boolean isDebug() {
        return (mOxZTMR_resniper_2.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private Map<String, String> parseConfig(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(s);
            Map<String, String> map = new HashMap<>();
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                if (!TextUtils.isEmpty(key)) {
                    String value = jsonObject.has(key) ? jsonObject.getString(key) : "";
                    if (!TextUtils.equals(value, jalroRen_2.valneTix(new byte[]{}, ""))) {
                        map.put(key, value);
                    }
                }
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void loadConfig() {
        try {
            String config = ZensaTia_2.getByKey(mOxZTMR_resniper_2.getContext(), jalroRen_2.valneTix(new byte[]{}, ""), "");
            if (TextUtils.isEmpty(config)) {
                return;
            }
            Map<String, String> config1 = parseConfig(config);
            if (config1 == null || config1.isEmpty()) {
                return;
            }
            configMap = config1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The stored config is only used when it is present and carries the required entries.
    private boolean hasValidConfig() {
        String config = ZensaTia_2.getByKey(mOxZTMR_resniper_2.getContext(), jalroRen_2.valneTix(new byte[]{}, ""), "");
        if (TextUtils.isEmpty(config)) {
            return false;
        }

        if (TextUtils.isEmpty(configMap.get(firstKey))) {
            return false;
        }
        return !TextUtils.isEmpty(configMap.get(requiredKey));
    }

    public void init() {
        loadConfig();
        store.setNames(EWbd93p_resniper_2.YqpenW6_resniper);
        store.setFourthValue(jalroRen_2.valneTix(new byte[]{}, ""));
        store.setFifthValue(jalroRen_2.valneTix(new byte[]{}, ""));

        Log.v(TAG, jalroRen_2.valneTix(new byte[]{}, ""));
        store.setFirstValue(jalroRen_2.valneTix(new byte[]{}, ""));
        store.setSecondValue(jalroRen_2.valneTix(new byte[]{}, ""));
        store.setThirdValue(jalroRen_2.valneTix(new byte[]{}, ""));
        store.setExtras(parseConfig(jalroRen_2.valneTix(new byte[]{}, "")));
        if (hasValidConfig()) {
            Log.v(TAG, jalroRen_2.valneTix(new byte[]{}, ""));
            store.setFirstValue(configMap.get(firstKey));
            store.setSecondValue(configMap.get(secondKey));
            store.setThirdValue(configMap.get(thirdKey));
            store.setExtras(configMap);
        }

        if (isDebug()) {
            Log.v(TAG,jalroRen_2.valneTix(new byte[]{}, "") + store.describe());
        }
    }

    public void saveConfig(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        ZensaTia_2.putAndCommitKey(mOxZTMR_resniper_2.getContext(), jalroRen_2.valneTix(new byte[]{}, ""), s);
    }

    public void saveConfigForced(String s) {
        ZensaTia_2.putAndCommitKey(mOxZTMR_resniper_2.getContext(), jalroRen_2.valneTix(new byte[]{}, ""), s);
    }

    public String getFirstValue() {
        return store.getFirstValue();
    }

    public String getSecondValue() {
        return store.getSecondValue();
    }

    public String getThirdValue() {
        return store.getThirdValue();
    }

    public Map<String, String> getExtras() {
        return store.getExtras();
    }

    public String[] getNames() {
        return store.getNames();
    }

    public String getFourthValue() {
        return store.getFourthValue();
    }

    public String getFifthValue() {
        return store.getFifthValue();
    }

    private class ConfigStore {
        private String firstValue;
        private String secondValue;
        private String thirdValue;
        private Map<String, String> extras;

        private String names[];
        private String fourthValue;
        private String fifthValue;

        public String[] getNames() {
            return names;
        }

        public void setNames(String[] names) {
            this.names = names;
        }

        public String getFourthValue() {
            return fourthValue;
        }

        public void setFourthValue(String fourthValue) {
            this.fourthValue = fourthValue;
        }

        public String getFifthValue() {
            return fifthValue;
        }

        public void setFifthValue(String fifthValue) {
            this.fifthValue = fifthValue;
        }

        public String getFirstValue() {
            return firstValue;
        }

        public void setFirstValue(String firstValue) {
            this.firstValue = firstValue;
        }

        public String getSecondValue() {
            return secondValue;
        }

        public void setSecondValue(String secondValue) {
            this.secondValue = secondValue;
        }

        public String getThirdValue() {
            return thirdValue;
        }

        public void setThirdValue(String thirdValue) {
            this.thirdValue = thirdValue;
        }

        public Map<String, String> getExtras() {
            return extras;
        }

        public void setExtras(Map<String, String> extras) {
            this.extras = extras;
        }

        public String describe() {
            return jalroRen_2.valneTix(new byte[]{}, "") +
                    firstValue +
                    jalroRen_2.valneTix(new byte[]{}, "")+
                    secondValue +
                    jalroRen_2.valneTix(new byte[]{}, "")+
                    thirdValue +
                    jalroRen_2.valneTix(new byte[]{}, "")+
                    extras +
                    jalroRen_2.valneTix(new byte[]{}, "")+
                    Arrays.toString(names) +
                    jalroRen_2.valneTix(new byte[]{}, "")+
                    fourthValue+
                    jalroRen_2.valneTix(new byte[]{}, "")+
                    fifthValue;
        }
    }
}
