// Stand-in for the cocos2d-x engine's helper: the engine's key-value store, kept in SharedPreferences
// so that a value survives a restart.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class Cocos2dxHelper {
    private static final String PREFS_NAME = "Cocos2dxPrefsFile";
    private static SharedPreferences sPrefs;

    static void init(Activity activity) {
        sPrefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolForKey(String key, boolean defaultValue) {
        return sPrefs.getBoolean(key, defaultValue);
    }

    public static void setBoolForKey(String key, boolean value) {
        sPrefs.edit().putBoolean(key, value).apply();
    }
}
