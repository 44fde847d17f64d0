// Stand-in for the ad SDK helper application class: no ads are loaded or shown, every request
// answers "no ad" at once.
package app.util;

import android.app.Application;

public class AdCallbackHelper extends Application {

    public interface AdCallback {
        void onResult(boolean result);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceivers();
    }

    /**
     * Hook for subclasses; does nothing here.
     */
    public void registerReceivers() {
    }

    public void showAd(AdCallback callback) {
        answerNoAd(callback);
    }

    public void showAdOnBack(AdCallback callback) {
        answerNoAd(callback);
    }

    public void showExitAd(AdCallback callback) {
        answerNoAd(callback);
    }

    public void showInterstitial(AdCallback callback) {
        answerNoAd(callback);
    }

    public void showBackInterstitial(AdCallback callback) {
        answerNoAd(callback);
    }

    private void answerNoAd(AdCallback callback) {
        if (callback != null) {
            callback.onResult(false);
        }
    }
}
