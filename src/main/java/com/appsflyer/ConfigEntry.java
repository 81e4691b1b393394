package com.appsflyer;

public class ConfigEntry {
    @JsonCodec.JsonField("")
    public String id;

    @JsonCodec.JsonField("")
    public String name;

    @JsonCodec.JsonField("")
    public String type;

    @JsonCodec.JsonField("")
    public String value;
}
