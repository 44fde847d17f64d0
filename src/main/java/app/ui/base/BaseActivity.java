package app.ui.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AdCallbackHelper;
import app.util.AppPreferences;

/**
 * Shared base of the app's screens: holds the activity as context and the application's ad
 * helper, and records the time each screen is opened.
 */
public class BaseActivity extends AppCompatActivity {
    public Context context;
    public AdCallbackHelper adHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBase();
    }

    public void initBase() {
        context = this;
        adHelper = (AdCallbackHelper) getApplication();
        // RemindReciever reads this time to decide whether a reminder is due.
        AppPreferences.getInstance(this).setLastTime(System.currentTimeMillis());
    }
}
