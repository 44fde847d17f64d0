/*
 * Checks that the application Robolectric creates from the manifest is MainApplication and that
 * its startup stored the shared instance, initialised PrefsUtil's preferences so a missing key
 * returns the caller's default, and enabled MessageCenterReceiver.
 */
package com.drariza.downloads.forfb;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.drariza.downloads.forfb.reciever.MessageCenterReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dornerio.PrefsUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startSetsUpInstancePreferencesAndReceivers() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

        assertSame(app, MainApplication.getInstance());
        assertNotNull(PrefsUtil.preferences);
        assertEquals(7, PrefsUtil.getInt("missing", 7));
        // getComponentEnabledSetting reports DEFAULT when nothing was set, so ENABLED here means
        // startup changed the setting explicitly.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, MessageCenterReceiver.class)));
    }
}
