// Stand-in for the ad SDK's native ad view: an empty FrameLayout that loads no ad and reports a
// failed load at once.
package creactivetoolsever.bananaone.ui.widget.medium;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.callback.LoadCallback;

public class NativeAdsLayout extends FrameLayout {

    public LoadCallback loadCallback;

    public NativeAdsLayout(Context context) {
        super(context);
    }

    public NativeAdsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadedResponse(LoadCallback callback) {
        this.loadCallback = callback;
    }

    public void loadAd() {
        if (loadCallback != null) {
            loadCallback.onFailed();
        }
    }
}
