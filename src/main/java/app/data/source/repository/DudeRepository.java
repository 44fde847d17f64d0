/*
 * Reads the recommended-app list saved as JSON in the default SharedPreferences and wraps it in a
 * DudeList. A missing or empty value gives an empty list rather than null.
 */
package app.data.source.repository;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.data.model.DudeList;
import creactivetoolsever.bananaone.data.model.DudeModel;

public class DudeRepository {

    /**
     * The stored list of recommended apps: a JSON array under "dude_list", empty when none.
     */
    public static DudeList getDudeList(Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString("dude_list", "");
        List<DudeModel> dudes = json.isEmpty() ? new ArrayList<DudeModel>()
                : new Gson().<List<DudeModel>>fromJson(json, new TypeToken<List<DudeModel>>() {}.getType());
        return new DudeList(dudes);
    }
}
