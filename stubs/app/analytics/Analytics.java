// Stand-in for the analytics SDK's event logger: events are only written to the local log, nothing
// is sent anywhere.
package app.analytics;

import android.util.Log;

public class Analytics {

    private static final String TAG = "Analytics";

    public static void logEvent(String name) {
        Log.d(TAG, "event: " + name);
    }
}
