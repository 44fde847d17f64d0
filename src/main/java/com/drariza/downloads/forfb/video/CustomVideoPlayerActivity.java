/*
 * Plays one media source passed in the "video" extra with an ExoPlayer-based view, and for sources
 * containing ".mp3" shrinks the player and loads a native ad below it. Leaving the screen, by back
 * press or the close button, asks the ad helper to show an ad and finishes the activity.
 */
package com.drariza.downloads.forfb.video;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.potyvideo.library.AndExoPlayerView;
import com.potyvideo.library.globalEnums.EnumAspectRatio;
import com.potyvideo.library.globalEnums.EnumResizeMode;
import com.drariza.downloader.forfb.R;

import creactivetoolsever.bananaone.ui.widget.medium.AdaptiveNativeAdsLayout;

import app.callback.LoadCallback;

import app.ui.base.BaseActivity;

import app.util.AdCallbackHelper;

public class CustomVideoPlayerActivity extends BaseActivity {
    public AndExoPlayerView playerView;
    public ImageView closeButton;
    public String videoUrl;
    public AdaptiveNativeAdsLayout adsLayout;

    @Override
    public void onBackPressed() {
        // The ad callback is empty and finish() runs right after showAd, so closing does not wait
        // for the ad's result.
        adHelper.showAd(new AdCallbackHelper.AdCallback() {
            @Override
            public void onResult(boolean success) {

            }
        });
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape and portrait apply the same settings: full screen with a 1:1 aspect ratio.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (playerView != null) {
                playerView.setShowFullScreen(true);
                playerView.setAspectRatio(EnumAspectRatio.ASPECT_1_1);
            }
        } else {
            if (playerView != null) {
                playerView.setShowFullScreen(true);
                playerView.setAspectRatio(EnumAspectRatio.ASPECT_1_1);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the player appear over the lock screen and switch the display on.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        );

        setContentView(R.layout.activity_custom_video_player);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Math.round(dm.heightPixels / (getResources().getDisplayMetrics().xdpi / 160.0F));
        videoUrl = getIntent().getStringExtra("video");

        // Paths without "http" are treated as local files, and each double slash becomes a single
        // one, e.g. "dir//clip.mp4" becomes "dir/clip.mp4"; an empty string skips this.
        if (videoUrl.length() > 0 && !videoUrl.contains("http")) {
            videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
            videoUrl = videoUrl.replace("//", "/");
        }
        playerView = findViewById(R.id.andExoPlayerView);
        playerView.setResizeMode(EnumResizeMode.FIT);
        // The source is set before the ".mp3" check, so audio and video go through the same
        // loading path.
        playerView.setSource(videoUrl);
        // For a path containing ".mp3" the player height is cut to 150 dp, converted to pixels for
        // this display, leaving room for the ad layout.
        if (videoUrl.length() > 0 && videoUrl.contains(".mp3")) {
            int height =
                    (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            150f,
                            getResources().getDisplayMetrics());
            ViewGroup.LayoutParams layoutParams = playerView.getLayoutParams();
            layoutParams.height = height;
            playerView.requestLayout();
            adsLayout = findViewById(R.id.myNativeAdsLayoutVideo);
            // The callback shows the ad layout when loading succeeds and removes it from the
            // layout when loading fails.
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
        }
        closeButton = findViewById(R.id.imageClose);
        // Routes through onBackPressed, so the close button shows the same ad and finishes the
        // same way.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoUrl.length() > 0 && videoUrl.contains("http")) ;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoUrl.length() > 0 && videoUrl.contains("http")) ;
    }

}
