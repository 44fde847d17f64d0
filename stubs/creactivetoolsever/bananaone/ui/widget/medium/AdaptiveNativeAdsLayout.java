// Stand-in for the ad SDK's adaptive native ad view: an empty FrameLayout that loads no ad and
// reports a failed load at once.
package creactivetoolsever.bananaone.ui.widget.medium;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.callback.LoadCallback;

public class AdaptiveNativeAdsLayout extends FrameLayout {

    public LoadCallback loadCallback;

    public AdaptiveNativeAdsLayout(Context context) {
        super(context);
    }

    public AdaptiveNativeAdsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadedResponse(LoadCallback callback) {
        this.loadCallback = callback;
    }

    public void requestAds() {
        reportFailed();
    }

    public void loadAds() {
        reportFailed();
    }

    private void reportFailed() {
        if (loadCallback != null) {
            loadCallback.onFailed();
        }
    }
}
