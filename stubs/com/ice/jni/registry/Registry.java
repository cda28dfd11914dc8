/*
 * Stand-in for the com.ice.jni.registry Windows registry library (a native host), which can't be
 * had: keys and values live in java.util.prefs user preferences, so they persist between runs.
 */
package com.ice.jni.registry;

import java.util.prefs.Preferences;

public class Registry {

    public static final RegistryKey HKEY_CURRENT_USER;

    static {
        Preferences user = Preferences.userRoot().node("HKEY_CURRENT_USER");
        // Like a Windows user hive, it always holds the Software key.
        user.node("Software");
        HKEY_CURRENT_USER = new RegistryKey(user);
    }
}
