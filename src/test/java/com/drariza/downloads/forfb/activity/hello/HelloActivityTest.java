/*
 * Tests the start screen's two paths, chosen by the "AcceptedPolicy" flag in PrefsUtil. On a first
 * run, the policy layout shows and nothing starts on its own. The start button then stores the
 * flag, opens HomeActivity and finishes. With the flag already set, the layout stays hidden and
 * HomeActivity opens after a short delay on the main looper.
 */
package com.drariza.downloads.forfb.activity.hello;

import android.content.Intent;
import android.view.View;

import com.drariza.downloader.forfb.R;
import com.drariza.downloads.forfb.activity.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.dornerio.PrefsUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelloActivityTest {

    @Test
    public void firstRunShowsPolicyAndStartOpensHome() {
        HelloActivity activity = Robolectric.buildActivity(HelloActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.acceptPolicyLayout).getVisibility());
        // Moves the paused looper's clock forward one second and runs whatever falls due. Still
        // having no started activity shows that a first run waits for the button.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.btnStart).performClick();

        assertTrue(PrefsUtil.getBoolean("AcceptedPolicy", false));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Building HomeActivity from the captured intent checks that the screen it leads to starts
        // cleanly.
        Robolectric.buildActivity(HomeActivity.class, next).setup();
    }

    @Test
    public void laterRunOpensHomeAfterCountdown() {
        PrefsUtil.put("AcceptedPolicy", true);
        HelloActivity activity = Robolectric.buildActivity(HelloActivity.class).setup().get();
        assertFalse(activity.findViewById(R.id.acceptPolicyLayout).isShown());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Nothing had started before this point; 250 ms of looper time is enough for the delayed
        // start to fire.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(250));

        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
