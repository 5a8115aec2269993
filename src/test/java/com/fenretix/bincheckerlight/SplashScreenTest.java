/*
 * Checks the splash screen on Robolectric's main looper. It opens the home screen only after 2200
 * ms of looper time, and it starts the update flow only when the store.versionCode property names
 * a version newer than the installed one. Each test first nulls the static a_2.a_4 so nothing held
 * from an earlier test carries over. The property is cleared after each test so later tests see no
 * update.
 */
package com.fenretix.bincheckerlight;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import b.c.a.a.a_2;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    @Before
    public void newComponent() {
        a_2.a_4 = null;
    }

    @After
    public void noNewerVersion() {
        System.clearProperty("store.versionCode");
    }

    @Test
    public void opensHomeAfter2200ms() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Nothing is started before the delay has passed.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2200));
        assertEquals(P1_Home.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startsUpdateFlowOnlyForNewerVersion() {
        System.setProperty("store.versionCode", "2");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(getMainLooper()).idle();
        IntentForResult flow = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(11, flow.requestCode);
        // Cancelling the flow must not show a toast; the logged message ends in the result code,
        // which is 0 for RESULT_CANCELED.
        shadowOf(splash).receiveResult(flow.intent, Activity.RESULT_CANCELED, null);
        assertNull(ShadowToast.getLatestToast());
        assertEquals("Update Flow Failed0", ShadowLog.getLogsForTag("Update").get(0).msg);

        // With the property cleared, the stub store offers the installed version, so no flow
        // starts.
        System.clearProperty("store.versionCode");
        splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivityForResult());
    }
}
