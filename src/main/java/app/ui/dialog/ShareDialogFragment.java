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

import creactivetoolsever.bananaone.data.model.DudeModel;
import creactivetoolsever.bananaone.ui.widget.medium.NativeAdsLayout;

import f.c.b.b.k1.a0;
import f.c.b.b.l0;
import f.c.b.b.n0;
import f.c.b.b.o0;
import f.c.b.b.o1.k_2;
import f.c.b.b.o1.q;
import f.c.b.b.p1.j0;
import f.c.b.b.x0;
import f.c.b.b.y0;

import app.callback.LoadCallback;
import app.data.model.DudeList;
import app.data.source.repository.DudeRepository;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.StyleIds;
import app.ids.ViewIds;
import app.ui.dialog.share.ShareHelper;
import app.ui.recommendation.RecommendationView;
import app.util.AppPreferences;
import app.util.MessageToast;
import app.util.PermissionHelper;
import app.util.RandomUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Preview-and-share dialog for one item. KEY_PATH holds a file path for IMAGE, AUDIO and VIDEO,
 * the string given to WebView.loadUrl for HTML, and the text itself for TEXT.
 */
public class ShareDialogFragment extends d.m.a.b implements View.OnClickListener, n0.b {

    public String filePath, mimeType;
    public RelativeLayout audioLayout;
    public WebView webView;
    public ImageButton backButton, replayButton;
    public TextView textView, titleView;
    public ImageView imageView;
    public NativeAdsLayout adLayout;

    public List<DudeModel> recommendations;
    public LinearLayout recommendedLayout;

