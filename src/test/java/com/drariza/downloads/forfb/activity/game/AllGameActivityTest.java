/*
 * Covers the game list and the more-apps screen, both reached from home buttons. The game list is
 * read from a JSON array stored under "game_list" in default preferences before the activity
 * starts. A tapped row must start GamePlayActivity with title, rotate and icon extras and the page
 * URL. The player then loads that URL into its WebView and uses the other extras for its title and
 * orientation. Both screens close from their back controls.
 */
package com.drariza.downloads.forfb.activity.game;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.drariza.downloader.forfb.R;
import com.drariza.downloads.forfb.activity.home.HomeActivity;
import com.drariza.downloads.forfb.activity.more.MoreAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import creactivetoolsever.bananaone.ui.screen.GamePlayActivity;
import base.core.ui.fragment.image.ImageFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllGameActivityTest {

    /**
     * Builds a new HomeActivity each call, taps the button and returns the intent it started,
     * which is null if the tap started nothing.
     */
    private Intent openFromHome(int buttonId) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(buttonId).performClick();
        return shadowOf(home).getNextStartedActivity();
    }


    @Test
    public void tappedGameOpensThePlayerWithItsFourExtras() {
        // commit() writes synchronously, so the list is stored before AllGameActivity reads it
        // during setup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("game_list",
                "[{\"urlHome\":\"file:///android_asset/game.html\",\"title\":\"Puzzle\",\"rotate\":true,\"icon\":\"\"}]").commit();
        Intent intent = openFromHome(R.id.imageButtonGame);
        AllGameActivity activity = Robolectric.buildActivity(AllGameActivity.class, intent).setup().get();
        // The list is measured and laid out by hand so it creates child views; without this layout
        // pass, getChildAt(0) would return null.
        RecyclerView list = (RecyclerView) activity.gameAdapter.getView();
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        assertEquals(1, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();

        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(GamePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Puzzle", play.getStringExtra("title"));
        assertTrue(play.getBooleanExtra("rotate", false));
        // An empty icon in the stored JSON arrives as an empty string, not as a missing extra.
        assertEquals("", play.getStringExtra("icon"));
        GamePlayActivity game = Robolectric.buildActivity(GamePlayActivity.class, play).setup().get();
        assertEquals("file:///android_asset/game.html", shadowOf(game.webView).getLastLoadedUrl());
        assertEquals("Puzzle", game.getTitle().toString());
        // The stored rotate flag true puts the player in landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());

        activity.findViewById(R.id.imageBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noStoredGamesShowsAnEmptyList() {
        // No "game_list" is stored here, so the adapter must come up empty.
        AllGameActivity activity = Robolectric.buildActivity(AllGameActivity.class).setup().get();
        assertEquals(0, ((RecyclerView) activity.gameAdapter.getView()).getAdapter().getItemCount());
    }

    @Test
    public void moreAppsShowsThePlaceholderAndBackFinishes() {
        Intent intent = openFromHome(R.id.moreLayout);
        assertEquals(MoreAppActivity.class.getName(), intent.getComponent().getClassName());
        MoreAppActivity activity = Robolectric.buildActivity(MoreAppActivity.class, intent).setup().get();
        ImageFragment fragment = (ImageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // The drawable is identified by the resource id it was created from, which the shadow
        // records.
        assertEquals(R.drawable.ic_placeholding, shadowOf(((ImageView) fragment.getView()).getDrawable()).getCreatedFromResId());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
