/*
 * Wraps the app's default SharedPreferences in static helpers keyed by string. put and get first
 * set up the shared preferences field from the application instance if it is still null. They pick
 * the typed call from the runtime type of the value or the default. The single-type getters skip
 * that setup, so init, put or get must have run before they are called.
 */
package app.dornerio;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.drariza.downloads.forfb.MainApplication;

public class PrefsUtil {

	public static SharedPreferences preferences;

	public static void init(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static void put(String key, Object value) {

		if (preferences == null) {
			init(MainApplication.getInstance());
		}

		// Each write uses its own editor and commits synchronously. A value of any other type, or
		// null, is ignored without error.
		if (value instanceof Float) {
			preferences.edit().putFloat(key, (Float) value).commit();
		} else if(value instanceof Long) {
			preferences.edit().putLong(key, (Long) value).commit();
		} else if(value instanceof Integer) {
			preferences.edit().putInt(key, (Integer) value).commit();
		} else if(value instanceof String) {
			preferences.edit().putString(key, (String) value).commit();
		} else if(value instanceof Boolean) {
			preferences.edit().putBoolean(key, (Boolean) value).commit();
		}
	}

	public static int getInt(String key, int defaultValue){
		return preferences.getInt(key, defaultValue);
	}

	public static long getLong(String key, long defaultValue){
		return preferences.getLong(key, defaultValue);
	}

	public static String getString(String key, String defaultValue){
		return preferences.getString(key, defaultValue);
	}

	public static boolean getBoolean(String key, boolean defaultValue){
		return preferences.getBoolean(key, defaultValue);
	}

	public static float getFloat(String key, float defaultValue){
		return preferences.getFloat(key, defaultValue);
	}

	// The type of the default value decides which preference getter is used.
	@SuppressWarnings("unchecked")
	public static <T> T get(String key, Object defaultValue) {

		if (preferences == null) {
			init(MainApplication.getInstance());
		}

		T t = null;

		// If the stored value has a different type than the default, the typed getter throws
		// ClassCastException. That exception is swallowed, so get returns null. An unsupported or
		// null default also returns null.
		try {
			if (defaultValue instanceof String) {
				// The cast to T is unchecked, so assigning the result to a mismatched type fails
				// at the caller rather than here.
				t = (T) defaultValue.getClass().cast(getString(key, (String) defaultValue));
			} else if (defaultValue instanceof Long) {
				t = (T) defaultValue.getClass().cast(getLong(key, (Long) defaultValue));
			} else if (defaultValue instanceof Integer) {
				t = (T) defaultValue.getClass().cast(getInt(key, (Integer) defaultValue));
			} else if (defaultValue instanceof Float) {
				t = (T) defaultValue.getClass().cast(getFloat(key, (Float) defaultValue));
			} else if (defaultValue instanceof Boolean) {
				t = (T) defaultValue.getClass().cast(getBoolean(key, (Boolean) defaultValue));
			}
		} catch (ClassCastException e){

		}

		return t;
	}
}
