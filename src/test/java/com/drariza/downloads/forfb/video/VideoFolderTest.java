/*
 * Tests VideoFolder, the list of downloaded media. It covers opening it from the browser's theme
 * button, the play, share and delete row actions, and the storage-permission flow. It borrows
 * media, pick and finishLoads from HomeActivityGridTest to create a file, pick a menu item on a
 * row, and wait for background loading. Permissions are requested under code 10101. Denial shows
 * "Permission denied!" with a "Try again" dialog. When no rationale is due, the same button opens
 * the app's settings page instead of asking again.
 */
package com.drariza.downloads.forfb.video;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.drariza.downloader.forfb.R;
import com.drariza.downloads.forfb.activity.home.WebBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.ui.dialog.ShareDialogFragment;

import static com.drariza.downloads.forfb.activity.home.HomeActivityGridTest.finishLoads;
import static com.drariza.downloads.forfb.activity.home.HomeActivityGridTest.media;
import static com.drariza.downloads.forfb.activity.home.HomeActivityGridTest.pick;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoFolderTest {

    /**
     * The order matters, since the requested permissions are compared element by element with
     * assertArrayEquals.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void browserOpensFolderWithRowMenu() throws Exception {
        // Storage is granted before any activity starts, so VideoFolder can list files at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Creates the media file that becomes row 0 of the list.
        File video = media("a.mp4", 1_000_000_000_000L, "3725000");
        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class).setup().get();
        browser.findViewById(R.id.imageButtonTheme).performClick();
        // The intent the browser fired is reused to launch VideoFolder, as the system would.
        VideoFolder folder = Robolectric.buildActivity(VideoFolder.class, shadowOf(browser).getNextStartedActivity()).setup().get();
        // Loading runs in the background; it must finish before videoItems is read.
        finishLoads();
        // The row subtitle holds the file path that both play and share must receive.
        String path = folder.videoItems.get(0).getSubtitle();

        pick(folder.recyclerView, 0, R.id.play);
        Intent play = shadowOf(folder).getNextStartedActivity();
        assertEquals(CustomVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(path, play.getStringExtra("video"));

        pick(folder.recyclerView, 0, R.id.share);
        ShareDialogFragment share = (ShareDialogFragment) folder.getSupportFragmentManager().findFragmentByTag("Share");
        // The share dialog is found by its "Share" tag and gets the path under "KEY_PATH".
        assertEquals(path, share.getArguments().getString("KEY_PATH"));
        share.dismiss();

        // The delete confirmation is an androidx AlertDialog whose neutral button confirms. The
        // permission dialogs below are platform AlertDialogs.
        pick(folder.recyclerView, 0, R.id.delete);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Idling runs the posted deletion work, so the file check, the toast and the empty-list
        // message can be asserted.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(video.exists());
        assertEquals("Deleted: a.mp4", ShadowToast.getTextOfLatestToast());
        // With the only file deleted, the list is empty and "No Item" is shown.
        assertTrue(folder.noItemsText.isShown());
        assertEquals("No Item", folder.noItemsText.getText().toString());
    }

    @Test
    public void deniedStorageOffersRetryAndLoadsOnceGranted() throws Exception {
        // No grant here, so the storage permissions start out denied.
        media("a.mp4", 1_000_000_000_000L, "3725000");
        VideoFolder folder = Robolectric.buildActivity(VideoFolder.class).setup().get();

        assertTrue(folder.noItemsText.isShown());
        assertEquals("Permission denied!", folder.noItemsText.getText().toString());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Try again", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Pressing "Try again" should request both permissions again.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(folder).getLastRequestedPermission();
        // The code must be 10101, because the result is fed back under that code below.
        assertEquals(10101, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);

        // Granting in the app as well keeps the permission state in line with the granted results
        // passed next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        folder.onRequestPermissionsResult(10101, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        finishLoads();

        // Once granted, the single media file is loaded into the list.
        assertEquals(1, folder.recyclerView.getAdapter().getItemCount());
        assertFalse(folder.noItemsText.isShown());
    }

    @Test
    public void deniedWithRationaleRetriesAndWithoutOffersSettings() {
        // A rationale is set as due for both permissions before the activity starts.
        for (String permission : STORAGE) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        VideoFolder folder = Robolectric.buildActivity(VideoFolder.class).setup().get();
        // In this rationale case, setup already leaves a permission request with code 10101.
        ShadowActivity.PermissionsRequest first = shadowOf(folder).getLastRequestedPermission();
        assertEquals(10101, first.requestCode);

        // A plain denial: a rationale is due and the system can still ask.
        folder.onRequestPermissionsResult(10101, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Try again", retry.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        retry.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A different request object shows that "Try again" asked again rather than reusing the
        // first request.
        assertNotSame(first, shadowOf(folder).getLastRequestedPermission());

        // "Don't ask again": no rationale, so only the settings page can grant it.
        for (String permission : STORAGE) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
        }
        // With no rationale due, the same denial is now answered by sending the user to settings.
        folder.onRequestPermissionsResult(10101, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent settings = shadowOf(folder).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data is "package:" plus this app's package name, the form the app details settings
        // screen takes.
        assertEquals("package:" + folder.getPackageName(), settings.getDataString());
    }
}
