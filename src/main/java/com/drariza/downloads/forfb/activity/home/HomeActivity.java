/*
 * Shows the home screen, a two-column grid of locally stored videos that LocalVideoTask reloads
 * off the main thread on every resume. Each resume also shows a paste hint when the clipboard
 * holds a Facebook link. The header buttons open other screens only when NetworkUtil reports a
 * connection. The videoItems list is shared with VideosAdapter and updated in place. The
 * "totalvideo" preference written after each load decides whether the ad banner is requested on
 * the next onCreate. Tapping a video opens a popup to share, play or delete it, and Back shows an
 * exit/rate dialog built during onCreate.
 */
package com.drariza.downloads.forfb.activity.home;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drariza.downloader.forfb.R;
import com.drariza.downloads.forfb.activity.game.AllGameActivity;
import com.drariza.downloads.forfb.activity.more.MoreAppActivity;
import com.drariza.downloads.forfb.activity.msg.MessageActivity;
import com.drariza.downloads.forfb.video.CustomVideoPlayerActivity;

import creactivetoolsever.bananaone.ui.widget.medium.AdaptiveNativeAdsLayout;

import app.analytics.Analytics;
import app.video.dialog.HelpDialog;
import app.video.dialog.SelectionListener;
import app.video.model.ItemClickListener;
import app.video.model.VideoItem;
import app.video.model.VideosAdapter;
import app.dornerio.LocalVideoTask;
import app.video.main.lib.util.NetworkUtil;
import app.dornerio.PrefsUtil;
import app.callback.LoadCallback;
import sdk.core.data.remote.config.rate.RateInfo;
import app.ui.base.BaseActivity;
import app.ui.dialog.RateAppDialog;
import app.ui.dialog.ShareDialogFragment;
import app.util.AppPreferences;
import app.util.PermissionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {
    /**
     * Backing list handed to VideosAdapter. It is refilled in place rather than replaced so the
     * adapter keeps seeing the same instance.
     */
    public ArrayList<VideoItem> videoItems = new ArrayList<>();
    public VideosAdapter videoAdapter;
    public RecyclerView.LayoutManager gridLayoutManager;
    public RecyclerView videoList;
    public TextView noVideoText;
    public ProgressBar progressBar;
    public ImageView gameButton, addLinkButton, moreButton, notifyButton;
    public PopupMenu popupMenu;
    public TextView pasteText;
    public AlertDialog activeDialog;
    public RelativeLayout helpButton;
    /**
     * Display height in pixels. Values of 480 or less hide the help button and the no-video text
     * throughout this class.
     */
    public float screenHeight = 0;
    public TextView browserText;
    public AdaptiveNativeAdsLayout adsBanner;
    public RateAppDialog exitDialog;
    public AlertDialog.Builder deleteDialogBuilder;

    @Override
    public void onBackPressed() {
        // Back never closes the activity directly. Leaving goes through the Exit button of the
        // dialog that setupExitDialog creates in onCreate.
        exitDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        adsBanner = findViewById(R.id.myNativeAdsLayoutBanner);
        adsBanner.setOnLoadedResponse(new LoadCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed() {
                // A failed ad load hides the banner so it does not leave an empty slot.
                adsBanner.setVisibility(View.GONE);
            }
        });
        initBase();
        // Must run during onCreate because onBackPressed assumes exitDialog already exists.
        setupExitDialog();
        Analytics.logEvent("HomeActivity");
        // The count comes from the previous video load. Zero, including a first run with no stored
        // value, means the banner is requested right away.
        Integer totalvideo = PrefsUtil.get("totalvideo", 0);
        if (totalvideo == 0) {
            adsBanner.requestAds();
        }


        noVideoText = findViewById(R.id.tvNovideo);
        browserText = findViewById(R.id.tvBrowser);
        browserText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean network = NetworkUtil.isConnected(HomeActivity.this);
                if (network) {
                    Intent browserIntent = new Intent(HomeActivity.this, WebBrowserActivity.class);
                    startActivity(browserIntent);
                } else {
                    showNetworkError();
                }
            }
        });
        helpButton = findViewById(R.id.btnHelp);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpDialog dialog = new HelpDialog(HomeActivity.this, new SelectionListener() {
                    @Override
                    public void onOptionSelected(int which) {

                        PrefsUtil.put("ShowHelp", false);
                    }
                });
                dialog.show();
            }
        });
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenHeight = displaymetrics.heightPixels;
        if (screenHeight <= 480) {
            //Phone_Small
            helpButton.setVisibility(View.GONE);
        }


        gameButton = findViewById(R.id.imageButtonGame);
        gameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.logEvent("ClickGame");
                boolean network = NetworkUtil.isConnected(HomeActivity.this);
                if (network) {
                    Intent gameIntent = new Intent(HomeActivity.this, AllGameActivity.class);
                    startActivity(gameIntent);
                } else {
                    showNetworkError();
                }

            }
        });

        addLinkButton = findViewById(R.id.imageAddlink);

        addLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Analytics.logEvent("Pastelinkfromhome");
                boolean network = NetworkUtil.isConnected(HomeActivity.this);
                if (network) {
                    Intent pasteLinkIntent = new Intent(HomeActivity.this, PasteLinkActivity.class);
                    Bundle args = new Bundle();
                    // PasteLinkActivity receives "from" = 1 in its extras.
                    args.putInt("from", 1);
                    pasteLinkIntent.putExtras(args);
                    startActivity(pasteLinkIntent);
                } else {
                    showNetworkError();
                }
            }
        });

        pasteText = findViewById(R.id.tvPaste);

        moreButton = findViewById(R.id.moreLayout);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean network = NetworkUtil.isConnected(HomeActivity.this);
                if (network) {
                    Intent moreIntent = new Intent(HomeActivity.this, MoreAppActivity.class);
                    startActivity(moreIntent);
                } else {
                    showNetworkError();
                }


            }
        });
        notifyButton = findViewById(R.id.imageNotify);
        notifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean network = NetworkUtil.isConnected(HomeActivity.this);
                if (network) {
                    Intent messageIntent = new Intent(HomeActivity.this, MessageActivity.class);
                    startActivity(messageIntent);
                } else {
                    showNetworkError();
                }
            }
        });
        // Two columns per row.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        videoList = findViewById(R.id.allVideoRecylerView);
        videoList.setLayoutManager(gridLayoutManager);
        // Hidden until LocalVideoTask reports whether any videos exist.
        noVideoText.setVisibility(View.GONE);
        progressBar = findViewById(R.id.progressBar);


    }

    @Override
    public void onPause() {
        // The popup menu and the delete dialog are dismissed on pause so neither stays attached to
        // a window that is leaving the foreground.
        if (popupMenu != null) {
            popupMenu.dismiss();
        }

        if (activeDialog != null) {
            activeDialog.dismiss();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts in a loading state, with the spinner shown and hints hidden,
        // because the list is reloaded below.
        progressBar.setVisibility(View.VISIBLE);
        noVideoText.setVisibility(View.GONE);
        helpButton.setVisibility(View.GONE);

        // Check paste link
        String copiedText = "";
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {

            ClipData clip = clipboardManager.getPrimaryClip();
            if (clip != null) {
                // Only the first clip item is read. copiedText stays empty when there is no clip
                // or the item has no text, and the hint is then hidden.
                ClipData.Item item = clip.getItemAt(0);

                if (item != null && item.getText() != null) {
                    copiedText = item.getText().toString();
                }
            }
        }

        boolean isCopied = copiedText.contains("http") && copiedText.toLowerCase().contains("facebook");
        if (isCopied) {
            pasteText.setVisibility(View.VISIBLE);
        } else {
            pasteText.setVisibility(View.GONE);
        }

        if (hasStoragePermission()) {
            // Runs on the shared thread pool rather than the default serial AsyncTask executor, so
            // it does not queue behind other AsyncTasks.
            new LocalVideoTask(HomeActivity.this, new LocalVideoTask.LoadListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onLoaded(List<VideoItem> items) {
                    progressBar.setVisibility(View.GONE);
                    if (items != null) {
                        // The count is stored before the branch. It is overwritten with 0 below
                        // when the list is empty.
                        PrefsUtil.put("totalvideo", items.size());
                        if (videoItems != null && items.size() > 0) {
                            // Removing the list from itself clears it. The new items are then
                            // copied into the same instance that the adapter already holds.
                            videoItems.removeAll(videoItems);
                            videoItems.addAll(items);
                            noVideoText.setVisibility(View.GONE);
                            helpButton.setVisibility(View.GONE);
                            videoList.setVisibility(View.VISIBLE);
                            // The adapter is created on the first non-empty load only. Later loads
                            // just notify it of the changed contents.
                            if (videoAdapter == null) {
                                videoAdapter = new VideosAdapter(getApplicationContext(), videoItems);
                                videoList.setAdapter(videoAdapter);
                            } else {
                                videoAdapter.notifyDataSetChanged();
                            }

                            if (videoAdapter != null) {
                                // Re-attached on every load, so a popup always targets the current
                                // videoItems.
                                videoAdapter.setItemClickListener(new ItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, View v) {
                                        showVideoPopupMenu(position, v);
                                    }
                                });
                            }
                            // The banner is only shown while there are no videos.
                            adsBanner.setVisibility(View.GONE);

                        } else {
                            // Empty result: the hints and banner are shown instead of the grid.
                            noVideoText.setVisibility(View.VISIBLE);
                            PrefsUtil.put("totalvideo", 0);
                            helpButton.setVisibility(View.VISIBLE);
                            adsBanner.setVisibility(View.VISIBLE);
                            videoList.setVisibility(View.GONE);
                            if (screenHeight <= 480) {
                                helpButton.setVisibility(View.GONE);
                                noVideoText.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // A null result is treated like an empty one, but it also requests a new
                        // ad.
                        PrefsUtil.put("totalvideo", 0);
                        noVideoText.setVisibility(View.VISIBLE);
                        helpButton.setVisibility(View.VISIBLE);
                        adsBanner.setVisibility(View.VISIBLE);
                        PrefsUtil.put("totalvideo", 0);
                        adsBanner.requestAds();
                        videoList.setVisibility(View.GONE);
                        // Small screens drop the hints even when there are no videos.
                        if (screenHeight <= 480) {
                            helpButton.setVisibility(View.GONE);
                            noVideoText.setVisibility(View.GONE);
                        }
                    }
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else {
            // Without storage permission no load is attempted, and the screen is shown as empty.
            noVideoText.setVisibility(View.VISIBLE);
            helpButton.setVisibility(View.VISIBLE);
            videoList.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            adsBanner.setVisibility(View.VISIBLE);
            if (screenHeight <= 480) {
                helpButton.setVisibility(View.GONE);
                noVideoText.setVisibility(View.GONE);
            }
        }

    }

    public boolean hasStoragePermission() {
        // Below API 23 the permission is granted at install time, so only newer versions check it
        // at run time. This method checks the permission but never requests it.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public final void setupExitDialog() {
        // The rate info is read once when the dialog is built, not each time it is shown.
        final RateInfo rateInfo = AppPreferences.getInstance(this).getRateInfo();
        RateAppDialog.Builder builder = new RateAppDialog.Builder(this);
        builder.setTitle(getString(R.string.exit_app));
        builder.setMessage(getString(R.string.rate_me));
        builder.setNegativeButton(getString(R.string.cancel), (dialog, id) -> {
            // Cancel keeps the user in the app and calls loadAd on the dialog.
            exitDialog.loadAd();
        });
        builder.setPositiveButton(getString(R.string.exit), (dialog, which) -> {
            finish();
        });
        builder.setNeutralButton(getString(R.string.rate_now), (dialog, which) -> {
            // A non-empty rate link from the stored RateInfo takes priority. Otherwise the store
            // page for this app's own package is opened.
            if (rateInfo != null && rateInfo.getLink() != null && !rateInfo.getLink().isEmpty()) {
                PermissionHelper.openLink(HomeActivity.this.context, rateInfo.getLink());
            } else {
                PermissionHelper.openStore(HomeActivity.this.context, getPackageName());
            }
            exitDialog.loadAd();
        });
        builder.setCancelable(true);
        builder.setIcon(R.drawable.ic_exit);
        exitDialog = builder.create();
    }

    public void showNetworkError() {
        AlertDialog.Builder dialogError = new AlertDialog.Builder(this);
        dialogError.setIcon(android.R.drawable.ic_dialog_alert);
        dialogError.setTitle(getString(R.string.app_name));
        dialogError.setMessage(getString(R.string.network_error_checknetwork));
        // The empty handler only labels the button, and pressing it just dismisses the dialog.
        dialogError.setNegativeButton("OK", (dialog, which) -> {
        });
        dialogError.show();

    }

    public void showVideoPopupMenu(final int position, View v) {
        // Stored in popupMenu so onPause can dismiss it.
        popupMenu = new PopupMenu(this, v);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.popup_menu, popupMenu.getMenu());
        popupMenu
                .setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {

                            case R.id.share:

                                Intent shareIntent = new Intent();
                                shareIntent.setAction(Intent.ACTION_SEND);
                                // The item's subtitle is used as the video's location here, for
                                // playback below, and as the file path when deleting.
                                String url = videoItems.get(position).getSubtitle();
                                // The subtitle is handed to ShareDialogFragment with the VIDEO
                                // share type.
                                ShareDialogFragment dlgFragment = ShareDialogFragment.newInstance(ShareDialogFragment.ShareType.VIDEO, url);
                                dlgFragment.show(getSupportFragmentManager(), "Share");
                                // Every branch returns false after acting.
                                return false;

                            case R.id.play:
                                Intent playIntent = new Intent(HomeActivity.this, CustomVideoPlayerActivity.class);
                                playIntent.putExtra("video", videoItems.get(position).getSubtitle());
                                startActivity(playIntent);
                                return false;

                            case R.id.delete:

                                VideoItem deleteItem = videoItems.get(position);
                                // The position captured when the menu opened is passed on,
                                // together with the item.
                                confirmDelete(deleteItem, position);
                                return false;


                            default:
                                break;
                        }
                        return false;
                    }
                });
        popupMenu.show();

    }

    /**
     * Returns false without side effects when the path does not exist. Otherwise it returns the
     * result of File.delete.
     */
    public Boolean deleteVideoFile(String filePath) {
        Boolean deleted = false;
        File fileToDelete = new File(filePath);
        if (fileToDelete.exists()) {
            // Makes the file writable for all users, not only the owner, before deleting it.
            fileToDelete.setWritable(true, false);
            deleted = fileToDelete.delete();

            Uri uri = Uri.fromFile(fileToDelete);
            // Sent whether or not the delete succeeded, so the media scanner re-checks the path
            // and can drop a removed file from the media index.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }

        return deleted;
    }


    public void confirmDelete(final VideoItem item, final int position) {
        deleteDialogBuilder = new AlertDialog.Builder(this);
        deleteDialogBuilder.setMessage(getResources().getString(R.string.delet1));
        deleteDialogBuilder.setNeutralButton(getString(R.string.confirm_yes),
                (dialog, which) -> {
                    boolean result = deleteVideoFile(item.getSubtitle());
                    // Takes the text after the last '/'. For example, "/sdcard/Download/a.mp4"
                    // gives "a.mp4", and a path without '/' gives the whole string because
                    // lastIndexOf returns -1.
                    String fileName = item.getSubtitle().substring(item.getSubtitle().lastIndexOf("/") + 1);
                    if (result) {
                        // The adapter is only updated after the file was actually removed. A
                        // failed delete leaves the list unchanged and shows a toast.
                        videoAdapter.removeItem(item);
                        Toast.makeText(HomeActivity.this, "Deleted: " + fileName, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(HomeActivity.this, "Cannot delete file: " + fileName, Toast.LENGTH_SHORT).show();
                    }

                }
        );


        deleteDialogBuilder.setNegativeButton(getString(R.string.confirm_no), (dialog, which) -> {
        });
        // Kept in activeDialog so onPause can dismiss it.
        activeDialog = deleteDialogBuilder.create();

        // The dialog is shown only for a non-null item. The item is only dereferenced later, when
        // Yes is pressed.
        if (item != null) {
            activeDialog.show();
        }

    }

}
