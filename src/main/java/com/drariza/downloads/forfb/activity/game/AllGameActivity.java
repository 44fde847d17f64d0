/*
 * Screen that shows a list of games and launches the one the user picks. setupViews installs the
 * toolbar, connects the back image and places a configured GameAdapter into the content container
 * through a fragment transaction. Tapping a game first shows an interstitial, then starts
 * GamePlayActivity with the item's fields as extras. System back, the toolbar home button and the
 * back image all go through onBackPressed, which shows a back interstitial and finishes in its
 * callback.
 */
package com.drariza.downloads.forfb.activity.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.drariza.downloader.forfb.R;

import creactivetoolsever.bananaone.ui.screen.GamePlayActivity;

import androidx.fragment.app.FragmentTransaction;

import app.ui.base.BaseActivity;

import common.lib.ui.feature.game.GameAdapter;

import common.lib.ui.feature.game.model.GameItem;

import app.util.AdCallbackHelper;

public class AllGameActivity extends BaseActivity implements View.OnClickListener {
    public Toolbar toolbar;
    public ImageView backButton;
    public GameAdapter gameAdapter;

    @Override
    public void onBackPressed() {
        // finish runs whatever the success flag is, so the screen closes whether or not the ad was
        // shown.
        adHelper.showBackInterstitial(new AdCallbackHelper.AdCallback() {
            @Override
            public void onResult(boolean success) {
                AllGameActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the imageBack id is handled; clicks from any other view do nothing.
        switch (view.getId()) {
            case R.id.imageBack: {
                onBackPressed();
                break;
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(final boolean hasCapture) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_game);
        this.setupViews();

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                break;
            }
        }
        // The superclass result is still returned after the home button has triggered the back
        // flow.
        return super.onOptionsItemSelected(item);
    }

    public final void setupViews() {
        this.toolbar = findViewById(R.id.toolbar);
        // The toolbar is installed before getSupportActionBar() is used, since it is called right after on this
        // activity.
        this.setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before.
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);

        this.backButton = findViewById(R.id.imageBack);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                AllGameActivity.this.onBackPressed();
            }
        });

        final GameAdapter.Builder builder = new GameAdapter.Builder();
        builder.setPlaceholder(R.drawable.ic_placeholding);
        builder.setItemLayout(R.layout.item_game_item_custom);

        this.gameAdapter = builder.build();
        this.gameAdapter.setOnItemClickListener(new GameItemClick());

        // The game list is added into the content container. commit() on the transaction commits it.
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already held in R.id.content before adding the game list.
        transaction.replace(R.id.content, this.gameAdapter);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();

    }


    private class GameItemClick implements GameAdapter.ItemClickListener {
        @Override
        public void onItemClick(final GameItem item) {
            // launchGame runs in the ad callback whatever the ad result, so a failed ad still
            // starts the game.
            AllGameActivity.this.adHelper.showInterstitial(new AdCallbackHelper.AdCallback() {
                @Override
                public void onResult(final boolean successful) {
                    AllGameActivity.this.launchGame(item);
                }
            });
        }
    }

    /**
     * The extras keys are the names the receiving activity has to read: url_home, title, rotate
     * and icon.
     */
    public final void launchGame(final GameItem item) {
        final Intent intent = new Intent(this, GamePlayActivity.class);
        intent.putExtra("url_home", item.getUrlHome());
        intent.putExtra("title", item.getTitle());
        intent.putExtra("rotate", item.getRotate());
        intent.putExtra("icon", item.getIcon());
        this.startActivity(intent);
    }


}
