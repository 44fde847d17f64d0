package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import sdk.core.data.remote.config.rate.RateInfo;

/**
 * Typed access to the values the app keeps in its default SharedPreferences.
 */
public class AppPreferences {
    public SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context);
    }

    /**
     * The stored message list as JSON, or an empty string when there is none.
     */
    public String getMessagesJson() {
        return preferences.getString("messages_json", "");
    }

    public void setMessagesJson(String json) {
        preferences.edit().putString("messages_json", json).apply();
    }

    public long getLastTime() {
        return preferences.getLong("last_time", 0L);
    }

    public void setLastTime(long time) {
        preferences.edit().putLong("last_time", time).apply();
    }

    /**
     * The stored rate config, or null when none was stored.
     */
    public RateInfo getRateInfo() {
        String json = preferences.getString("rate_info", "");
        return json.isEmpty() ? null : new Gson().fromJson(json, RateInfo.class);
    }

    public boolean isRecommendationEnabled() {
        return preferences.getBoolean("recommendation_enabled", false);
    }
}
