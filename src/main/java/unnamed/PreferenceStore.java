/*
 * Reads and writes string values in one private SharedPreferences file. getInstance builds a new
 * wrapper on each call, and every wrapper opens the same file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the app's SharedPreferences; a key never put reads as "".
 */
public class PreferenceStore {
    public SharedPreferences prefs;

    public PreferenceStore(Context context) {
        // Uses the application context, so the stored preferences object does not keep an activity
        // alive.
        prefs = context.getApplicationContext().getSharedPreferences("preference_store", Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }

    public void put(String key, String value) {
        // commit writes to disk on the calling thread before it returns.
        prefs.edit().putString(key, value).commit();
    }

    public String get(String key) {
        return prefs.getString(key, "");
    }
}
