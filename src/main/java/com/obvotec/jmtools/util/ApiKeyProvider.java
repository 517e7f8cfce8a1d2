/*
 * Two static string helpers: one puts the custom device-profile section header and a newline
 * before a value, the other returns its value argument unchanged.
 */
package com.obvotec.jmtools.util;

/**
 * Texts the config writers and the player need.
 */
public class ApiKeyProvider {

    /**
     * The [UserCustom DeviceProfile] section holding the given +CVars lines; updateDeviceProfile
     * puts it before the BackUp section.
     */
    public static String buildDeviceProfile(String value) {
        return "[UserCustom DeviceProfile]\n" + value;
    }

    /**
     * The key resource comes back as it was given; name only says which service it is for.
     */
    public static String getKey(String name, String value) {
        return value;
    }
}
