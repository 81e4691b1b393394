/*
 * Four public string fields, each marked with json.JsonField, form one configuration record.
 */
package com.appsflyer;

public class ConfigEntry {
    @json.JsonField("")
    public String id;

    @json.JsonField("")
    public String name;

    @json.JsonField("")
    public String type;

    @json.JsonField("")
    public String value;
}
