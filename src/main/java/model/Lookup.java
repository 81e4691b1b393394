/*
 * Response whose result is a list of entries, each pairing an id with a level.
 */
package model;

import java.util.List;

import json.JsonField;
import net.BaseResponse;

public class Lookup extends BaseResponse<Lookup.Result> {
    public static class Result {
        @JsonField("")
        public List<Entry> entries;
    }

    public static class Entry {
        @JsonField("")
        public int id;
        @JsonField("")
        public int level;
    }
}
