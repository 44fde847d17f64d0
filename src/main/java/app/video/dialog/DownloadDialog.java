/*
 * Shows a cancelable menu of watch, SD, HD and audio actions for one video and reports the choice
 * to a SelectionListener as 1 to 4. The constructor sets up the ad view and every button, then
 * calls loadLinks. loadLinks runs a VideoLinkTask that fills hdLink and audioLink, and
 * FileSizeTask runs fill the size labels. HD and audio taps do nothing until their link has
 * arrived. When they do act, they store the chosen link in PrefsUtil under HD_VIDEO_LINK or
 * AUDIO_VIDEO_LINK before calling the listener. A failed lookup greys out both of those options.
 */
package app.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drariza.downloader.forfb.R;

import creactivetoolsever.bananaone.ui.widget.medium.AdaptiveNativeAdsLayout;

import app.analytics.Analytics;
import app.callback.LoadCallback;
import app.dornerio.FileSizeTask;
import app.dornerio.PrefsUtil;
import app.dornerio.VideoLinkTask;
import app.video.model.StreamInfo;

public class DownloadDialog extends Dialog {

    public SelectionListener listener;
    /**
     * hdLink and audioLink stay empty until loadLinks succeeds, and the HD and audio handlers
     * ignore taps while their link is empty.
     */
    public String hdLink = "";
    public String audioLink = "";
    public AdaptiveNativeAdsLayout adsLayout;
    public TextView hdSizeText;
    public TextView hdExtraText;
    public TextView audioSizeText;
    public TextView audioExtraText;
    public ProgressBar hdProgress;
    public ProgressBar audioProgress;
    public RelativeLayout watchButton;
    public RelativeLayout sdButton;
    public RelativeLayout hdButton;
    public RelativeLayout audioButton;

