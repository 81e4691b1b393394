/*
 * Models a store response in which Session pairs a Config with a token. Config gathers item and
 * option lists keyed by string, per-key Meta records, a rate, a section of tags, nested labels,
 * loose attribute, flag, extra and override maps, and a version. Store itself is typed on
 * Catalog.Wrapper, so its own payload has the Catalog settings shape rather than a Session.
 */
package model;

import java.util.List;
import java.util.Map;

import json.JsonField;
import net.BaseResponse;

public class Store extends BaseResponse<Catalog.Wrapper> {
    /**
     * Session is static but Config is an inner class, so creating a Config for it needs a Store
     * instance.
     */
    public static class Session {
        @JsonField("")
        public Config config = null;
        @JsonField("")
        public String token = null;
    }

    public class Config {
        @JsonField("")
        public Map<String, List<Item>> primaryItems;
        @JsonField("")
        public Map<String, List<Item>> secondaryItems;
        @JsonField("")
        public Map<String, List<Item>> extraItems;
        @JsonField("")
        public Map<String, List<Option>> options;
        @JsonField("")
        public Rate rate;
        @JsonField("")
        public Map<String, Meta> metas;
        @JsonField("")
        public Section section;
        /**
         * labels, flags, extras and overrides start null, so readers must check them before use
         * when they are not set.
         */
        @JsonField("")
        public Map<String, Map<String, String>> labels = null;
        /**
         * Object values leave the type of each entry open, so callers must cast what they read.
         */
        @JsonField("")
        public Map<String, Object> attributes;
        @JsonField("")
        public Map<String, Object> flags = null;
        @JsonField("")
        public Map<String, Object> extras = null;
        @JsonField("")
        public Map<String, Object> overrides = null;
        @JsonField("")
        public String version;
    }

    public static class Section {
        @JsonField("")
        public List<Tag> primary;
        @JsonField("")
        public List<Tag> secondary;
    }

    public static class Tag {
        @JsonField("")
        public String code;
        @JsonField("")
        public String name;
    }

    public class Meta {
        @JsonField("")
        public int revision;
        @JsonField("")
        public long timestamp;
    }

    public class Option {
        @JsonField("")
        public String value;
        @JsonField("")
        public int count;
        @JsonField("")
        public int order;
    }

    public class Rate {
        @JsonField("")
        public float rate = 0.0f;
    }

    public class Item {
        @JsonField("")
        public String value;
        @JsonField("")
        public int count;
        @JsonField("")
        public int index;
    }
}
