/*
 * Reads and writes keys in the application's private "config" preferences file, which is looked up
 * again on each call.
 */
package com.selratec.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selratec.app.application.BaseApplication;

/**
 * 本地存储(SharedPreferences)：登录凭证 "TOKEN"、"user_id"、"role"
 */
public class SharedPreUtils {

    private static final String SP_NAME = "config";

    private static SharedPreferences getSp() {
        return BaseApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        // commit() writes to disk before returning, on the calling thread.
        getSp().edit().putString(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        getSp().edit().putInt(key, value).commit();
    }

    /**
     * 退出登录：删除保存的账户信息 (token, user id and role).
     */
    public static void deleteAccountInfo() {
        // One edit and one commit remove the three keys together; BaseModel then sends requests
        // without an Authorization header.
        getSp().edit().remove("TOKEN").remove("user_id").remove("role").commit();
    }
}
