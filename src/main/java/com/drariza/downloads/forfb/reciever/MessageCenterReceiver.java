/*
 * Stores incoming messages from a broadcast in a JSON list kept in app preferences, newest first:
 * onReceive pulls a parcelable message out of a nested bundle, hands it to addMessage, then
 * disables this receiver component.
 */
package com.drariza.downloads.forfb.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import creactivetoolsever.bananaone.data.model.MessageBot;

import app.util.PermissionHelper;
import app.util.AppPreferences;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MessageCenterReceiver extends BroadcastReceiver {
    /**
     * Puts the message at the front of the stored message list, keeping at most 30 older entries.
     */
    public final void addMessage(Context context, MessageBot msg) {
        Gson gson = new Gson();
        Type listType = new TypeToken<List<MessageBot>>() {
        }.getType();
        List<MessageBot> list = new ArrayList<>();
        // The stored JSON is read back whole and the list rebuilt from it; an empty string leaves
        // the list empty, so the first message starts a new list.
        String json = AppPreferences.getInstance(context).getMessagesJson();
        if (Build.VERSION.SDK_INT >= 9) {
            if (!json.isEmpty()) {
                List<MessageBot> oldList = gson.fromJson(json, listType);
                if (oldList != null && !oldList.isEmpty()) {
                    list.addAll(oldList);
                }
            }
        }
        int MAX_ITEMS = 30;
        // Entries from index 30 onward are removed before the insert, so the saved list holds up
        // to 31 items: e.g. 35 stored become 30, then the new message makes 31.
        if (list.size() > MAX_ITEMS) {
            for (int j = list.size() - 1; j >= MAX_ITEMS; j--) {
                list.remove(j);
            }
        }
        if (!list.isEmpty()) {
            list.add(0, msg);
        } else {
            list.add(msg);
        }
        String newMsgJson = gson.toJson(list);
        AppPreferences.getInstance(context).setMessagesJson(newMsgJson);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getExtras() != null) {
            Bundle bundle = intent.getBundleExtra("MessageData");
            MessageBot message = bundle.getParcelable("MessageData");
            if (message != null) {
                message.getActionType();
                addMessage(context, message);
            }
        }
        // Runs once the intent has been handled, whether or not it carried a message, so the
        // receiver turns itself off after an intent reaches it.
        PermissionHelper.disableReceiver(context, MessageCenterReceiver.class);
    }

}
