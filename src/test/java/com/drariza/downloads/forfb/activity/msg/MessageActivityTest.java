/*
 * Robolectric tests for the message list screen on a fixed 360 by 640 dp configuration. Messages
 * are stored in AppPreferences as a Gson JSON list before the screen opens, and are read back
 * afterwards to see which ones it marked read. Helpers open the screen and idle the main looper,
 * find a row's title in the RecyclerView, check whether that title is bold, and read texts from
 * the detail dialog fragment tagged Message_detail. The tests cover opening from home, a message
 * passed as the MessageData extra, HTML content, marking everything read, the empty state and the
 * back button.
 */
package com.drariza.downloads.forfb.activity.msg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drariza.downloader.forfb.R;
import com.drariza.downloads.forfb.activity.home.HomeActivity;
import com.drariza.downloads.forfb.activity.home.WebBrowserActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import app.dornerio.PrefsUtil;
import app.ui.dialog.MessageDetailDialog;
import app.util.AppPreferences;
import creactivetoolsever.bananaone.data.model.MessageBot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MessageActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Android installs the manifest's PicassoProvider before the app starts; Robolectric leaves that to the test. */
    @Before
    public void installPicassoProvider() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Every message shares the same HTML content and action; only the title differs. The button
     * text is built from the title, so title A gives Go A.
     */
    private static MessageBot message(String title, boolean marked, int htmlFlag) {
        MessageBot m = new MessageBot();
        m.setTitle(title);
        m.setContent("<b>Hi</b>");
        m.setBtnText("Go " + title);
        m.setMarked(marked);
        m.setHtmlFlag(htmlFlag);
        m.setActionIntent("com.example.OPEN");
        m.setIcon("file:///no/such/icon.png");
        return m;
    }

    private void store(MessageBot... messages) {
        // Replaces the whole stored list. The argument order is the list order that stored()
        // returns.
        AppPreferences.getInstance(app).setMessagesJson(new Gson().toJson(Arrays.asList(messages)));
    }

    private List<MessageBot> stored() {
        return new Gson().fromJson(AppPreferences.getInstance(app).getMessagesJson(),
                new TypeToken<List<MessageBot>>() {}.getType());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles after setup so work posted during creation, such as showing the dialog for an extra,
     * has run before the test looks.
     */
    private static MessageActivity open(Intent intent) {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static TextView rowTitle(MessageActivity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.recycleview);
        // The first message sits at adapter position 1, so message row n maps to position n + 1.
        return list.findViewHolderForAdapterPosition(row + 1).itemView.findViewById(R.id.myTextViewTitle);
    }

    private static boolean bold(MessageActivity activity, int row) {
        Typeface typeface = rowTitle(activity, row).getTypeface();
        // A title with no typeface counts as not bold. Unread messages are expected to be shown
        // bold.
        return typeface != null && typeface.getStyle() == Typeface.BOLD;
    }

    private static DialogFragment dialog(MessageActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Message_detail");
    }

    private static String dialogText(MessageActivity activity, int id) {
        return ((TextView) dialog(activity).getDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void homeOpensListAndTappedMessageIsReadShownAndHandedOn() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        store(message("A", false, 0), message("B", true, 0));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.imageNotify).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());

        MessageActivity activity = open(next);
        // Unread A is bold; B, stored as marked, is not.
        assertTrue(bold(activity, 0));
        assertFalse(bold(activity, 1));

        ((View) rowTitle(activity, 0).getParent()).performClick();
        idle();
        assertTrue(stored().get(0).isMarked());
        assertFalse(bold(activity, 0));
        assertEquals("A", dialogText(activity, R.id.myTextViewTitle));
        assertEquals("Go A", dialogText(activity, R.id.myButtonAction));

        // The action button starts an intent carrying the message's action string and the message
        // itself as a parcelable extra. The dialog is then gone.
        dialog(activity).getDialog().findViewById(R.id.myButtonAction).performClick();
        idle();
        Intent action = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.OPEN", action.getAction());
        assertEquals("A", ((MessageBot) action.getParcelableExtra("MessageData")).getTitle());
        assertNull(dialog(activity));
    }

    @Test
    public void messageDataExtraOpensThatMessageOnce() {
        MessageBot pushed = message("A", false, 0);
        assertEquals("A", dialogText(open(new Intent(app, MessageActivity.class).putExtra("MessageData", pushed)), R.id.myTextViewTitle));
        // No assertion follows, so all this requires is that showing a dialog built from null does
        // not throw.
        MessageDetailDialog.newInstance(null).show(open(new Intent(app, MessageActivity.class)).getSupportFragmentManager(), "none");
        idle();
        // The pushed message is stored second. Its stored copy at index 1 is the one marked read,
        // not the first entry.
        store(message("B", true, 0), pushed);
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class,
                new Intent(app, MessageActivity.class).putExtra("MessageData", pushed)).setup();
        idle();
        assertEquals("A", dialogText(controller.get(), R.id.myTextViewTitle));
        assertTrue(stored().get(1).isMarked());

        dialog(controller.get()).dismiss();
        // The resumed screen still holds the same extra, yet the dialog does not come back, so the
        // extra is acted on only once.
        controller.pause().resume();
        idle();
        assertNull(dialog(controller.get()));
    }

    @Test
    public void contentIsHtmlOnlyWithFlagOne() {
        store(message("plain", false, 0), message("html", false, 1));
        MessageActivity activity = open(new Intent(app, MessageActivity.class));

        ((View) rowTitle(activity, 0).getParent()).performClick();
        idle();
        // Flag 0 shows the markup as raw text. Flag 1 renders it as HTML, which leaves only Hi.
        assertEquals("<b>Hi</b>", dialogText(activity, R.id.myTextViewDes));
        dialog(activity).dismiss();
        idle();
        ((View) rowTitle(activity, 1).getParent()).performClick();
        idle();
        assertEquals("Hi", dialogText(activity, R.id.myTextViewDes));
    }

    @Test
    public void markAllReadSavesEveryMessage() {
        store(message("A", false, 0), message("B", false, 0));
        MessageActivity activity = open(new Intent(app, MessageActivity.class));

        shadowOf(activity).clickMenuItem(R.id.action_mark);

        // Both stored entries come back marked, and the toast confirms it.
        assertTrue(stored().get(0).isMarked() && stored().get(1).isMarked());
        assertEquals(app.getString(R.string.mark_all_message_as_read), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noMessagesShowsScanNowAndMarkAllToastsNoMessage() {
        MessageActivity activity = open(new Intent(app, MessageActivity.class));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.myLayoutScanNow).getVisibility());

        shadowOf(activity).clickMenuItem(R.id.action_mark);
        assertEquals(app.getString(R.string.no_message), ShadowToast.getTextOfLatestToast());

        // In the empty state the scan-now button starts the browser and finishes this screen.
        activity.findViewById(R.id.tvScanNow).performClick();
        assertEquals(WebBrowserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithStoredFlagReturnsHomeWithIt() {
        PrefsUtil.put("Message_action_from_message", true);
        MessageActivity activity = open(new Intent(app, MessageActivity.class));

        activity.findViewById(R.id.imageBack).performClick();

        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("Message_action_from_message", false));
        // The read passes a default of true, so false proves the flag was written back as false
        // rather than removed.
        assertFalse(PrefsUtil.getBoolean("Message_action_from_message", true));
        assertTrue(activity.isFinishing());
    }
}
