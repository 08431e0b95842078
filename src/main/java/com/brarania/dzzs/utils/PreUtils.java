/*
 * Reads and writes string values in the private shared preferences file named config. Helpers for
 * the nickname and photo url use the application context and read missing keys as empty strings.
 */
package com.brarania.dzzs.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared preferences of the app: the user's key, phone, password, place, nick name and photo.
 */
public class PreUtils {

    private static final String NAME = "config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // commit writes synchronously and blocks the caller until the file is written, so the
        // value is stored before the next line runs.
        getSp(context).edit().putString(key, value).commit();
    }

    public static void putNickName(String nickName) {
        putString(UIUtils.getContext(), "nickName", nickName);
    }

    public static String getNickName() {
        return getString(UIUtils.getContext(), "nickName", "");
    }

    public static void putPhoto(String photo) {
        putString(UIUtils.getContext(), "photo", photo);
    }

    public static String getPhotoUrl() {
        return getString(UIUtils.getContext(), "photo", "");
    }
}
