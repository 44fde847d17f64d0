/*
 * Lists bot messages stored as a JSON array in AppPreferences, opens each one in a detail dialog,
 * and can mark all of them as read. onResume reloads the list from storage each time. It then
 * opens any message passed in the "MessageData" extra and clears the intent so that message does
 * not reopen on the next resume. Opening a stored message marks it read and writes the whole list
 * back as JSON, keeping memory and storage in step. A message's action starts an intent whose
 * action string comes from the message, carrying the message as "MessageData".
 */
package com.drariza.downloads.forfb.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drariza.downloader.forfb.R;
import com.drariza.downloads.forfb.activity.home.HomeActivity;
import com.drariza.downloads.forfb.activity.home.WebBrowserActivity;

import creactivetoolsever.bananaone.data.model.MessageBot;
import creactivetoolsever.bananaone.ui.widget.medium.AdaptiveNativeAdsLayout;

import app.analytics.Analytics;

import app.dornerio.PrefsUtil;

import app.callback.LoadCallback;

import app.ui.base.BaseActivity;
import app.ui.dialog.MessageDetailDialog;
import app.ui.messages.MessageAdapter;

import app.util.AdCallbackHelper;
import app.util.AppPreferences;
import app.util.MessageToast;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.lang.reflect.Type;
import java.util.List;

