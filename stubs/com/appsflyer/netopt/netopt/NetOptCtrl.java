// Stand-in for the net-opt SDK's controller (com.appsflyer.netopt): keeps the config it is given.
package com.appsflyer.netopt.netopt;

public class NetOptCtrl {
    private static final NetOptCtrl INSTANCE = new NetOptCtrl();
    private String config = "";

    public static NetOptCtrl getInstance() {
        return INSTANCE;
    }

    public synchronized void setNetOptConfig(String config, String uid) {
        this.config = config;
    }

    public synchronized String getConfig() {
        return config;
    }
}
