/*
 * Tests HomeActivity's buttons and its exit dialog. With the default shadow connectivity, each
 * button starts its screen; with no active network, the game button shows an error dialog instead.
 * The help dialog's exit stores "ShowHelp" false, which stops the browser from showing help on
 * later starts. A back press opens exitDialog, whose three buttons keep the app, rate it, or
 * finish it. Rating opens the store page or the link stored under "rate_info".
 */
package com.drariza.downloads.forfb.activity.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.drariza.downloader.forfb.R;
import com.drariza.downloads.forfb.activity.game.AllGameActivity;
import com.drariza.downloads.forfb.activity.more.MoreAppActivity;
import com.drariza.downloads.forfb.activity.msg.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.dornerio.PrefsUtil;
import app.video.dialog.HelpDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeButtonsTest {

    private HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Throws if the tap started nothing, because the next started intent would be null.
     */
    private String opened(HomeActivity home, int buttonId) {
        home.findViewById(buttonId).performClick();
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Idles after the click so the dialog's dismissal and any posted work run before the caller
     * checks.
     */
    private void click(androidx.appcompat.app.AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buttonsOpenTheirScreensWhenConnected() {
        HomeActivity home = home();
        assertEquals(WebBrowserActivity.class.getName(), opened(home, R.id.tvBrowser));
        assertEquals(AllGameActivity.class.getName(), opened(home, R.id.imageButtonGame));
        assertEquals(MoreAppActivity.class.getName(), opened(home, R.id.moreLayout));
        assertEquals(MessageActivity.class.getName(), opened(home, R.id.imageNotify));
        home.findViewById(R.id.imageAddlink).performClick();
        Intent paste = shadowOf(home).getNextStartedActivity();
        assertEquals(PasteLinkActivity.class.getName(), paste.getComponent().getClassName());
        // The paste screen is told where it was opened from through the "from" extra, here 1.
        assertEquals(1, paste.getIntExtra("from", 0));
    }

    @Test
    public void offlineButtonShowsTheNetworkError() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports being offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        HomeActivity home = home();
        home.findViewById(R.id.imageButtonGame).performClick();

        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(home.getString(R.string.network_error_checknetwork),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void helpExitStoresShowHelpFalse() {
        // While ShowHelp is true the browser opens its help on start.
        Robolectric.buildActivity(WebBrowserActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HelpDialog);

        // The home help button opens a new HelpDialog, which becomes the latest dialog.
        home().findViewById(R.id.btnHelp).performClick();
        HelpDialog help = (HelpDialog) ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());

        help.findViewById(R.id.exit).performClick();

        assertFalse(help.isShowing());
        assertFalse((Boolean) PrefsUtil.get("ShowHelp", true));
        Robolectric.buildActivity(WebBrowserActivity.class).setup();
        // The later browser start shows no new dialog, so the latest is still the one just closed.
        assertSame(help, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backAsksToExitAndRatesThroughTheStoreOrTheConfiguredLink() {
        HomeActivity home = home();
        home.onBackPressed();
        androidx.appcompat.app.AlertDialog dialog = home.exitDialog.dialog;
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(R.string.exit_app), ((TextView) dialog.findViewById(R.id.myTextViewTitle)).getText().toString());
        List<Integer> colors = new ArrayList<>();
        // colors holds resource ids. They are resolved to ARGB values, and the icon background
        // must match one of them.
        for (int color : home.exitDialog.colors) colors.add(home.getResources().getColor(color));
        assertTrue(colors.contains(((ColorDrawable) dialog.findViewById(R.id.myLayoutIcon).getBackground()).getColor()));

        // The negative button only closes the dialog; the same dialog object is shown again on the
        // next back press.
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // Without "rate_info", rating opens the store details page for this app's own package.
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=" + home.getPackageName()));

        home.onBackPressed();
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());

        // A link stored in "rate_info" replaces the store page for rating in activities started
        // afterwards.
        PrefsUtil.put("rate_info", "{\"link\":\"https://rate.example/app\"}");
        HomeActivity configured = home();
        configured.onBackPressed();
        click(configured.exitDialog.dialog, DialogInterface.BUTTON_NEUTRAL);
        assertEquals("https://rate.example/app", shadowOf(configured).getNextStartedActivity().getDataString());
    }
}
