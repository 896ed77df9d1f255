/*
 * Wraps the app's default SharedPreferences in static getters and setters, keyed by the constants
 * here. Every write goes through an Editor and apply(), so it reaches memory at once and disk in
 * the background, and no disk failure is reported to the caller. Methods that take a key return
 * null, -1 or false, or do nothing, when the key is empty. saveLogin and removeLogin write or
 * clear the two login keys together in one edit.
 */
package com.teldenex.hypp.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class SharedPreferenceHelper {

  public static final String KEY_USER_NAME   = "user_name";
  public static final String KEY_USER_PASSWORD = "user_ppp";
  public static final String KEY_APP_SERVICE_PHONE   = "app_service_phone";

  public static final String KEY_APK_PATH     = "apk_path";
  public static final String KEY_APK_DOWNLOAD_ID = "apk_download_id";

  public static final String KEY_USER_ID = "login_id";


  public static SharedPreferences getSharedPreferences(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context);
  }

  public static String getStringValue(Context context, String key) {
    if (TextUtils.isEmpty(key)) return null;
    SharedPreferences sp = getSharedPreferences(context);
    return sp.getString(key, null);
  }

  /**
   * -1 is also the missing-key result, so a stored -1 cannot be told apart from absence. Only long
   * values can be read; SharedPreferences throws ClassCastException for a key written through the
   * int overload of put.
   */
  public static long getLongValue(Context context, String key) {
    if (TextUtils.isEmpty(key)) return -1;
    SharedPreferences sp = getSharedPreferences(context);
    return sp.getLong(key, -1);
  }

  public static String getStringValue(SharedPreferences sharedPreferences, String key) {
    if (sharedPreferences == null || TextUtils.isEmpty(key)) return null;
    return sharedPreferences.getString(key, null);
  }

  /**
   * An empty value is refused as well as an empty key, so this overload cannot store an empty
   * string; removeKey is the way to clear a key.
   */
  public static boolean put(Context context, String key, String value) {
    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return false;
    SharedPreferences sp = getSharedPreferences(context);
    SharedPreferences.Editor edit = sp.edit();
    edit.putString(key, value);
    edit.apply();
    return true;
  }

  public static boolean put(Context context, String key, int value) {
    if (TextUtils.isEmpty(key)) return false;
    SharedPreferences sp = getSharedPreferences(context);
    SharedPreferences.Editor edit = sp.edit();
    edit.putInt(key, value);
    edit.apply();
    return true;
  }

  public static boolean put(Context context, String key, long value) {
    if (TextUtils.isEmpty(key)) return false;
    SharedPreferences sp = getSharedPreferences(context);
    SharedPreferences.Editor edit = sp.edit();
    edit.putLong(key, value);
    edit.apply();
    return true;
  }

  public static boolean put(Context context, String key, Set<String> values) {
    if (TextUtils.isEmpty(key)) return false;
    SharedPreferences sp = getSharedPreferences(context);
    SharedPreferences.Editor edit = sp.edit();
    edit.putStringSet(key, values);
    edit.apply();
    return true;
  }

  /**
   * Unlike the other getters, this one also returns null for a null context.
   */
  public static Set<String> get(Context context, String key) {
    if (TextUtils.isEmpty(key) || context == null) return null;
    SharedPreferences sp = getSharedPreferences(context);
    Set<String> set = sp.getStringSet(key, null);
    // A copy: callers change the set and put it back, and a change made to the stored instance
    // itself would never be written to disk.
    return set == null ? null : new HashSet<>(set);
  }

  public static void removeKey(Context context, String key) {
    if (TextUtils.isEmpty(key)) return;
    SharedPreferences sp = getSharedPreferences(context);
    SharedPreferences.Editor edit = sp.edit();
    edit.remove(key);
    edit.apply();
  }

  /**
   * Both login keys go out in a single apply so they are stored together. Unlike put, no empty
   * check is made on phone or password here.
   */
  public static void saveLogin(Context context, String phone, String password) {
    SharedPreferences sp = getSharedPreferences(context);
    SharedPreferences.Editor edit = sp.edit();
    edit.putString(KEY_USER_NAME, phone);
    edit.putString(KEY_USER_PASSWORD, password);
    edit.apply();
  }

  /**
   * Clears only the two login keys in one edit; KEY_USER_ID and the other keys stay in place.
   */
  public static void removeLogin(Context context) {
    SharedPreferences sp = getSharedPreferences(context);
    SharedPreferences.Editor edit = sp.edit();
    edit.remove(KEY_USER_NAME);
    edit.remove(KEY_USER_PASSWORD);
    edit.apply();
  }

}
