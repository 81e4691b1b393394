package com.appsflyer;

/** Names the stored config of solveLio.ConfigManager starts with. */
public class EWbd93p_resniper_2 {
    public static final String[] YqpenW6_resniper = new String[]{};
}