    /**
     * showWatch, showSd and showHd are unboxed when tested, so a null for any of them throws
     * NullPointerException. The size found for fileUrl goes into hdExtraText, and url is resolved
     * into stream links by loadLinks.
     */
    public DownloadDialog(Context context,
                          Boolean showWatch,
                          Boolean showSd,
                          Boolean showHd,
                          int defaultTime,
                          String fileUrl,
                          String url) {
        super(context);
        setContentView(R.layout.download_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);
        // Both stored links are blanked first, so a link written by an earlier dialog does not
        // stay in prefs while this one is open.
        PrefsUtil.put("HD_VIDEO_LINK", "");
        PrefsUtil.put("AUDIO_VIDEO_LINK", "");
        Analytics.logEvent("DownloadVideoDialog");
        adsLayout = findViewById(R.id.myNativeAdsLayout);
        adsLayout.setVisibility(View.VISIBLE);
        // An ad that fails to load is set to GONE so it takes no space in the dialog, and a
        // successful load shows it again.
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

        hdSizeText = findViewById(R.id.tvAddMin1);
        hdExtraText = findViewById(R.id.tvAddMin2);
        audioSizeText = findViewById(R.id.tvAddMin3);
        audioExtraText = findViewById(R.id.tvAddMin4);

        long defTime = PrefsUtil.get("default_time", 5L);
        hdSizeText.setText("");
        hdExtraText.setText("");
        audioSizeText.setText("");
        audioExtraText.setText("");
        hdProgress = findViewById(R.id.progressBarHD);
        audioProgress = findViewById(R.id.progressBarAudio);

        // setProgressTintList exists only from API 21, so older devices keep the default bar
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            hdProgress.setProgressTintList(ColorStateList.valueOf(Color.WHITE));
            audioProgress.setProgressTintList(ColorStateList.valueOf(Color.WHITE));
        }
        // fileUrl is sized in the background. A null result leaves hdExtraText empty, and a result
        // X is shown as " (X)".
        new FileSizeTask(new FileSizeTask.SizeListener() {
            @Override
            public void onSizeReady(String value) {
                try {
                    String sizeResult = "";
                    if (value != null) sizeResult = " (" + value + ")";
                    hdExtraText.setText(sizeResult);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fileUrl);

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

        watchButton = findViewById(R.id.btn1);
        // Watch and SD close the dialog on every tap, but they report 1 or 2 only when a listener
        // is set.
        watchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    Analytics.logEvent("DownloadVideoDialog_watch");
                    listener.onOptionSelected(1);
                }
                dismiss();
            }
        });
        if (showWatch) {
            watchButton.setVisibility(View.VISIBLE);
        } else {
            watchButton.setVisibility(View.GONE);
        }
        sdButton = findViewById(R.id.btn2);
        sdButton.setVisibility(showSd ? View.VISIBLE : View.GONE);
        sdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    Analytics.logEvent("DownloadVideoDialog_SD");
                    listener.onOptionSelected(2);
                }
                dismiss();
            }
        });

        hdButton = findViewById(R.id.btn3);
        hdButton.setVisibility(showHd ? View.VISIBLE : View.GONE);
        hdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap is ignored until loadLinks has set hdLink. After that, the link is stored
                // before onOptionSelected(3) is called, and the dialog closes whether or not a
                // listener is set.
                if (hdLink.length() > 0) {
                    if (listener != null) {
                        Analytics.logEvent("DownloadVideoDialog_HD");
                        if (!hdLink.isEmpty()) {
                            PrefsUtil.put("HD_VIDEO_LINK", hdLink);
                        } else {
                            PrefsUtil.put("HD_VIDEO_LINK", "");
                        }
                        listener.onOptionSelected(3);
                        dismiss();
                    }
                    dismiss();
                }
            }
        });
        audioButton = findViewById(R.id.btn4);
        // Unlike the other three buttons, this one is not hidden by a constructor flag. It keeps
        // its inflated visibility unless disableAudioOption greys it out.
        audioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ignored until an audio link arrives. With no listener, the tap only closes the
                // dialog.
                if (audioLink.length() > 0) {
                    if (listener != null) {
                        // As with HD, the link is written to prefs before onOptionSelected(4) is
                        // called.
                        PrefsUtil.put("AUDIO_VIDEO_LINK", audioLink);
                    } else {
                        PrefsUtil.put("AUDIO_VIDEO_LINK", "");
                    }
                    Analytics.logEvent("DownloadVideoDialog_AUDIO");
                    if (listener != null) listener.onOptionSelected(4);
                    dismiss();
                }
            }
        });
        // Both spinners run until loadLinks reports back. loadLinks is called last because its
        // callbacks use the labels, bars and link fields assigned above.
        hdProgress.setVisibility(View.VISIBLE);
        audioProgress.setVisibility(View.VISIBLE);
        loadLinks(url);
    }

    /**
     * With no listener, watch, SD, HD and audio only close the dialog.
     */
    public void setListener(SelectionListener listener) {

        // Each click handler reads this field when tapped, so a listener set at any time before
        // the tap takes effect.
        this.listener = listener;
    }

    /**
     * Used when no links could be resolved. The HD button stops taking taps, gets the disabled
     * background, and its spinner is hidden.
     */
    public void disableHdOption() {
        hdButton.setEnabled(false);
        hdButton.setBackgroundResource(R.drawable.btn_disable_round);
        hdProgress.setVisibility(View.GONE);
    }

    /**
     * Called from onError, and also when onSuccess gets no audio stream. It greys out the audio
     * button the same way disableHdOption does for HD.
     */
    public void disableAudioOption() {
        audioButton.setEnabled(false);
        audioButton.setBackgroundResource(R.drawable.btn_disable_round);
        audioProgress.setVisibility(View.GONE);
    }

    /**
     * VideoLinkTask runs on AsyncTask's shared thread pool, so it can overlap the FileSizeTask
     * started by the constructor. Its results come back through the listener below.
     */
    public final void loadLinks(String url) {
        VideoLinkTask linkTask = new VideoLinkTask(new VideoLinkTask.LinkListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StreamInfo vid, StreamInfo aud) {
                try {
                    // vid must be non-null here, since its URL and size are read without a check.
                    // Setting hdLink is what makes the HD button respond.
                    hdLink = vid.getUrl();
                    // The size is looked up again when it contains "N/A", or when it is empty or a
                    // single digit. This works because replaceAll with ^[0-9] strips only a
                    // leading digit: "7" becomes "" and starts a lookup, while "12 MB" becomes "2
                    // MB" and is shown as given.
                    if (vid.getSize().contains("N/A") || vid.getSize().replaceAll("^[0-9]", "").isEmpty()) {
                        new FileSizeTask(new FileSizeTask.SizeListener() {
                            @Override
                            public void onSizeReady(String value) {
                                try {

                                    String sizeResult = "";
                                    if (value != null) sizeResult = " (" + value + ")";
                                    // A looked-up size whose text contains "0.0" leaves the label
                                    // blank. Note that the video's size is written to
                                    // audioSizeText, not hdSizeText.
                                    if (sizeResult.contains("0.0")) audioSizeText.setText("");
                                    else audioSizeText.setText(sizeResult);
                                } catch (Resources.NotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, vid.getUrl());
                    } else audioSizeText.setText(vid.getSize());

                    hdProgress.setVisibility(View.GONE);

                    // With no audio stream, the audio button is greyed out and its spinner hidden
                    // by disableAudioOption, and audioLink stays empty.
                    if (aud == null) {
                        disableAudioOption();
                    } else {
                        audioLink = aud.getUrl();
                        // The size test is the same as for the video. A looked-up size X goes into
                        // audioExtraText as " (X)", while a size that is already present just
                        // clears that label.
                        if (aud.getSize().contains("N/A") || aud.getSize().replaceAll("^[0-9]", "").isEmpty()) {
                            new FileSizeTask(new FileSizeTask.SizeListener() {
                                @Override
                                public void onSizeReady(String value) {
                                    try {
                                        String sizeResult = "";
                                        if (value != null) sizeResult = " (" + value + ")";
                                        audioExtraText.setText(sizeResult);
                                    } catch (Resources.NotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, aud.getUrl());
                        } else {
                            audioExtraText.setText("");
                        }
                        audioProgress.setVisibility(View.GONE);
                    }
                } catch (Resources.NotFoundException e) {
                    // Only Resources.NotFoundException is caught here. Hiding the audio spinner
                    // keeps it from turning on after the handler has stopped.
                    audioProgress.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }


            @Override
            public void onError() {
                // Both link-based options are greyed out. Watch and SD stay usable because they
                // need no resolved link.
                try {
                    disableHdOption();
                    disableAudioOption();
                } catch (Resources.NotFoundException e) {

                    e.printStackTrace();
                }
            }
        });
        linkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

}
