/*
 * Response payload for the remote config. Data carries the config in the same Body shape
 * ConfigHolder uses, together with its id and an Entry made of an id and content.
 */
package IDaX7k8_resniper;

import net.BaseResponse;

/** The server's remote config response: the config body with its id, and an entry. */
public class ConfigResponse extends BaseResponse<ConfigResponse.Data> {

    public static class Data {
        public ConfigHolder.Body config;
        public String id;
        public Entry entry;
    }

    public static class Entry {
        public String id;
        public String content;
    }
}