public class MessageActivity extends BaseActivity implements MessageAdapter.OnMessageClickListener, View.OnClickListener {
    public Toolbar toolbar;
    public ImageView backImage;
    public RecyclerView recyclerView;
    public SectionedRecyclerViewAdapter adapter;
    public LinearLayout noMessageLayout;
    public ScrollView scanNowLayout;
    public TextView scanNowText;
    public TextView messageNowText;
    /**
     * Null until stored JSON has been read. Each loadMessages with non-empty JSON replaces it with
     * a freshly deserialized list, so edits persist only through saveMessages.
     */
    public List<MessageBot> messages;
    public AppPreferences messageStore;
    public AdaptiveNativeAdsLayout nativeAdsLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        messageStore = AppPreferences.getInstance(this);
        setupViews();
        Analytics.logEvent("MessageActivity_Start");
    }

    public final void setupViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        backImage = findViewById(R.id.imageBack);
        backImage.setOnClickListener(this);

        recyclerView = findViewById(R.id.recycleview);

        noMessageLayout= findViewById(R.id.myLayoutNoMessage);
        noMessageLayout.setVisibility(View.GONE);
        scanNowLayout=findViewById(R.id.myLayoutScanNow);
        // Both empty-state views start hidden, and loadMessages decides which one to show.
        scanNowLayout.setVisibility(View.GONE);
        scanNowText=findViewById(R.id.tvScanNow);
        messageNowText=findViewById(R.id.tvMessageNow);
        scanNowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing after the start replaces the message screen with the browser instead
                // of stacking the browser on top.
                Intent intent= new Intent(MessageActivity.this,WebBrowserActivity.class);
                MessageActivity.this.startActivity(intent);
                finish();
            }
        });

        nativeAdsLayout = findViewById(R.id.myNativeAdsLayout);
        // The null check lets the screen work without this view. When the view is present, it
        // stays visible only if the ad loads.
        if (nativeAdsLayout != null){
            nativeAdsLayout.setOnLoadedResponse(new LoadCallback() {
                @Override
                public void onSuccess() {
                    nativeAdsLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailed() {
                    nativeAdsLayout.setVisibility(View.GONE);
                }
            });

            nativeAdsLayout.loadAds();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts with no sections; loadMessages adds the single message section after
        // reading storage.
        adapter = new SectionedRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageBack) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The ad result is ignored, and navigation continues at once.
        adHelper.showAdOnBack(new AdCallbackHelper.AdCallback() {
            @Override
            public void onResult(boolean isClose) {
            }
        });
        // When the flag is set, it is cleared and passed to HomeActivity as an extra, so it
        // affects only one return. Otherwise returnToHome(null) just finishes.
        Boolean message = PrefsUtil.get("Message_action_from_message", false);
        if (message){
            PrefsUtil.put("Message_action_from_message",false);
            Bundle bundle = new Bundle();
            bundle.putBoolean("Message_action_from_message",true);
            returnToHome(bundle);
        }else {
            returnToHome(null);
        }
    }

    public final void returnToHome(Bundle bundle) {
        Intent intent = new Intent(this, HomeActivity.class);
        // Without a bundle, no HomeActivity is started and the activity only finishes.
        if (null != bundle){
            intent.putExtras(bundle);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_message, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_mark:
                markAllAsRead();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMessages();
        // This runs after loadMessages, so the search below sees the freshly loaded list.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            MessageBot messageBot = bundle.getParcelable("MessageData");
            if (messageBot != null) {
                // The stored copy of this message is found by its JSON; -1 when none is stored.
                int position = -1;
                for (int i = 0; messages != null && i < messages.size() && position < 0; i++) {
                    // Comparing JSON finds an equal stored message even though the parcelled
                    // object is a separate instance. The loop stops at the first match.
                    if (new Gson().toJson(messages.get(i)).equals(new Gson().toJson(messageBot))) position = i;
                }
                openMessage(messageBot, position);
            }
            // Replacing the intent drops the extras, so returning to this screen later does not
            // open the dialog again.
            setIntent(new Intent());
        }
    }

    public final void loadMessages() {
        Gson gson = new Gson();
        String json = messageStore.getMessagesJson();
        // An empty string means nothing has been saved. In that case messages keeps its previous
        // value, which is null on the first load.
        if (!json.isEmpty()) {
            Type type = new TypeToken<List<MessageBot>>() {}.getType();
            messages = gson.fromJson(json, type);
            // Clearing first keeps exactly one message section, however often onResume runs.
            adapter.removeAllSections();
            if (messages.size() > 0){
                MessageAdapter messageAdapter = new MessageAdapter(context, true, messages, this);
                adapter.addSection(messageAdapter);
                adapter.notifyDataSetChanged();
                noMessageLayout.setVisibility(View.GONE);
                scanNowLayout.setVisibility(View.GONE);
            } else {
                noMessageLayout.setVisibility(View.GONE);
                // An empty stored array and missing JSON both show the scan prompt;
                // noMessageLayout is never shown here.
                scanNowLayout.setVisibility(View.VISIBLE);
            }
        }else {
            noMessageLayout.setVisibility(View.GONE);
            scanNowLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes messages, the same list the section was built from.
        openMessage(messages.get(position), position);
    }

    public final void markAllAsRead() {
        boolean isChanged = false;
        // Covers both a list that was never loaded and a loaded but empty list.
        if (messages == null || messages.isEmpty()) {
            MessageToast.getInstance(MessageActivity.this).show(getString(R.string.no_message));
            return;
        }
        for (int i = 0; i < messages.size(); i++) {
            if (!messages.get(i).isMarked()) {
                messages.get(i).setMarked(true);
                isChanged = true;
            }
        }
        // The list is saved only when at least one message changed, but the confirmation toast is
        // shown either way.
        if (isChanged) {
            adapter.notifyDataSetChanged();
            saveMessages();
        }
        MessageToast.getInstance(MessageActivity.this).show(getString(R.string.mark_all_message_as_read));
    }

    public final void saveMessages() {
        Gson gson = new Gson();
        String json = gson.toJson(messages);
        AppPreferences.getInstance(context).setMessagesJson(json);
    }
    public final void openMessage(MessageBot messageBot, int position) {
        // Marks the stored entry at position rather than the passed object, because the passed
        // object may be a separate copy. Position -1 means there is no stored copy, so nothing is
        // marked or saved.
        if (!messageBot.isMarked() && position >= 0) {
            messages.get(position).setMarked(true);
            adapter.notifyDataSetChanged();
            saveMessages();
        }
        MessageDetailDialog dialog = MessageDetailDialog.newInstance(messageBot);
        dialog.setListener(new MessageDetailDialog.OnActionListener() {
            @Override
            public void onAction(MessageBot messageBot) {
                // A null or empty action string starts nothing.
                if (messageBot.getActionIntent() != null && !messageBot.getActionIntent().isEmpty()){
                    Bundle messageData = new Bundle();
                    messageData.putParcelable("MessageData",messageBot);
                    startActivity(new Intent(messageBot.getActionIntent()).putExtras(messageData));
                }
            }
        });

        dialog.show(getSupportFragmentManager(), "Message_detail");
    }
}
