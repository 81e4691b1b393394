/*
 * Models a catalog response whose payload holds settings with a list of offers. Settings.merge
 * folds a newer Settings into an existing one, using sentinel defaults to tell which fields the
 * response actually set. Offer checks expiry against server time and compares offers by id alone.
 * Wrapper, Settings and Offer are inner, not static, classes, so each instance belongs to an
 * enclosing Catalog.
 */
package model;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import billing.ServerTime;
import jalroRen.StringDecoder;
import json.JsonField;
import net.BaseResponse;

public class Catalog extends BaseResponse<Catalog.Wrapper> {
    public class Wrapper {
        @JsonField("")
        public Settings settings;
    }

    public class Settings {
        @JsonField("")
        public boolean enabled;
        @JsonField("")
        public String source;
        @JsonField("")
        public List<Offer> offers;
        /**
         * Integer.MIN_VALUE marks a limit the response did not set, and merge skips it.
         */
        @JsonField("")
        public int limit = Integer.MIN_VALUE;
        @JsonField("")
        public float ratio = 0;
        /**
         * A weight of -1 means unset; merge copies any weight of 0 or more, so 0 counts as a real
         * weight, unlike ratio where 0 is skipped.
         */
        @JsonField("")
        public float weight = -1;

        // Takes over the values the response has set; the flag comes from json when given.
        public void merge(Settings response, JSONObject json) {
            if (response.offers != null) this.offers = response.offers;
            if (response.limit != Integer.MIN_VALUE) this.limit = response.limit;
            if (response.ratio != 0) this.ratio = response.ratio;

            if (json != null) {
                try {
                    // A missing or non-boolean entry throws JSONException, which is printed and
                    // leaves enabled as it was.
                    boolean next = json.getBoolean(StringDecoder.decode(new byte[]{}, ""));
                    if (next != this.enabled) this.enabled = next;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (!enabled) {
                if (response.enabled != enabled) {
                    this.enabled = response.enabled;
                }
            }

            if (response.weight >= 0) this.weight = response.weight;
        }
    }

    public class Offer {
        @JsonField("")
        public String id;
        @JsonField("")
        public String name;
        @JsonField("")
        public String detail;
        @JsonField("")
        public int count;
        @JsonField("")
        public int expireTime;

        // An expire time of 0 means the offer never expires.
        public boolean isValid() {
            if (expireTime == 0) {
                return true;
            } else if (expireTime * 1000L > ServerTime.getInstance().currentTimeMillis()) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Offer offer = (Offer) o;
            return TextUtils.equals(offer.id, id);
        }

        @Override
        public int hashCode() {
            return id != null ? id.hashCode() : 0;
        }
    }
}
