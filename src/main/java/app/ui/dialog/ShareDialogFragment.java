/*
 * Full-screen preview-and-share dialog. newInstance stores a ShareType and a string, and
 * onCreateDialog derives the MIME type from the type, binds the views, and then shows the single
 * preview widget that matches the type: a WebView for HTML, an ExoPlayer view for audio and video,
 * a text view for TEXT, or an image loaded from a file. Each share tile passes the MIME type and
 * the string to ShareHelper, and storage permission is required unless the MIME type is
 * text/plain. bindViews also fills a list of up to six recommended apps that are not installed and
 * starts a native ad load. The player exists only for audio and video; it reports playback end
 * through onPlayerStateChanged and is stopped and released in onDestroy.
 */
package app.ui.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.squareup.picasso.Picasso;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import creactivetoolsever.bananaone.data.model.DudeModel;
import creactivetoolsever.bananaone.ui.widget.medium.NativeAdsLayout;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import app.callback.LoadCallback;
import app.data.model.DudeList;
import app.data.source.repository.DudeRepository;
import com.drariza.downloader.forfb.R;
import app.ui.dialog.share.ShareHelper;
import app.ui.recommendation.RecommendationView;
import app.util.AppPreferences;
import app.util.MessageToast;
import app.util.PermissionHelper;
import app.util.RandomUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareDialogFragment extends DialogFragment implements View.OnClickListener, Player.EventListener {

    /**
     * filePath holds whatever string newInstance received: a URL or path for HTML, a file path for
     * image, audio or video, or the text itself for TEXT. mimeType comes from getMimeType.
     */
    public String filePath, mimeType;
    public RelativeLayout audioLayout;
    public WebView webView;
    public ImageButton backButton, replayButton;
    public TextView textView, titleView;
    public ImageView imageView;
    public NativeAdsLayout adLayout;

    /**
     * Filled by loadRecommendations with the entries whose package is not installed.
     */
    public List<DudeModel> recommendations;
    public LinearLayout recommendedLayout;

    public ShareType shareType;
    public ShareHelper shareHelper;
    /**
     * Every entry must be granted for hasStoragePermission to return true.
     */
    public String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Stays null unless setupPlayer ran, which happens only for AUDIO or VIDEO with a non-null
     * path.
     */
    public SimpleExoPlayer player;
    public DataSource.Factory dataSourceFactory;
    public PlayerView playerView;

    /**
     * The second argument is stored as KEY_PATH and read back as filePath, whatever the type.
     */
    public static ShareDialogFragment newInstance(ShareType type, String message) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_TYPE", type);
        args.putString("KEY_PATH", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_share, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FullNoTransparentDialog);
        builder.setView(view);
        Dialog dialog = builder.create();

        // shareType must be read before getMimeType, which switches on it. bindViews must run
        // before the branches below, since they use the bound views.
        shareType = (ShareType) getArguments().getSerializable("key_TYPE");
        shareHelper = ShareHelper.getInstance(getActivity());
        mimeType = getMimeType(shareType);
        filePath = getArguments().getString("KEY_PATH");

        bindViews(view);

        // Each branch makes exactly one preview widget visible. A null filePath shows a toast and
        // leaves that widget empty.
        if (shareType == ShareType.HTML) {
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            audioLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);

            if (filePath != null) {
                webView.loadUrl(filePath);
            } else {
                MessageToast.getInstance(getActivity()).show("Check Message");
            }
        } else if (shareType == ShareType.AUDIO || shareType == ShareType.VIDEO) {
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            audioLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);

            if (filePath != null) {
                setupPlayer();
            } else {
                MessageToast.getInstance(getActivity()).show("Check Message");
            }
        } else if (shareType == ShareType.TEXT) {
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            audioLayout.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);

            if (filePath != null) {
                textView.setText(filePath);
            } else {
                MessageToast.getInstance(getActivity()).show("Check Message");
            }
        } else if (shareType == ShareType.IMAGE) {
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            audioLayout.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);

            if (filePath != null) {
                // The image is read from storage only with permission granted. Without it, only
                // the permission toast appears.
                if (hasStoragePermission()) {
                    Picasso.get().load(new File(filePath)).into(imageView);
                } else {
                    showPermissionError();
                }
            } else {
                MessageToast.getInstance(getActivity()).show("Check Message");
            }
        }

        return dialog;
    }

    /**
     * The player is built even when the file is missing. Media is prepared, started, and listened
     * to only when the path names an existing file.
     */
    private void setupPlayer() {
        player = new SimpleExoPlayer.Builder(getContext()).build();
        dataSourceFactory = new DefaultDataSourceFactory(getContext(), Util.getUserAgent(getContext(), "mediaPlayerSample"));

        File file = new File(filePath);
        if (file.exists()) {
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(filePath));
            if (player != null) {
                player.prepare(mediaSource, false, false);
                player.setPlayWhenReady(true);
                // Registering this fragment as the listener lets onPlayerStateChanged reveal the
                // replay button when playback ends.
                player.addListener(this);
            }

            player.setVideoScalingMode(1);
            playerView.setResizeMode(0);
            playerView.setShutterBackgroundColor(0);
            playerView.setPlayer(player);
            playerView.requestFocus();
            playerView.setControllerHideOnTouch(false);
            playerView.setControllerAutoShow(true);
            playerView.showController();
        } else {
            MessageToast.getInstance(getActivity()).show("Check Path");
        }
        // The replay button starts hidden, whether or not the file existed.
        replayButton.setVisibility(View.GONE);
    }

    /**
     * The player is released here but the field keeps its reference.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
        }
    }

    private void showPermissionError() {
        MessageToast.getInstance(getActivity()).show(getActivity().getString(R.string.check_permission));
    }


    /**
     * Every share tile follows the same rule: TEXT and HTML map to text/plain and skip the storage
     * check, while other types need the permission. For example, sharing an IMAGE without
     * READ_EXTERNAL_STORAGE shows only the permission toast, and ShareHelper is never called.
     */
    @Override
    public void onClick(View v) {

        // Plain text can be shared without storage access
        if (v.getId() == R.id.myShareLayoutMail) {
            if (mimeType.equals("text/plain") || hasStoragePermission()) {
                shareHelper.shareMail(mimeType, filePath);
            } else {
                showPermissionError();
            }
        } else if (v.getId() == R.id.myShareLayoutFacebook) {
            if (mimeType.equals("text/plain") || hasStoragePermission()) {
                shareHelper.shareFacebook(mimeType, filePath);
            } else {
                showPermissionError();
            }
        } else if (v.getId() == R.id.myShareLayoutInstagram) {
            if (mimeType.equals("text/plain") || hasStoragePermission()) {
                shareHelper.shareInstagram(mimeType, filePath);
            } else {
                showPermissionError();
            }
        } else if (v.getId() == R.id.myShareLayoutMessenger) {
            if (mimeType.equals("text/plain") || hasStoragePermission()) {
                shareHelper.shareMessenger(mimeType, filePath);
            } else {
                showPermissionError();
            }
        } else if (v.getId() == R.id.myShareLayoutGoogle) {
            if (mimeType.equals("text/plain") || hasStoragePermission()) {
                shareHelper.shareGoogle(mimeType, filePath);
            } else {
                showPermissionError();
            }
        } else if (v.getId() == R.id.myShareLayoutTwitter) {
            if (mimeType.equals("text/plain") || hasStoragePermission()) {
                shareHelper.shareTwitter(mimeType, filePath);
            } else {
                showPermissionError();
            }
        } else if (v.getId() == R.id.myShareLayoutWhatsapp) {
            if (mimeType.equals("text/plain") || hasStoragePermission()) {
                shareHelper.shareWhatsapp(mimeType, filePath);
            } else {
                showPermissionError();
            }
        } else if (v.getId() == R.id.myShareLayoutMore) {
            if (mimeType.equals("text/plain") || hasStoragePermission()) {
                shareHelper.shareMore(mimeType, filePath);
            } else {
                showPermissionError();
            }
        } else if (v.getId() == R.id.myButtonBack) {
            dismiss();
        } else if (v.getId() == R.id.myImageButtonReplay) {
            // With no player, as for image, text or HTML previews, the tap does nothing. Otherwise
            // the player seeks to the start and the button hides until the next end of playback.
            if (player != null) {
                player.seekTo(0);
                replayButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * stop() runs before release(). Both are skipped when no player was built.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stop();
        }
        releasePlayer();
    }

    /**
     * Only called for audio and video, since the listener is added in setupPlayer.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // 4: playback ended
        if (playbackState == 4) {
            replayButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Passed through the arguments as a Serializable, and also selects the MIME type in
     * getMimeType.
     */
    public enum ShareType {
        IMAGE, AUDIO, VIDEO, TEXT, HTML
    }

    // Shows up to six recommended apps that are not installed yet
    private void loadRecommendations() {
        // The list is rebuilt here, but recommendedLayout is only appended to and never cleared.
        // This method runs once, from bindViews.
        recommendations = new ArrayList<>();

        // Any exception ends collection. Entries already added are still shown below.
        try {
            DudeList list = DudeRepository.getDudeList(getActivity());
            // Candidates are considered only when the list exists, is non-empty, and
            // recommendations are enabled in AppPreferences.
            if (list != null && list.getDudes() != null && !list.getDudes().isEmpty() && AppPreferences.getInstance(getActivity()).isRecommendationEnabled()) {
                // Installed package names, one a line, compared whole.
                List<String> pkgs = Arrays.asList(PermissionHelper.getInstalledPackages(getContext()).split("\n"));
                for (DudeModel dude : list.getDudes()) {
                    if (!pkgs.contains(dude.getPackageName())) {
                        recommendations.add(dude);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (recommendations != null && recommendations.size() > 0) {
            recommendedLayout.setVisibility(View.VISIBLE);
            int startIndex = 0;

            // Lists of up to eight entries start at index 0. Example: with 10 entries startIndex
            // comes from randomInt(0, 4), and the loop shows six entries from there.
            if (recommendations.size() > 8) {
                startIndex = RandomUtils.randomInt(0, recommendations.size() - 6);
            }

            // The loop is bounded by both six entries and the end of the list. A list of 3 shows
            // all 3, and a list of 8 starts at 0 and shows the first six.
            for (int i = startIndex; i < startIndex + 6 && i < recommendations.size(); i++) {
                addRecommendation(recommendations.get(i));
            }

        } else {
            recommendedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each view is appended full width with wrapped height, in the order the loop visits the
     * entries.
     */
    private void addRecommendation(DudeModel dude) {
        RecommendationView view = new RecommendationView(getActivity(), dude);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recommendedLayout.addView(view, layoutParams);
    }

    /**
     * TEXT, HTML and any other value yield text/plain, which is what lets onClick skip the
     * permission check for them. shareType must be non-null, or the switch throws a
     * NullPointerException.
     */
    private String getMimeType(ShareType shareType) {
        switch (shareType) {
            case AUDIO:
                return "audio/*";
            case VIDEO:
                return "video/*";
            case IMAGE:
                return "image/*";
            case TEXT:
            case HTML:
            default:
                return "text/plain";
        }
    }

    /**
     * Binds views and click handlers, then fills the recommendations and starts the ad load. It
     * needs every view id below to be present in dialog_share.
     */
    private void bindViews(View view) {
        audioLayout = view.findViewById(R.id.myLayoutAudioPreview);
        playerView = view.findViewById(R.id.playerView);

        replayButton = view.findViewById(R.id.myImageButtonReplay);
        replayButton.setOnClickListener(this);

        titleView = view.findViewById(R.id.myTextViewTitle);
        backButton = view.findViewById(R.id.myButtonBack);
        backButton.setOnClickListener(this);

        imageView = view.findViewById(R.id.myImageViewPreview);
        textView = view.findViewById(R.id.myTextViewText);
        webView = view.findViewById(R.id.webview);
        adLayout = view.findViewById(R.id.myFaceBookAdsLayout);
        if (adLayout != null) {
            adLayout.setOnLoadedResponse(new LoadCallback() {
                @Override
                public void onSuccess() {
                    adLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailed() {
                    adLayout.setVisibility(View.GONE);
                }
            });
        }

        recommendedLayout = view.findViewById(R.id.myLayoutRecoment);

        view.findViewById(R.id.myShareLayoutMail).setOnClickListener(this);
        view.findViewById(R.id.myShareLayoutFacebook).setOnClickListener(this);
        view.findViewById(R.id.myShareLayoutMessenger).setOnClickListener(this);
        view.findViewById(R.id.myShareLayoutInstagram).setOnClickListener(this);
        view.findViewById(R.id.myShareLayoutGoogle).setOnClickListener(this);
        view.findViewById(R.id.myShareLayoutTwitter).setOnClickListener(this);
        view.findViewById(R.id.myShareLayoutWhatsapp).setOnClickListener(this);
        view.findViewById(R.id.myShareLayoutMore).setOnClickListener(this);

        // Must follow the lookup of recommendedLayout just above, which it fills.
        loadRecommendations();

        replayButton.setVisibility(View.GONE);

        // The ad view starts hidden and is shown only when the load callback reports success.
        adLayout.setVisibility(View.GONE);
        adLayout.setOnLoadedResponse(new LoadCallback() {
            @Override
            public void onSuccess() {
                adLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed() {
                adLayout.setVisibility(View.GONE);
            }
        });
        adLayout.loadAd();
    }

    /**
     * Below API 23 this always returns true, since runtime permission checks do not apply there.
     * From API 23 on, it returns false as soon as any listed permission is not granted.
     */
    private boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissions != null) {
                for (String p : permissions) {
                    if (ContextCompat.checkSelfPermission(getActivity(), p) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * The remaining listener callbacks pass their arguments straight to the listener's defaults;
     * only onPlayerStateChanged adds behaviour of its own.
     */
    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.EventListener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.EventListener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Player.EventListener.super.onPlayerError(error);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Player.EventListener.super.onTracksChanged(trackGroups, trackSelections);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    @Deprecated
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
    }
}
