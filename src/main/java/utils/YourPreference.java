package utils;

import android.content.Context;

/**
 * Session values of the signed-in user, kept in the main SharedPrefs file. getData gives "" for
 * a key never saved.
 */
public class YourPreference {

    private static YourPreference yourPreference;
    private final Context context;

    private YourPreference(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized YourPreference getInstance(Context context) {
        if (yourPreference == null) {
            yourPreference = new YourPreference(context);
        }
        return yourPreference;
    }

    public void saveDataString(String key, String value) {
        SharedPrefs.save(context, key, value);
    }

    public void saveDataBoolean(String key, boolean value) {
        SharedPrefs.save(context, key, value);
    }

    public String getData(String key) {
        return SharedPrefs.getString(context, key, "");
    }

    public void clear() {
        SharedPrefs.clear(context);
    }
}
