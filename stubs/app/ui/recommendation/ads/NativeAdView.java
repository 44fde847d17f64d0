// Stand-in for the ad SDK's native ad view used in dialogs: an empty FrameLayout that loads no ad
// and reports a failed load at once.
package app.ui.recommendation.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.callback.LoadCallback;

public class NativeAdView extends FrameLayout {

    public LoadCallback loadCallback;
    public boolean exit;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadedResponse(LoadCallback callback) {
        this.loadCallback = callback;
    }

    public void setExit(boolean exit) {
        this.exit = exit;
    }

    public void load() {
        if (loadCallback != null) {
            loadCallback.onFailed();
        }
    }

    public boolean isAdLoaded() {
        return false;
    }
}
