/*
 * Robolectric tests drive the paste-link screen and the policy screen through full activity
 * lifecycles. Each test builds activities, clicks views by id, and reads the outcome through
 * shadows: the next started intent, the result code and intent, the latest dialog and the latest
 * toast. PrefsUtil preferences steer which branch the screen takes, so a test writes the keys it
 * depends on before the activity is built.
 */
package com.drariza.downloads.forfb.activity.home;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.drariza.downloader.forfb.R;
import com.drariza.downloads.forfb.activity.hello.HelloActivity;
import com.drariza.downloads.forfb.activity.hello.PolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dornerio.PrefsUtil;
import app.video.dialog.HelpDialogAlt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasteLinkActivityTest {
    /**
     * A watch link with a numeric id. It is used both as clipboard content and as typed input, and
     * the screen accepts it.
     */
    private static final String LINK = "https://www.facebook.com/watch/?v=42";

    /**
     * setup() runs create, start and resume, so whatever the screen does on creation has already
     * happened when this returns, such as filling the field from the clipboard or showing help.
     */
    private PasteLinkActivity open(Intent intent) {
        return Robolectric.buildActivity(PasteLinkActivity.class, intent).setup().get();
    }

    /**
     * Must run before the activity is built, because the screen picks up the clipboard's primary
     * clip while it is being created.
     */
    private void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", text));
    }

    @Test
    public void pastedLinkFromHomeOpensTheBrowser() {
        copy(LINK);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.imageAddlink).performClick();
        // Building from the intent that home started keeps whatever home put on it, and that leads
        // to the browser branch. The next test passes an empty intent and gets the result branch
        // instead.
        PasteLinkActivity paste = open(shadowOf(home).getNextStartedActivity());
        assertEquals(LINK, paste.tfLink.getText().toString());

        // The first start shows the help; its exit stops it for later starts.
        HelpDialogAlt help = (HelpDialogAlt) ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.id.exit).performClick();
        // The default passed here is true, so false can only come from the exit click having
        // written the preference.
        assertFalse((Boolean) PrefsUtil.get("ShowHelpPaste", true));

        paste.findViewById(R.id.getVideoBtn).performClick();

        Intent browser = shadowOf(paste).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(LINK, browser.getStringExtra("VideosUrl"));
        assertTrue(paste.isFinishing());
    }

    @Test
    public void withoutFromTheLinkIsReturnedAsResult() {
        // Help is switched off before creation, so no dialog may appear. Theme value 3 is expected
        // to paint the toolbar red.
        PrefsUtil.put("ShowHelpPaste", false);
        PrefsUtil.put("Theme", 3);
        PasteLinkActivity paste = open(new Intent());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Color.RED, ((ColorDrawable) paste.toolbar.getBackground()).getColor());
        paste.tfLink.setText(LINK);

        paste.findViewById(R.id.getVideoBtn).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(paste).getResultCode());
        assertEquals(LINK, shadowOf(paste).getResultIntent().getStringExtra("VideosUrl"));
        assertTrue(paste.isFinishing());
    }

    @Test
    public void otherTextIsRefusedAndClearEmptiesTheField() {
        PasteLinkActivity paste = open(new Intent());
        // A link on another host is refused with a toast, and the screen stays open.
        paste.tfLink.setText("https://example.com/video");
        paste.findViewById(R.id.getVideoBtn).performClick();
        assertEquals("Video link is invalid!", ShadowToast.getTextOfLatestToast());
        assertFalse(paste.isFinishing());

        paste.findViewById(R.id.imageClose).performClick();
        assertEquals("", paste.tfLink.getText().toString());
    }

    @Test
    public void policyShowsTheTermsFromAssets() throws Exception {
        HelloActivity hello = Robolectric.buildActivity(HelloActivity.class).setup().get();
        hello.findViewById(R.id.titlePolicy).performClick();
        Intent intent = shadowOf(hello).getNextStartedActivity();
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, intent).setup().get();

        assertEquals("Terms of service", ((TextView) policy.findViewById(R.id.textTitle)).getText().toString());
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(policy.webView).getLastLoadedUrl());
        // open throws IOException when the asset is absent, so this line fails the test unless the
        // bundled page the web view was pointed at exists.
        policy.getAssets().open("privacy_policy.html").close();
    }
}
