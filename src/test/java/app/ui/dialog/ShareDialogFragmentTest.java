/*
 * Exercises the share dialog under Robolectric. A video share is reached through the home grid's
 * row menu, and text or file shares are opened directly through newInstance. A recommendation
 * strip is fed from default shared preferences. The helpers fake installed packages and their
 * ACTION_SEND filters in the shadow package manager, grant storage access, and drain the main
 * looper so fragment commits finish before anything is looked up. Started intents are read back
 * from the shadow activity and messages from ShadowToast, so each outgoing share is checked
 * without leaving the process.
 */
package app.ui.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.drariza.downloader.forfb.R;
import com.drariza.downloads.forfb.activity.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import android.os.AsyncTask;

import app.ui.recommendation.RecommendationView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pins one screen size for every test, so the home grid and the dialog inflate the same layout
 * each run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ShareDialogFragmentTest {

    /**
     * Runs before each test. Reflection is the only way in, because the library keeps the cache in
     * a static field with no way to clear it.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // FileProvider keeps its roots in a static cache, while each test gets a new external storage folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Marks pkg as installed in the shadow package manager. When mimeType is non-null, it also
     * registers an activity named pkg + ".Share" that accepts ACTION_SEND for that type. Share
     * intents aimed at pkg then resolve instead of reporting the app as missing. A null mimeType
     * gives an installed package with nothing to share to, which is all the recommendation test
     * needs.
     */
    private static void install(String pkg, String mimeType) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        if (mimeType != null) {
            ComponentName share = new ComponentName(pkg, pkg + ".Share");
            IntentFilter filter = IntentFilter.create(Intent.ACTION_SEND, mimeType);
            // startActivity on an implicit intent only matches filters that carry the default
            // category, so without this line the share target would not resolve.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            // The filter is attached to a registered activity, so the activity must be added
            // first. The "IfNotPresent" form lets the same package be installed twice without a
            // duplicate.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(share);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(share, filter);
        }
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Runs everything queued on the paused main looper, including the fragment transaction that
     * show() only schedules.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks the fragment up by the tag it was shown under, after idling, because show() commits
     * asynchronously. If nothing was committed, the cast yields null and getDialog throws.
     */
    private static Dialog open(HomeActivity home, ShareDialogFragment.ShareType type, String message) {
        ShareDialogFragment.newInstance(type, message).show(home.getSupportFragmentManager(), "Share");
        idle();
        return ((ShareDialogFragment) home.getSupportFragmentManager().findFragmentByTag("Share")).getDialog();
    }

    @Test
    public void gridMenuShareSendsVideoToWhatsapp() throws Exception {
        grantStorage();
        install("com.whatsapp", "video/*");
        // Uses the folder under shadow external storage that the home grid lists, so the new file
        // becomes the grid's first row.
        File folder = new File(Environment.getExternalStorageDirectory(), "FbVideosDownloaded");
        assertTrue(folder.mkdirs());
        assertTrue(new File(folder, "clip.mp4").createNewFile());
        // The shadow retriever matches the data source string exactly, so the key repeats the
        // separator the way the listing joins folder and name. With a single separator, no bitrate
        // or duration would be found.
        String listedPath = folder.getPath() + File.separator + File.separator + "clip.mp4";
        ShadowMediaMetadataRetriever.addMetadata(listedPath, MediaMetadataRetriever.METADATA_KEY_BITRATE, "2048000");
        ShadowMediaMetadataRetriever.addMetadata(listedPath, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // setup() starts the folder scan on the AsyncTask pool. The loop polls every 20 ms until
        // no task is active or queued, and unlike finishLoads it has no time limit.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) Thread.sleep(20);
        // Delivers the results the background task posted, so the grid adapter has its rows before
        // one is tapped.
        idle();
        RecyclerView grid = home.findViewById(R.id.allVideoRecylerView);
        // The row's rl_select view opens the popup menu that ShadowPopupMenu records as the
        // latest.
        grid.getChildAt(0).findViewById(R.id.rl_select).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's click listener directly with the share item rather than clicking the
        // menu view.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.share));
        idle();

        ShareDialogFragment sheet = (ShareDialogFragment) home.getSupportFragmentManager().findFragmentByTag("Share");
        Dialog dialog = sheet.getDialog();
        assertTrue(dialog.isShowing());
        // For a video, the dialog shows the preview area and creates a player, which the next
        // assertion reads through the package-visible field.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.myLayoutAudioPreview).getVisibility());
        assertNotNull(sheet.player);
        dialog.findViewById(R.id.myShareLayoutWhatsapp).performClick();

        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        // The shared file must travel as a content URI from the app's FileProvider, with a read
        // grant, so the receiving app can open it without its own storage permission.
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.drariza.downloader.forfb.fileprovider", uri.getAuthority());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Feeds the player-state callback by hand. After this call the replay button must be
        // visible, and tapping it must hide it again.
        sheet.onPlayerStateChanged(false, 4);
        View replay = dialog.findViewById(R.id.myImageButtonReplay);
        assertEquals(View.VISIBLE, replay.getVisibility());
        replay.performClick();
        assertEquals(View.GONE, replay.getVisibility());

        // The back button dismisses the fragment; the removal is committed only after idle, which
        // is why the tag lookup then finds nothing.
        dialog.findViewById(R.id.myButtonBack).performClick();
        idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("Share"));
    }

    @Test
    public void textSharesWithoutPermissionButFilesNeedIt() {
        // No storage permission is granted in this test, so only the text share is expected to
        // reach an app.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A mail app that only accepts ACTION_SENDTO with a mailto scheme. The dialog's mail
        // intent carries a selector with "mailto:" data, as the check below expects.
        ComponentName mail = new ComponentName("com.mail", "com.mail.Compose");
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(mail, mailto);

        Dialog text = open(home, ShareDialogFragment.ShareType.TEXT, "hello");
        assertEquals("hello", ((TextView) text.findViewById(R.id.myTextViewText)).getText().toString());
        text.findViewById(R.id.myShareLayoutMail).performClick();
        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals("mailto:", sent.getSelector().getDataString());
        assertEquals("hello", sent.getStringExtra(Intent.EXTRA_TEXT));
        // This target is installed after the dialog was built, so the dialog must resolve the
        // package when tapped rather than when it opens.
        install("com.facebook.katana", "text/plain");
        text.findViewById(R.id.myShareLayoutFacebook).performClick();
        sent = shadowOf(home).getNextStartedActivity();
        assertEquals("com.facebook.katana", sent.getPackage());
        assertEquals("hello", sent.getStringExtra(Intent.EXTRA_TEXT));
        // Dismissing and idling removes the old fragment, so the next open() cannot find the text
        // dialog under the same tag.
        text.dismiss();
        idle();

        // The file is never created and storage is not granted. Opening toasts the path check, and
        // tapping More starts nothing and asks for permission instead.
        File file = new File(Environment.getExternalStorageDirectory(), "clip.mp4");
        Dialog video = open(home, ShareDialogFragment.ShareType.VIDEO, file.getPath());
        assertEquals("Check Path", ShadowToast.getTextOfLatestToast());
        video.findViewById(R.id.myShareLayoutMore).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.check_permission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appNotInstalledToasts() throws Exception {
        grantStorage();
        File file = new File(Environment.getExternalStorageDirectory(), "clip.mp4");
        assertTrue(file.createNewFile());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // Here the file exists and permission is granted, but no package is installed for the
        // tapped target, so the only outcome is the not-installed toast.
        Dialog dialog = open(home, ShareDialogFragment.ShareType.VIDEO, file.getPath());
        dialog.findViewById(R.id.myShareLayoutTwitter).performClick();

        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("The app is not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recommendationsShowUpToSixAppsNotInstalled() {
        // Installed without a share filter; being installed is enough to keep it out of the strip.
        install("com.installed", null);
        // A longer package name holding com.app1 doesn't make com.app1 installed.
        install("com.app1.pro", null);
        // Builds a JSON array of eight candidates: the installed package first, then com.app1 to
        // com.app7.
        StringBuilder json = new StringBuilder("[{\"packageName\":\"com.installed\",\"name\":\"Installed\"}");
        for (int i = 1; i <= 7; i++) {
            json.append(",{\"packageName\":\"com.app").append(i).append("\",\"name\":\"App ").append(i).append("\"}");
        }
        // Stored under "dude_list" with the feature flag on before the activity starts, so the
        // first dialog already sees them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("dude_list", json.append("]").toString())
                .putBoolean("recommendation_enabled", true).apply();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        Dialog dialog = open(home, ShareDialogFragment.ShareType.TEXT, "hello");
        LinearLayout rows = dialog.findViewById(R.id.myLayoutRecoment);
        assertEquals(View.VISIBLE, rows.getVisibility());
        // Seven candidates remain once the installed one is dropped, and the strip holds six rows.
        assertEquals(6, rows.getChildCount());
        for (int i = 0; i < 6; i++) {
            assertFalse(((RecommendationView) rows.getChildAt(i)).dude.getPackageName().equals("com.installed"));
        }
        // A row tap opens an ACTION_VIEW intent whose data ends with the row's package id.
        rows.getChildAt(0).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().endsWith("id=com.app1"));
        dialog.dismiss();
        idle();

        // With nine candidates the window of six starts at random and can reach the last one:
        // a start of 3 in 0..3 each draw, so 100 draws all miss it with odds below 1e-12.
        PreferenceManager.getDefaultSharedPreferences(home).edit()
                .putString("dude_list", json.insert(json.length() - 1, ",{\"packageName\":\"com.app8\"},{\"packageName\":\"com.app9\"}").toString()).apply();
        // Each pass opens a new dialog, so the window position is drawn again. The loop stops as
        // soon as the last candidate appears.
        boolean shownLast = false;
        for (int draw = 0; draw < 100 && !shownLast; draw++) {
            Dialog again = open(home, ShareDialogFragment.ShareType.TEXT, "hello");
            LinearLayout window = again.findViewById(R.id.myLayoutRecoment);
            // Index 5 is the sixth and last row of the window.
            shownLast = ((RecommendationView) window.getChildAt(5)).dude.getPackageName().equals("com.app9");
            again.dismiss();
            idle();
        }
        assertTrue(shownLast);

        // With the flag off, the strip is hidden and gets no rows, even though "dude_list" still
        // holds nine candidates.
        PreferenceManager.getDefaultSharedPreferences(home).edit().putBoolean("recommendation_enabled", false).apply();
        LinearLayout none = open(home, ShareDialogFragment.ShareType.TEXT, "hello").findViewById(R.id.myLayoutRecoment);
        assertEquals(View.GONE, none.getVisibility());
        assertEquals(0, none.getChildCount());
    }
}