    public ShareType shareType;
    public ShareHelper shareHelper;
    /**
     * Every entry must be granted for hasStoragePermission() to return true.
     */
    public String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};

    public x0 player;
    public k_2.a dataSourceFactory;
    public PlayerView playerView;

    /**
     * Example: newInstance(ShareType.TEXT, "hi") displays "hi" and shares it as text/plain with no
     * permission check.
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
    public Dialog a(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialog_share, null, false);
        d.b.k.b.a builder = new d.b.k.b.a(getActivity(), StyleIds.FullNoTransparentDialog);
        builder.b(view);
        Dialog dialog = builder.a();

        // These keys differ in case and must match newInstance exactly. A missing type leaves
        // shareType null, and getMimeType then throws NullPointerException at its switch.
        shareType = (ShareType) getArguments().getSerializable("key_TYPE");
        shareHelper = ShareHelper.getInstance(getActivity());
        mimeType = getMimeType(shareType);
        filePath = getArguments().getString("KEY_PATH");

        // bindViews also fills the recommendations and starts the ad load, so both begin before
        // the dialog is shown.
        bindViews(view);

        // Each branch shows exactly one preview view and hides the other three; a null KEY_PATH
        // leaves that view empty and shows a toast.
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

            // Without storage access the image view stays visible but empty.
            if (filePath != null) {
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
     * Builds a new player for filePath; a missing file gets a toast and no media. The replay
     * button starts hidden either way.
     */
    private void setupPlayer() {
        player = new x0.b(getContext()).a();
        dataSourceFactory = new q(getContext(), j0.a(getContext(), "mediaPlayerSample"));

        File file = new File(filePath);
        // This checks a local file, so AUDIO and VIDEO paths must point to files on the device.
        if (file.exists()) {
            a0 mediaSource = new a0.a(dataSourceFactory).a(Uri.parse(filePath));
            if (player != null) {
                player.a(mediaSource, false, false);
                player.c(true);
                player.a(this);
            }

            player.b(1);
            playerView.setResizeMode(0);
            playerView.setShutterBackgroundColor(0);
            playerView.setPlayer(player);
            playerView.requestFocus();
            playerView.setControllerHideOnTouch(false);
            playerView.setControllerAutoShow(true);
            playerView.f();
        } else {
            MessageToast.getInstance(getActivity()).show("Check Path");
        }
        replayButton.setVisibility(View.GONE);
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
        }
    }

    private void showPermissionError() {
        MessageToast.getInstance(getActivity()).show(getActivity().getString(StringIds.check_permission));
    }


    @Override
    public void onClick(View v) {

        // Plain text can be shared without storage access
        if (v.getId() == ViewIds.myShareLayoutMail) {
            // TEXT and HTML both map to text/plain, so those types never need the storage
            // permission.
            if (mimeType.equals("text/plain") || hasStoragePermission()) {
                shareHelper.shareMail(mimeType, filePath);
            } else {
                showPermissionError();
            }
        } else if (v.getId() == ViewIds.myShareLayoutFacebook) {
            if (mimeType.equals("text/plain") || hasStoragePermission()) {
                shareHelper.shareFacebook(mimeType, filePath);
            } else {
                showPermissionError();
            }
        } else if (v.getId() == ViewIds.myShareLayoutInstagram) {
            if (mimeType.equals("text/plain") || hasStoragePermission()) {
                shareHelper.shareInstagram(mimeType, filePath);
            } else {
                showPermissionError();
            }
        } else if (v.getId() == ViewIds.myShareLayoutMessenger) {
            if (mimeType.equals("text/plain") || hasStoragePermission()) {
                shareHelper.shareMessenger(mimeType, filePath);
            } else {
                showPermissionError();
            }
        } else if (v.getId() == ViewIds.myShareLayoutGoogle) {
            if (mimeType.equals("text/plain") || hasStoragePermission()) {
                shareHelper.shareGoogle(mimeType, filePath);
            } else {
                showPermissionError();
            }
        } else if (v.getId() == ViewIds.myShareLayoutTwitter) {
            if (mimeType.equals("text/plain") || hasStoragePermission()) {
                shareHelper.shareTwitter(mimeType, filePath);
            } else {
                showPermissionError();
            }
        } else if (v.getId() == ViewIds.myShareLayoutWhatsapp) {
            if (mimeType.equals("text/plain") || hasStoragePermission()) {
                shareHelper.shareWhatsapp(mimeType, filePath);
            } else {
                showPermissionError();
            }
        } else if (v.getId() == ViewIds.myShareLayoutMore) {
            if (mimeType.equals("text/plain") || hasStoragePermission()) {
                shareHelper.shareMore(mimeType, filePath);
            } else {
                showPermissionError();
            }
        } else if (v.getId() == ViewIds.myButtonBack) {
            c();
        } else if (v.getId() == ViewIds.myImageButtonReplay) {
            // Rewinds the same player and hides the button until the next end of playback shows it
            // again.
            if (player != null) {
                player.seekTo(0);
                replayButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is stopped before it is released; both steps are skipped when setupPlayer
        // never ran.
        if (player != null) {
            player.stop();
        }
        releasePlayer();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // 4: playback ended
        if (playbackState == 4) {
            replayButton.setVisibility(View.VISIBLE);
        }

    }

    public enum ShareType {
        IMAGE, AUDIO, VIDEO, TEXT, HTML
    }

    // Shows up to six recommended apps that are not installed yet
    private void loadRecommendations() {
        // The list starts empty on each call. If the lookup throws partway through, the entries
        // added before the exception are still shown.
        recommendations = new ArrayList<>();

        try {
            DudeList list = DudeRepository.getDudeList(getActivity());
            // Recommendations require a non-empty list and the recommendation preference to be
            // enabled.
            if (list != null && list.getDudes() != null && !list.getDudes().isEmpty() && AppPreferences.getInstance(getActivity()).isRecommendationEnabled()) {
                // pkgs is a single String, so this is a substring search: a package name found
                // anywhere in it counts as installed.
                String pkgs = PermissionHelper.getInstalledPackages(getContext());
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
            // comes from randomInt(0, 3), and the loop shows six entries from there.
            if (recommendations.size() > 8) {
                startIndex = RandomUtils.randomInt(0, recommendations.size() - 1 - 6);
            }

            // Stops after six entries or at the end of the list, whichever comes first.
            for (int i = startIndex; i < startIndex + 6 && i < recommendations.size(); i++) {
                addRecommendation(recommendations.get(i));
            }

        } else {
            recommendedLayout.setVisibility(View.GONE);
        }
    }

    private void addRecommendation(DudeModel dude) {
        RecommendationView view = new RecommendationView(getActivity(), dude);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recommendedLayout.addView(view, layoutParams);
    }

    private String getMimeType(ShareType shareType) {
        // TEXT, HTML and any type without its own case share as text/plain, which skips the
        // permission check in onClick.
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

    private void bindViews(View view) {
        audioLayout = view.findViewById(ViewIds.myLayoutAudioPreview);
        playerView = view.findViewById(ViewIds.playerView);

        replayButton = view.findViewById(ViewIds.myImageButtonReplay);
        replayButton.setOnClickListener(this);

        titleView = view.findViewById(ViewIds.myTextViewTitle);
        backButton = view.findViewById(ViewIds.myButtonBack);
        backButton.setOnClickListener(this);

        imageView = view.findViewById(ViewIds.myImageViewPreview);
        textView = view.findViewById(ViewIds.myTextViewText);
        webView = view.findViewById(ViewIds.webview);
        adLayout = view.findViewById(ViewIds.myFaceBookAdsLayout);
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

        // recommendedLayout must be bound before loadRecommendations, which shows or hides it and
        // adds rows to it.
        recommendedLayout = view.findViewById(ViewIds.myLayoutRecoment);

        view.findViewById(ViewIds.myShareLayoutMail).setOnClickListener(this);
        view.findViewById(ViewIds.myShareLayoutFacebook).setOnClickListener(this);
        view.findViewById(ViewIds.myShareLayoutMessenger).setOnClickListener(this);
        view.findViewById(ViewIds.myShareLayoutInstagram).setOnClickListener(this);
        view.findViewById(ViewIds.myShareLayoutGoogle).setOnClickListener(this);
        view.findViewById(ViewIds.myShareLayoutTwitter).setOnClickListener(this);
        view.findViewById(ViewIds.myShareLayoutWhatsapp).setOnClickListener(this);
        view.findViewById(ViewIds.myShareLayoutMore).setOnClickListener(this);

        loadRecommendations();

        replayButton.setVisibility(View.GONE);

        // The ad stays hidden until a load reports success.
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

    private boolean hasStoragePermission() {
        // Runtime permission checks apply only from Android 6.0, so earlier versions return true;
        // a null permissions array also returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissions != null) {
                for (String p : permissions) {
                    if (d.i.i.a.a(getActivity(), p) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * The remaining listener callbacks pass their arguments straight to o0; only
     * onPlayerStateChanged adds behaviour of its own.
     */
    @Override
    public void b(int reason) {
        o0.b(this, reason);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        o0.c(this, repeatMode);
    }

    @Override
    public void a() {
        o0.a(this);
    }

    @Override
    public void a(boolean value) {
        o0.c(this, value);
    }

    @Override
    public void b(boolean value) {
        o0.a(this, value);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        o0.b(this, isLoading);
    }

    @Override
    public void d(int reason) {
        o0.a(this, reason);
    }

    @Override
    public void onPlaybackParametersChanged(l0 playbackParameters) {
        o0.a(this, playbackParameters);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        o0.a(this, error);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, f.c.b.b.m1.g_2 trackSelections) {
        o0.a(this, trackGroups, trackSelections);
    }

    @Override
    public void onTimelineChanged(y0 timeline, int reason) {
        o0.a(this, timeline, reason);
    }

    @Override
    @Deprecated
    public void onTimelineChanged(y0 timeline, Object manifest, int reason) {
        o0.a(this, timeline, manifest, reason);
    }
}
