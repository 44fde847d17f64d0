/*
 * Robolectric tests cover the in-app browser: page loading and URL routing in its WebViewClient,
 * toolbar navigation, the download dialog that the page's JavaScript bridge opens, and the storage
 * permission flow that runs before a download is queued. Each test reaches the browser the way a
 * user does, through the home screen's browser button. Paths that need the network either use a
 * LocalServer serving byte bodies from a map, or a closed local port from closedService; the
 * download_service_url preference points at one or the other. Background work is awaited by
 * waitUntil, which keeps idling the main looper, and assertQueued reads queued downloads back from
 * the shadow DownloadManager.
 */
package com.drariza.downloads.forfb.activity.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.drariza.downloader.forfb.R;
import com.drariza.downloads.forfb.activity.game.AllGameActivity;
import com.drariza.downloads.forfb.activity.more.MoreAppActivity;
import com.drariza.downloads.forfb.video.CustomVideoPlayerActivity;
import com.drariza.downloads.forfb.video.VideoFolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.dornerio.LocalServer;
import app.dornerio.Md5Util;
import app.dornerio.PrefsUtil;
import app.video.dialog.DownloadDialog;
import app.video.dialog.DownloadingDialog;
import app.video.dialog.HelpDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserActivityTest {

    /**
     * The activity's own permission array. Tests grant it and answer permission requests with it,
     * so the two always match.
     */
    static final String[] STORAGE = WebBrowserActivity.storagePermissions;

    /**
     * Returns the controller instead of the activity, so a test can later drive lifecycle steps
     * such as pause and resume.
     */
    static ActivityController<WebBrowserActivity> openBrowser() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tvBrowser).performClick();
        return Robolectric.buildActivity(WebBrowserActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    @Test
    public void loadsTheSiteInjectsThemeCssAndToolbarOpensScreens() throws Exception {
        WebBrowserActivity browser = openBrowser().get();
        ShadowWebView web = shadowOf(browser.webView);
        // The browser starts at the site root and registers itself as the page's JavaScript
        // interface under FBDownloader, which tapVideo depends on.
        assertEquals("https://m.facebook.com/", web.getLastLoadedUrl());
        assertEquals(browser, web.getJavascriptInterface("FBDownloader"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Util.md5(""));
        // Calling onPageFinished directly makes the browser load a javascript: URL, which is how
        // its script reaches the page.
        web.getWebViewClient().onPageFinished(browser.webView, "https://m.facebook.com/");
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:"));

        click(browser, R.id.imageButtonVideos);
        assertEquals("https://m.facebook.com/watch", web.getLastLoadedUrl());
        assertEquals(VideoFolder.class.getName(), click(browser, R.id.imageButtonTheme).getComponent().getClassName());
        assertEquals(AllGameActivity.class.getName(), click(browser, R.id.imageButtonGame).getComponent().getClassName());
        assertEquals(MoreAppActivity.class.getName(), click(browser, R.id.imageButtonMore).getComponent().getClassName());
        click(browser, R.id.imageHelp);
        assertTrue(ShadowDialog.getLatestDialog() instanceof HelpDialog);

        Intent paste = click(browser, R.id.imageButtonPlus);
        assertEquals(PasteLinkActivity.class.getName(), paste.getComponent().getClassName());
        // Feeding back the paste screen's result loads the returned VideosUrl in the web view.
        shadowOf(browser).receiveResult(paste, Activity.RESULT_OK, new Intent().putExtra("VideosUrl", "https://m.facebook.com/story/1"));
        assertEquals("https://m.facebook.com/story/1", web.getLastLoadedUrl());

        click(browser, R.id.imageMenuLeft);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void otherSitesOpenOutsideMessengerLinkLoadsMessagesAndBackGoesBack() {
        WebBrowserActivity browser = openBrowser().get();
        ShadowWebView web = shadowOf(browser.webView);
        // For a foreign host the web view keeps its last URL, and an ACTION_VIEW intent hands the
        // link to another app. URLs on the site load in place.
        web.getWebViewClient().shouldOverrideUrlLoading(browser.webView, "https://example.org/page");
        assertEquals("https://m.facebook.com/", web.getLastLoadedUrl());
        Intent outside = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://example.org/page", outside.getDataString());
        web.getWebViewClient().shouldOverrideUrlLoading(browser.webView, "https://m.facebook.com/groups/1");
        assertEquals("https://m.facebook.com/groups/1", web.getLastLoadedUrl());

        // A messenger intent URL is not handed out. The browser loads the site's messages page in
        // its place.
        web.getWebViewClient().shouldOverrideUrlLoading(browser.webView, "intent://user/1#Intent;scheme=fb-messenger;end");
        assertEquals("https://m.facebook.com/messages/", web.getLastLoadedUrl());
        // Two history entries give the web view a page to go back to, so the first back press
        // calls goBack and the second one finishes the activity.
        web.pushEntryToHistory("https://m.facebook.com/");
        web.pushEntryToHistory("https://m.facebook.com/messages/");
        browser.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void tappedVideoIsQueuedInHdOrAudioAndDownloadCompleteClosesTheProgress() throws Exception {
        Map<String, byte[]> bodies = new HashMap<>();
        try (LocalServer server = new LocalServer(bodies)) {
            bodies.put("/v.mp4", new byte[2048]);
            bodies.put("/a.mp3", new byte[3000]);
            // The fake service page is a downloadSection table whose rows hold quality, size and
            // link. The audio row gives N/A as its size.
            bodies.put("/download", ("<div class='downloadSection'><table><tr><th>q</th></tr>"
                    + "<tr><td>HD</td><td>12.5 MB</td><td><a href='" + server.url("/hd.mp4") + "'>d</a></td></tr>"
                    + "<tr><td>Audio</td><td>N/A</td><td><a href='" + server.url("/a.mp3") + "'>d</a></td></tr>"
                    + "</table></div>").getBytes(StandardCharsets.UTF_8));
            PrefsUtil.put("download_service_url", server.url("/download"));
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
            WebBrowserActivity browser = openBrowser().get();

            DownloadDialog dialog = tapVideo(browser, server.url("/v.mp4"), "42");
            waitUntil(() -> dialog.audioExtraText.length() > 0 && dialog.hdExtraText.length() > 0);
            // The 2048 bytes served at /v.mp4 display as 2.05kB, so sizes are counted in units of
            // 1000 bytes with two decimals. The 3000-byte audio file likewise gives 3.00kB.
            assertEquals(" (2.05kB)", dialog.hdExtraText.getText().toString());
            assertEquals("12.5 MB", dialog.audioSizeText.getText().toString());
            assertEquals(" (3.00kB)", dialog.audioExtraText.getText().toString());
            dialog.hdButton.performClick();

            // HD queues the link from the table's HD row, not the tapped source, into an HD_FB
            // file under FbVideosDownloaded.
            assertQueued(browser, server.url("/hd.mp4"), "FbVideosDownloaded/HD_FB", ".mp4");
            Dialog downloading = ShadowDialog.getLatestDialog();
            assertTrue(downloading instanceof DownloadingDialog && downloading.isShowing());
            // Idling the looper delivers the download-complete broadcast, and that broadcast
            // closes the progress dialog.
            browser.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(downloading.isShowing());

            DownloadDialog again = tapVideo(browser, server.url("/v.mp4"), "43");
            waitUntil(() -> again.audioExtraText.length() > 0 && again.hdExtraText.length() > 0);
            again.audioButton.performClick();
            assertQueued(browser, server.url("/a.mp3"), "FbVideosDownloaded/Audio_FB", ".mp3");
        }
    }

    @Test
    public void failedServiceDisablesHdAndAudioAndSdWaitsForStoragePermission() throws Exception {
        WebBrowserActivity browser = openBrowser().get();
        // Nothing listens on the closed port, so the service call fails, HD and audio are
        // disabled, and the audio progress is hidden.
        String closed = closedService();
        DownloadDialog dialog = tapVideo(browser, closed + "/v.mp4", "7");
        waitUntil(() -> !dialog.hdButton.isEnabled() && !dialog.audioButton.isEnabled());
        assertEquals(View.GONE, dialog.audioProgress.getVisibility());
        // Watch works without the service and starts the player with the tapped source as the
        // video extra.
        dialog.watchButton.performClick();
        Intent player = shadowOf(browser).getNextStartedActivity();
        assertEquals(CustomVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(closed + "/v.mp4", player.getStringExtra("video"));

        DownloadDialog again = tapVideo(browser, closed + "/v.mp4", "7");
        waitUntil(() -> !again.hdButton.isEnabled());
        // SD does not queue without storage permission. It requests the permission with code
        // 10101, the same code the test answers with below.
        again.sdButton.performClick();
        assertEquals(10101, shadowOf(browser).getLastRequestedPermission().requestCode);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        browser.onRequestPermissionsResult(10101, STORAGE, denied);
        // After a denial, the alert's negative button opens the app's settings page, which is
        // addressed by a package: URI.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("package:" + browser.getPackageName(), shadowOf(browser).getNextStartedActivity().getDataString());

        // The grant is made before the result is delivered, so the real permission state agrees
        // with the granted array. The pending SD download then queues.
        shadowOf(browser.getApplication()).grantPermissions(STORAGE);
        browser.onRequestPermissionsResult(10101, STORAGE, new int[]{0, 0});
        assertQueued(browser, closed + "/v.mp4", "FbVideosDownloaded/SD_FB", ".mp4");

        // Hidden SD and HD stay hidden; with no listener, audio only closes the dialog.
        DownloadDialog bare = new DownloadDialog(browser, true, false, false, 0, closed + "/v.mp4", "7");
        assertEquals(View.GONE, bare.sdButton.getVisibility());
        assertEquals(View.GONE, bare.hdButton.getVisibility());
        bare.show();
        // Set by hand so the audio button has a link to act on.
        bare.audioLink = closed + "/a.mp3";
        bare.audioButton.performClick();
        assertFalse(bare.isShowing());
    }

    @Test
    public void storageGrantedForAnImageQueuesNoEarlierVideo() {
        // An HD link saved earlier must stay unqueued when the permission result arrives for an
        // image save.
        PrefsUtil.put("HD_VIDEO_LINK", "https://127.0.0.1/earlier.mp4");
        WebBrowserActivity browser = openBrowser().get();
        shadowOf(browser.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "https://127.0.0.1/p.jpg"));
        browser.openContextMenu(browser.webView);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(10101, shadowOf(browser).getLastRequestedPermission().requestCode);
        shadowOf(browser.getApplication()).grantPermissions(STORAGE);
        browser.onRequestPermissionsResult(10101, STORAGE, new int[]{0, 0});
        // Zero requests: after the image flow's grant, neither the image nor the earlier video is
        // queued.
        assertEquals(0, shadowOf((DownloadManager) browser.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void copyrightedHostIsRefused() throws Exception {
        // Were it not refused, it would only reach this machine. Help was closed before.
        PrefsUtil.put("ShowHelp", false);
        // Help is already off, so any dialog here would have to be the download dialog. The
        // refused host sits in the path of a closed local port.
        tapVideo(openBrowser().get(), closedService() + "/www.youtube.com/v.mp4", "1");
        assertEquals("Cannot download copyrighted material", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void longPressOnImageQueuesItIntoFacebookPhoto() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        WebBrowserActivity browser = openBrowser().get();
        // The unparsable URL produces the error toast. The valid one produces the success toast
        // and a queued request into FacebookPhoto.
        for (String url : new String[]{"not a url", "https://127.0.0.1/p.jpg"}) {
            shadowOf(browser.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
            browser.openContextMenu(browser.webView);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        }
        assertEquals("Image Downloaded Successfully...", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.showedToast("Image Download Error..."));
        assertQueued(browser, "https://127.0.0.1/p.jpg", "FacebookPhoto/fb_", ".jpg");
    }

    @Test
    public void clipboardLinkOfTheSiteShowsThePasteHint() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://www.facebook.com/watch/?v=1"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvPaste).getVisibility());
        ActivityController<WebBrowserActivity> browser = openBrowser();
        assertEquals(View.VISIBLE, browser.get().pasteTextView.getVisibility());

        clipboard.setPrimaryClip(ClipData.newPlainText("link", "www.facebook.com/watch"));
        // Pausing and resuming makes the browser check the clipboard again. A link without a
        // scheme does not count, so the hint hides.
        browser.pause().resume();
        assertEquals(View.GONE, browser.get().pasteTextView.getVisibility());
    }

    /**
     * Returns the intent the click started, or null when nothing was started.
     */
    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The page calls processVideo on its JavaScript thread. */
    static DownloadDialog tapVideo(WebBrowserActivity browser, String src, String id) throws Exception {
        // Joining the thread and then idling the main looper lets work that processVideo posted,
        // such as showing the dialog, run before the latest dialog is read.
        Thread page = new Thread(() -> ((WebBrowserActivity) shadowOf(browser.webView).getJavascriptInterface("FBDownloader")).processVideo(src, id));
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
        return (DownloadDialog) ShadowDialog.getLatestDialog();
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to 1500 rounds, about 30 seconds, idling the main looper each
        // round so results posted from background threads get applied. The final assert fails the
        // test on timeout.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Points the download service at a closed port of this machine, whose base url it returns. */
    static String closedService() throws Exception {
        // Port 0 binds a free port. Closing the socket on return leaves nothing listening there,
        // so connections to it fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            String closed = "https://127.0.0.1:" + socket.getLocalPort();
            PrefsUtil.put("download_service_url", closed + "/download");
            return closed;
        }
    }

    static void assertQueued(Activity activity, String url, String namePrefix, String extension) {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // Only the most recent request is checked. Its path must start with external storage plus
        // the folder and name prefix and end with the extension; the middle of the name is left
        // free.
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(downloads.getRequestCount() - 1));
        assertEquals(url, request.getUri().toString());
        String path = request.getDestination().getPath();
        assertTrue(path, path.startsWith(Environment.getExternalStorageDirectory() + "/" + namePrefix) && path.endsWith(extension));
    }
}
