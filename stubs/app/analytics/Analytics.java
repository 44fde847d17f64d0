// Stand-in for the analytics SDK's event logger: events are only written to the local log, nothing
// is sent anywhere. Its builder keeps the log flag and the values given to the start call, and
// starts nothing.
package app.analytics;

import android.content.Context;
import android.util.Log;

public class Analytics {

    private static final String TAG = "Analytics";

    public static void logEvent(String name) {
        Log.d(TAG, "event: " + name);
    }

    public static class Builder {

        public boolean logEnabled;
        public Context context;
        public String apiKey;

        /**
         * Log flag.
         */
        public Builder withLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        /**
         * Build / start call; only keeps the values.
         */
        public void build(Context context, String apiKey) {
            this.context = context;
            this.apiKey = apiKey;
        }
    }
}
