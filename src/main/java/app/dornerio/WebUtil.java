package app.dornerio;

import android.os.Environment;
import android.webkit.WebView;

import java.io.File;

public class WebUtil {

    /**
     * The folder the downloads are saved into.
     */
    public static String storageDir = Environment.getExternalStorageDirectory() + File.separator + "FbVideosDownloaded";
    public static String key;

    /**
     * Loads the url into the WebView; an empty or null url loads nothing.
     */
    public static void loadUrlInto(String url, WebView webView) {
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
    }

    public static void setKey(String value) {
        key = value;
    }
}
