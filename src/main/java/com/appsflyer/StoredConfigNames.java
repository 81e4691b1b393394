/*
 * The array is empty, so no stored config name is listed.
 */
package com.appsflyer;

/** Names the stored config of solveLio.ConfigManager starts with. */
public class StoredConfigNames {
    public static final String[] NAMES = new String[]{};
}
