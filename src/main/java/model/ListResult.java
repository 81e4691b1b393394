/*
 * Response whose Page holds a status and a list of groups; each Group has an id, a Store.Meta
 * record and a list of headers with title, name and subtitle.
 */
package model;

import java.util.List;

import json.JsonField;
import net.BaseResponse;

public class ListResult extends BaseResponse<ListResult.Page> {
    public static class Header {
        @JsonField("")
        public String title;
        @JsonField("")
        public String name;
        @JsonField("")
        public String subtitle;
    }

    public static class Group {
        @JsonField("")
        public int id;
        /**
         * Store.Meta is an inner, not static, class, so a Meta instance needs an enclosing Store.
         */
        @JsonField("")
        public Store.Meta meta;
        @JsonField("")
        public List<Header> entries;
    }

    public static class Page {
        @JsonField("")
        public List<Group> groups;
        @JsonField("")
        public int status = 0;
    }
}
