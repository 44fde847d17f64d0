/*
 * Lists locally stored videos in a two-column grid once external storage read and write
 * permissions are held, and offers delete, play and share for each item from a popup menu.
 * onCreate binds views and calls checkPermissionAndLoad, which either starts loadVideos or runs
 * the permission flow; onRequestPermissionsResult checks again and then loads or shows a dialog. A
 * background task delivers the video list, which refills the videoItems field and feeds a fresh
 * adapter. Play hands a file path to CustomVideoPlayerActivity, and back press shows an ad before
 * finishing.
 */
package com.drariza.downloads.forfb.video;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drariza.downloader.forfb.R;

import app.dornerio.LocalVideoTask;
import app.dornerio.PrefsUtil;
import app.video.model.ItemClickListener;
import app.video.model.VideoItem;
import app.video.model.VideosAdapter;

import app.ui.dialog.ShareDialogFragment;

import app.ui.base.BaseActivity;

import app.util.AdCallbackHelper;
import app.util.PermissionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoFolder extends BaseActivity implements View.OnClickListener {
    /**
     * Shared by every permission check and request here, including the static getter used inside
     * dialog callbacks.
     */
    public static String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public TextView noItemsText;
    public ProgressBar progressBar;
    public ImageButton backButton;
    /**
     * Backs the adapter and is the list the menu actions index by position.
     */
    public ArrayList<VideoItem> videoItems = new ArrayList<>();
    public VideosAdapter videosAdapter;
    public PopupMenu popupMenu;
    public androidx.appcompat.app.AlertDialog alertDialog;
    public androidx.appcompat.app.AlertDialog.Builder alertBuilder;

    /**
     * Static bridge used from the dialog's click listener to reach the settings screen.
     */
    public static void openSettings(VideoFolder videoFolder) {
        videoFolder.startAppSettings();
    }

    public static String[] getPermissions() {
        return PERMISSIONS;
    }

    @Override
    public void onBackPressed() {
        long current = System.currentTimeMillis();
        // Two preference writes happen before leaving: SHOWLOCK set to false and the current time
        // under LOCK_TIME.
        PrefsUtil.put("SHOWLOCK", false);
        PrefsUtil.put("LOCK_TIME", System.currentTimeMillis());
        // finish() runs only inside the ad callback, so the screen stays open until the helper
        // reports back.
        adHelper.showAd(new AdCallbackHelper.AdCallback() {
            @Override
            public void onResult(boolean success) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageButtonBack) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_folder);
        backButton = findViewById(R.id.imageButtonBack);
        backButton.setOnClickListener(this);
        // bindViews has to come first: checkPermissionAndLoad and loadVideos use noItemsText and
        // progressBar, which are null until bound.
        bindViews();
        checkPermissionAndLoad();
    }

    @Override
    public void onPause() {

        // Open menus and dialogs are closed on pause so none stays attached to a screen that is
        // going away.
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // The request code and grant results are never read; the outcome is worked out again from
        // the helper. With permissions missing and no rationale due ("don't ask again"), the dialog
        // offers the settings screen. With a rationale due, it offers another request.
        if (!PermissionHelper.isGranted(this, PERMISSIONS) && !PermissionHelper.shouldShowRationale(this, PERMISSIONS)) {
            progressBar.setVisibility(View.GONE);
            showPermissionDialog(true);
        } else if (!PermissionHelper.isGranted(this, PERMISSIONS)) {
            progressBar.setVisibility(View.GONE);
            showPermissionDialog(false);
        } else {
            loadVideos();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Resets the empty-state text to "No Item", replacing "Permission denied!", and hides it until
     * results arrive.
     */
    public void loadVideos() {
        progressBar.setVisibility(View.VISIBLE);
        noItemsText.setText("No Item");
        noItemsText.setVisibility(View.GONE);
        // Runs on the thread pool executor, so this task can run alongside other AsyncTasks
        // instead of queuing on the serial default.
        new LocalVideoTask(this, new LocalVideoTask.LoadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoaded(List<VideoItem> videos) {
                progressBar.setVisibility(View.GONE);
                if (videos != null) {
                    // removeAll with the list itself empties it; the new videos are then copied
                    // in, so the field keeps the same list object.
                    videoItems.removeAll(videoItems);
                    if (videoItems != null) {
                        if (videos.size() > 0) {
                            videoItems.addAll(videos);
                        }
                    }
                    if (videoItems.size() > 0) {
                        noItemsText.setVisibility(View.INVISIBLE);
                    } else {
                        noItemsText.setVisibility(View.VISIBLE);
                    }
                    // A new adapter is made on each load and set on the grid, replacing the
                    // earlier one.
                    videosAdapter = new VideosAdapter(getApplicationContext(), videoItems);
                    videosAdapter.setItemClickListener(new ItemClickListener() {
                        @Override
                        public void onItemClick(int position, View view) {
                            showItemMenu(position, view);
                        }
                    });
                    recyclerView.setAdapter(videosAdapter);

                } else {
                    // A null list from the task shows the empty-state text and leaves the adapter
                    // as it was.
                    noItemsText.setVisibility(View.VISIBLE);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void startAppSettings() {
        // Opens the system details page for this package, where the user can grant permissions by
        // hand.
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getPackageName())
        ));
    }

    public final void bindViews() {
        noItemsText = findViewById(R.id.textNoItems);
        recyclerView = findViewById(R.id.recycler_view1);
        layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        noItemsText.setVisibility(View.GONE);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
    }

    public final void checkPermissionAndLoad() {
        if (PermissionHelper.isGranted(this, PERMISSIONS)) {
            loadVideos();
        } else {
            noItemsText.setVisibility(View.VISIBLE);
            noItemsText.setText("Permission denied!");
            requestPermissionIfNeeded();
        }
    }

    public final void requestPermissionIfNeeded() {
        // With no rationale due, such as before the first request, the dialog's try-again button
        // makes the request; with one due, the request goes out straight away. Both use request
        // code 10101.
        if (!PermissionHelper.shouldShowRationale(this, PERMISSIONS)) {
            showPermissionDialog(false);
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 10101);
        }
    }

    public final void showPermissionDialog(boolean openSettings) {
        String tryAgain = this.getString(R.string.try_again);
        String buttonText;
        if (openSettings) {
            buttonText = getString(R.string.go_setting);
        } else {
            buttonText = tryAgain;
        }
        AlertDialog.Builder dialog = null;
        // From Lollipop on, the dialog uses the platform Material alert theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new AlertDialog.Builder(VideoFolder.this,
                    android.R.style.Theme_Material_Dialog_Alert);
        } else {
            dialog = new AlertDialog.Builder(VideoFolder.this);
        }
        dialog.setTitle("Permission denied!")
                .setMessage("This app need permission to run. Try again?")
                .setPositiveButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // openSettings, captured from the call, picks between the settings screen
                        // and a new permission request.
                        if (openSettings) {
                            VideoFolder.openSettings(VideoFolder.this);
                        } else {
                            ActivityCompat.requestPermissions(VideoFolder.this,
                                    VideoFolder.getPermissions(),
                                    10101);
                        }
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    public void showItemMenu(final int position, View view) {
        // Each tap builds a new menu and stores it so onPause can dismiss it.
        popupMenu = new PopupMenu(this, view);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.popup_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.delete:
                        // position is fixed when the menu opens, and the item is looked up in
                        // videoItems at click time.
                        final VideoItem videoItem = videoItems.get(position);
                        confirmDelete(videoItem, position);

                        return false;

                    case R.id.play:
                        Intent playIntent = new Intent(VideoFolder.this, CustomVideoPlayerActivity.class);
                        // The item's subtitle is used as the file path; the player reads it from
                        // the "video" extra.
                        playIntent.putExtra("video", videoItems.get(position).getSubtitle());
                        startActivity(playIntent);
                        return false;

                    case R.id.share:
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        String filePath = videoItems.get(position).getSubtitle();
                        // Sharing is handed to the dialog fragment with the video share type and
                        // the file path.
                        ShareDialogFragment shareDialog = ShareDialogFragment.newInstance(ShareDialogFragment.ShareType.VIDEO, filePath);
                        shareDialog.show(getSupportFragmentManager(), "Share");
                        return false;
                    default:
                        break;
                }
                // Each branch returns false, reporting the click as not consumed.
                return false;
            }
        });
        popupMenu.show();
    }

    public Boolean deleteVideoFile(String path) {
        File file = new File(path);
        // A missing file returns false and sends no broadcast.
        if (file.exists()) {
            // The file is made writable for all users before deletion.
            file.setWritable(true, false);
            Boolean deleted = file.delete();
            // The media scanner broadcast is sent after any delete attempt on an existing file, so
            // the media store can drop or refresh its entry.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

            return deleted;
        }
        return false;
    }

    public void confirmDelete(final VideoItem videoItem, final int position) {
        alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertBuilder.setMessage(getResources().getString(R.string.delet1));
        // The confirm action sits on the neutral button and the decline action on the negative
        // one.
        alertBuilder.setNeutralButton(getString(R.string.confirm_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Boolean deleted = deleteVideoFile(videoItem.getSubtitle());
                // The name shown in the toast is the text after the last slash, e.g.
                // "/a/b/clip.mp4" gives "clip.mp4"; a path with no slash is used whole.
                String name = videoItem.getSubtitle().substring(videoItem.getSubtitle().lastIndexOf("/") + 1);
                if (!deleted) {
                    Toast.makeText(VideoFolder.this, "Cannot delete file: " + name, Toast.LENGTH_SHORT).show();
                } else {

                    // On success the item is removed through the adapter, and the empty-state text
                    // appears once the adapter reports zero items.
                    videosAdapter.removeItem(videoItem);
                    Toast.makeText(VideoFolder.this, "Deleted: " + name, Toast.LENGTH_SHORT).show();
                    if (videosAdapter.getItemCount() == 0) {
                        noItemsText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        alertBuilder.setNegativeButton(getString(R.string.confirm_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alertDialog = alertBuilder.create();
        // A null item gets a dialog that is built but never shown.
        if (videoItem != null) {
            alertDialog.show();

        }
    }
}
