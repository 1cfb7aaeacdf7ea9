/*
 * Static access to the private USER_INFO preferences. init must run first, which
 * BaseActivity.onCreate does, and missing keys read as null.
 */
package com.example.danger.taiyang.utils.shares;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户信息（token、uid 等）的本地存储
 */
public class PreferencesHelper {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
    }

    public static String getStringData(String key) {
        return preferences.getString(key, null);
    }

    public static void setInfo(String key, String value) {
        // commit writes synchronously before returning.
        preferences.edit().putString(key, value).commit();
    }
}
