// Stand-in for the video player library's view: a FrameLayout holding an ExoPlayer PlayerView that
// plays one local file or URL.
package com.potyvideo.library;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.potyvideo.library.globalEnums.EnumAspectRatio;
import com.potyvideo.library.globalEnums.EnumResizeMode;

import java.io.File;

public class AndExoPlayerView extends FrameLayout {

    public PlayerView playerView;
    public SimpleExoPlayer player;
    public String source;
    public boolean showFullScreen;
    public EnumAspectRatio aspectRatio = EnumAspectRatio.ASPECT_16_9;
    public EnumResizeMode resizeMode = EnumResizeMode.FIT;

    public AndExoPlayerView(Context context) {
        super(context);
        init(context);
    }

    public AndExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        playerView = new PlayerView(context);
        addView(playerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The flag is only stored in this stub and no fullscreen control is added, whereas the
     * library's view uses it to show a fullscreen button on its player controls.
     */
    public void setShowFullScreen(boolean showFullScreen) {
        this.showFullScreen = showFullScreen;
    }

    /**
     * The ratio is only stored in this stub and never changes the view's size, whereas the
     * library's view sets its player height from its width by the chosen ratio.
     */
    public void setAspectRatio(EnumAspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setResizeMode(EnumResizeMode resizeMode) {
        this.resizeMode = resizeMode;
        int mode;
        switch (resizeMode) {
            case FILL:
                mode = AspectRatioFrameLayout.RESIZE_MODE_FILL;
                break;
            case ZOOM:
                mode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM;
                break;
            case FIT:
            default:
                mode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
                break;
        }
        playerView.setResizeMode(mode);
    }

    public void setSource(String source) {
        this.source = source;
        Context context = getContext();
        if (player == null) {
            player = new SimpleExoPlayer.Builder(context).build();
            playerView.setPlayer(player);
        }
        Uri uri = Uri.parse(source);
        // A plain path has no scheme and is played as a local file.
        if (uri.getScheme() == null) {
            uri = Uri.fromFile(new File(source));
        }
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(
                new DefaultDataSourceFactory(context, Util.getUserAgent(context, "AndExoPlayerView")))
                .createMediaSource(uri);
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (player != null) {
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }
}
