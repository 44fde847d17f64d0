/*
 * Tests the home grid that lists the download folder, newest first. Its public static helpers are
 * also used by other tests: media writes files with fake retriever metadata and a frame,
 * finishLoads waits for AsyncTask work and drains the main looper, and pick drives a row's popup
 * menu. Each test grants write access, starts HomeActivity, waits for the scan, then checks
 * videoItems, bound rows, the stored "totalvideo" count, and the play, share and delete actions.
 */
package com.drariza.downloads.forfb.activity.home;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drariza.downloader.forfb.R;
import com.drariza.downloads.forfb.video.CustomVideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Date;
import java.util.concurrent.ThreadPoolExecutor;

import app.dornerio.DateFormatUtil;
import app.dornerio.PrefsUtil;
import app.ui.dialog.ShareDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeActivityGridTest {

    /** Lays down a media file in the download folder, known to the retriever under the path LocalVideoTask gives it. */
    public static File media(String name, long modified, String duration) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "FbVideosDownloaded");
        // The mkdirs and createNewFile results are ignored, so a second call in the same test
        // reuses the folder.
        folder.mkdirs();
        File file = new File(folder, name);
        file.createNewFile();
        // The modification time is what the grid sorts on, newest first.
        file.setLastModified(modified);
        // The shadow retriever matches the data source string exactly, so the doubled separator
        // must stay.
        String path = folder.getPath() + File.separator + File.separator + name;
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE, "2048000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, duration);
        // Gives the loader a frame, which it saves as the row's jpg thumbnail, as the first test
        // checks.
        ShadowMediaMetadataRetriever.addFrame(path, 1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        return file;
    }

    /** Waits (ten seconds at most) for the AsyncTasks on the thread pool, then runs what they posted to the main thread. */
    public static void finishLoads() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Bounds the whole wait to ten seconds, so a task that never ends cannot hang the test
        // run.
        long deadline = System.currentTimeMillis() + 10_000;
        // The outer loop repeats because running posted results can start new tasks. It leaves
        // only when the pool is empty after a drain, or when the deadline has passed.
        do {
            while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < deadline) Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        } while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < deadline);
    }

    /** Taps the grid row at position and picks a popup_menu item. */
    public static void pick(androidx.recyclerview.widget.RecyclerView grid, int position, int itemId) {
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_select).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Fails early if the row tap opened no menu, instead of acting on an older one.
        assertTrue(shadowOf(menu).isShowing());
        // Triggers the item through the menu itself, so the same listener a user's tap reaches is
        // used.
        menu.getMenu().performIdentifierAction(itemId, 0);
        // Runs what the action posted, such as the share fragment's commit.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void grantStorage() {
        // Runs before each test, so every HomeActivity started here has write access to external
        // storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private HomeActivity startHome() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        finishLoads();
        return home;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that has not been laid out, so
     * only visible rows can be read.
     */
    private static String time(HomeActivity home, int position) {
        return ((TextView) home.videoList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.textTime)).getText().toString();
    }

    @Test
    public void gridListsMediaFilesNewestFirst() throws Exception {
        // 3725000 ms is 3725 s, which is 62 min 5 s and shows as "62:05". The 65000 ms of b.mp3 is
        // 1 min 5 s, shown as "01:05".
        File video = media("a.mp4", 1_000_000_000_000L, "3725000");
        media("b.mp3", 1_600_000_000_000L, "65000");
        // A text file in the same folder must not become a row, so the count stays 2.
        new File(video.getParentFile(), "notes.txt").createNewFile();

        HomeActivity home = startHome();

        assertEquals(2, home.videoItems.size());
        // The newer b.mp3 comes first; getCategory holds the file name.
        assertEquals("b.mp3", home.videoItems.get(0).getCategory());
        assertEquals(DateFormatUtil.getDateFormat().format(new Date(video.lastModified())), home.videoItems.get(1).getTitle());
        assertEquals(2, ((GridLayoutManager) home.videoList.getLayoutManager()).getSpanCount());
        // Durations show as mm:ss; an hour and more stays in the minutes.
        assertEquals("01:05", time(home, 0));
        assertEquals("62:05", time(home, 1));
        // The audio row's holder, bound again to the video, shows the play icon again.
        RecyclerView.ViewHolder row = home.videoList.findViewHolderForAdapterPosition(0);
        // Rebinding the audio row's holder to position 1 checks that a reused holder resets its
        // icon.
        home.videoList.getAdapter().onBindViewHolder(row, 1);
        assertEquals(android.R.drawable.ic_media_play, shadowOf(((ImageView) row.itemView.findViewById(R.id.playIcon)).getDrawable()).getCreatedFromResId());
        // getFilePath points at the thumbnail, not the media file. a.mp4 yields a.jpg with
        // non-empty content.
        File thumbnail = new File(home.videoItems.get(1).getFilePath());
        assertEquals("a.jpg", thumbnail.getName());
        assertTrue(thumbnail.length() > 0);
        assertEquals(2, (int) PrefsUtil.get("totalvideo", 0));
        assertFalse(home.noVideoText.isShown());
        assertFalse(home.progressBar.isShown());
    }

    @Test
    public void emptyFolderShowsHelp() throws Exception {
        // A stale count of 3 from an earlier run must be reset to 0 when the folder is empty.
        PrefsUtil.put("totalvideo", 3);

        HomeActivity home = startHome();

        assertTrue(home.noVideoText.isShown());
        assertTrue(home.findViewById(R.id.btnHelp).isShown());
        assertFalse(home.videoList.isShown());
        assertEquals(0, (int) PrefsUtil.get("totalvideo", -1));
    }

    @Test
    public void rowMenuPlaysSharesAndDeletes() throws Exception {
        File video = media("a.mp4", 1_000_000_000_000L, "3725000");
        media("b.mp4", 1_600_000_000_000L, "65000");
        HomeActivity home = startHome();
        // Position 1 is the older a.mp4. Its subtitle holds the path that play and share pass on.
        String path = home.videoItems.get(1).getSubtitle();

        pick(home.videoList, 1, R.id.play);
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(CustomVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(path, play.getStringExtra("video"));

        pick(home.videoList, 1, R.id.share);
        ShareDialogFragment share = (ShareDialogFragment) home.getSupportFragmentManager().findFragmentByTag("Share");
        assertEquals(path, share.getArguments().getString("KEY_PATH"));
        // Dismissing the dialog returns control to the grid before the delete pick.
        share.dismiss();

        // In the delete confirmation, the neutral button is the one that deletes.
        pick(home.videoList, 1, R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(video.exists());
        assertEquals("Deleted: a.mp4", ShadowToast.getTextOfLatestToast());
        assertEquals(1, home.videoList.getAdapter().getItemCount());
        assertEquals("b.mp4", home.videoItems.get(0).getCategory());
    }

    @Test
    public void failedDeleteKeepsRow() throws Exception {
        File video = media("a.mp4", 1_000_000_000_000L, "3725000");
        HomeActivity home = startHome();
        // The file disappears after listing, so the row stays while its delete must fail.
        video.delete();

        pick(home.videoList, 0, R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Cannot delete file: a.mp4", ShadowToast.getTextOfLatestToast());
        assertEquals(1, home.videoList.getAdapter().getItemCount());
    }
}
