// Stand-in for the net-opt SDK's controller (com.appsflyer.netopt): keeps the config and user id it is given.
package com.appsflyer.netopt.netopt;

public class NetOptCtrl {
    private static final NetOptCtrl INSTANCE = new NetOptCtrl();
    private String config = "";
    private String uid = "";

    public static NetOptCtrl getInstance() {
        return INSTANCE;
    }

    public synchronized void setNetOptConfig(String config, String uid) {
        this.config = config;
        this.uid = uid;
    }

    public synchronized String getConfig() {
        return config;
    }

    public synchronized String getUid() {
        return uid;
    }
}
