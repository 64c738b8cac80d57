/*
 * Static wrappers over two private SharedPreferences files: a general store and a separate
 * remember-me store. clear() empties only the general store, so remember-me values survive it.
 * Writes use commit(), which finishes writing before it returns, except
 * clearSpecificRememberMeKey, which uses apply() and writes in the background.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("BctConsulting_app_shared_prefs", Context.MODE_PRIVATE);
	}

	private static SharedPreferences getPrefsRememberMe(Context context) {
		return context.getSharedPreferences("BctConsulting_rememberMe_shared_prefs", Context.MODE_PRIVATE);
	}

	public static void save(Context context, String key, boolean value) {
		getPrefs(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * Writes to the same general store as save(), so setImage and save with the same key overwrite
	 * each other, and getImage reads the same value as getBoolean.
	 */
	public static void setImage(Context context, String key,boolean value )
	{
		getPrefs(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getImage(Context context, String key)
	{
		return getPrefs(context).getBoolean(key,false);
	}

	public static boolean getBoolean(Context context, String key) {
		return getPrefs(context).getBoolean(key, false);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getPrefs(context).getBoolean(key, defValue);
	}

	public static void save(Context context, String key, String value) {
		getPrefs(context).edit().putString(key, value).commit();
	}

	/**
	 * Returns null for a missing key, while getStringRememberMe returns "" instead.
	 */
	public static String getString(Context context, String key) {
		return getPrefs(context).getString(key, null);
	}

	public static String getString(Context context, String key, String defValue) {
		return getPrefs(context).getString(key, defValue);
	}

	/**
	 * The int default is widened to float.
	 */
	public static float getFloat(Context context, String key, int defValue) {
		return getPrefs(context).getFloat(key, defValue);
	}


	public static void saveFloat(Context context, String key, float value) {
		getPrefs(context).edit().putFloat(key, value).commit();
	}


	public static void clear(Context context) {
		getPrefs(context).edit().clear().commit();
	}

	public static void clearRememberMe(Context context){
		getPrefsRememberMe(context).edit().clear().commit();
	}

	public static void saveRememberMe(Context context, String key, String value) {
		getPrefsRememberMe(context).edit().putString(key, value).commit();
	}

	public static String getStringRememberMe(Context context, String key) {
		return getPrefsRememberMe(context).getString(key, "");
	}

	public static void clearSpecificRememberMeKey(Context context, String key){
		getPrefsRememberMe(context).edit().remove(key).apply();
	}
}
