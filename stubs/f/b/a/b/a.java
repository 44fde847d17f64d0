// Stand-in for the analytics SDK's builder: keeps the log flag and the values given to the start
// call, and starts nothing.
package f.b.a.b;

import android.content.Context;

public class a {

    public boolean logEnabled;
    public Context context;
    public String apiKey;

    /**
     * Log flag.
     */
    public a a(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    /**
     * Build / start call; only keeps the values.
     */
    public void a(Context context, String apiKey) {
        this.context = context;
        this.apiKey = apiKey;
    }
}
