/*
 * Tests that CustomVideoPlayerActivity plays the path or URL from its "video" extra. It also
 * checks that the close button and back both finish the activity, and that an audio file shrinks
 * the player to 150dp and hides the native ad layout. play() runs the activity through setup with
 * the extra, and playing() reads the URI of the player's current media item.
 */
package com.drariza.downloads.forfb.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;

import com.drariza.downloader.forfb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CustomVideoPlayerActivityTest {

    private static CustomVideoPlayerActivity play(String video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomVideoPlayerActivity.class).putExtra("video", video);
        return Robolectric.buildActivity(CustomVideoPlayerActivity.class, intent).setup().get();
    }

    private static Uri playing(CustomVideoPlayerActivity player) {
        // The player field is null until a source is set, so this relies on the activity setting
        // one during setup.
        return player.playerView.player.getCurrentMediaItem().playbackProperties.uri;
    }

    @Test
    public void playsFolderFileAndCloseFinishes() {
        File folder = new File(Environment.getExternalStorageDirectory(), "FbVideosDownloaded");
        // The doubled slash is expected to resolve to the same file URI as folder/a.mp4. A path
        // without a scheme is wrapped in a File, and File removes the repeated separator.
        CustomVideoPlayerActivity player = play(folder.getPath() + "//a.mp4");

        assertEquals(Uri.fromFile(new File(folder, "a.mp4")), playing(player));
        player.findViewById(R.id.imageClose).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void playsUrlAsGiven() {
        // A URL with an http scheme is expected to reach the player unchanged.
        assertEquals("http://localhost/clip.mp4", playing(play("http://localhost/clip.mp4")).toString());
    }

    @Test
    public void audioShrinksPlayerAndBackFinishes() {
        CustomVideoPlayerActivity player = play("/sdcard/FbVideosDownloaded//song.mp3");

        // 150dp is turned into pixels with the display's density; at density 1.0 that is 150 px.
        // The .mp3 path is what makes this the audio case.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150f, player.getResources().getDisplayMetrics());
        assertEquals(px, player.playerView.getLayoutParams().height);
        assertEquals(View.GONE, player.findViewById(R.id.myNativeAdsLayoutVideo).getVisibility());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }
}
