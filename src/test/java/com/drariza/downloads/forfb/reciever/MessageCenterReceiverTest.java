/*
 * Checks that MessageCenterReceiver puts a pushed message at the front of the message list kept as
 * JSON in AppPreferences, keeps at most thirty older entries, and disables its own component after
 * the first push. store() seeds the preference with messages titled old0, old1 and so on, and
 * push() broadcasts one new message. stored() decodes the list back so tests can check order by
 * index, and receivers() counts how many components the package manager would still deliver to.
 */
package com.drariza.downloads.forfb.reciever;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.util.AppPreferences;
import creactivetoolsever.bananaone.data.model.MessageBot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static MessageBot message(String title) {
        MessageBot m = new MessageBot();
        m.setTitle(title);
        return m;
    }

    private void store(int count) {
        List<MessageBot> list = new ArrayList<>();
        // Titles carry their index, so the asserts can tell from a position which old entries
        // survived.
        for (int i = 0; i < count; i++) list.add(message("old" + i));
        AppPreferences.getInstance(app).setMessagesJson(new Gson().toJson(list));
    }

    private List<MessageBot> stored() {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // MessageBot objects rather than maps.
        return new Gson().fromJson(AppPreferences.getInstance(app).getMessagesJson(),
                new TypeToken<List<MessageBot>>() {}.getType());
    }

    /** Sent as the push service would: an explicit intent whose "MessageData" bundle holds the message. */
    private void push(String title) {
        Bundle data = new Bundle();
        data.putParcelable("MessageData", message(title));
        app.sendBroadcast(new Intent().setClass(app, MessageCenterReceiver.class).putExtra("MessageData", data));
        // Broadcast delivery is queued on the main looper; idling runs onReceive before push
        // returns, so asserts see the stored result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many receivers the system would deliver the push to (Robolectric itself ignores the enabled state). */
    private int receivers() {
        return app.getPackageManager().queryBroadcastReceivers(new Intent().setClass(app, MessageCenterReceiver.class), 0).size();
    }

    @Test
    public void enabledAtStartStoresOneMessageFirstThenDisablesItself() {
        store(1);
        // The receiver starts enabled, so exactly one matching receiver is found.
        assertEquals(1, receivers());

        push("new");

        List<MessageBot> list = stored();
        assertEquals(2, list.size());
        // The new message is at index 0 and the old one follows it, so the push prepends to the
        // list.
        assertEquals("new", list.get(0).getTitle());
        assertEquals("old0", list.get(1).getTitle());
        // Zero receivers after one push shows the receiver turned its component off.
        assertEquals(0, receivers());
    }

    @Test
    public void olderMessagesAreTrimmedToThirtyBeforeTheNewOne() {
        store(35);

        push("new");

        List<MessageBot> list = stored();
        // Thirty-five stored plus one pushed gives 31: the new message plus thirty old ones.
        assertEquals(31, list.size());
        assertEquals("new", list.get(0).getTitle());
        // Index 30 holding old29 means old0 to old29 are kept and old30 to old34 are dropped.
        assertEquals("old29", list.get(30).getTitle());
    }
}
