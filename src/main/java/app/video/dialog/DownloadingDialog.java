/*
 * Shows a cancelable dialog with a visible spinner, the given video title and a native ad that is
 * hidden if it fails to load. The Close text dismisses it.
 */
package app.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drariza.downloader.forfb.R;

import creactivetoolsever.bananaone.ui.widget.medium.AdaptiveNativeAdsLayout;

import app.analytics.Analytics;
import app.callback.LoadCallback;

public class DownloadingDialog extends Dialog {
    public AdaptiveNativeAdsLayout adsLayout;
    public ProgressBar progressBar;

    /**
     * The layout must contain the ad, progress, close and title views. Otherwise findViewById
     * returns null and the calls that follow throw.
     */
    public DownloadingDialog(Context context,
                             String videoTitle,
                             String size,
                             String source) {
        super(context);
        setContentView(R.layout.downloading_dialog);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);
        Analytics.logEvent("DownloadingVideoDialog");
        adsLayout = findViewById(R.id.myNativeAdsLayout);
        adsLayout.setVisibility(View.VISIBLE);
        // An ad that fails to load is set to GONE so it takes no room in the dialog.
        adsLayout.setOnLoadedResponse(new LoadCallback() {
            @Override
            public void onFailed() {
                adsLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess() {
                adsLayout.setVisibility(View.VISIBLE);
            }
        });
        adsLayout.loadAds();


        progressBar = findViewById(R.id.progressBarLoading);
        progressBar.setVisibility(View.VISIBLE);

        // The back key also closes the dialog, since setCancelable(true) is set above.
        findViewById(R.id.textClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView videoTitleText;
        videoTitleText = findViewById(R.id.textVideoName);
        videoTitleText.setText(videoTitle);
    }
}
