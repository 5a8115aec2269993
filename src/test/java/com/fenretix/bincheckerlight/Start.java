/*
 * Follows the path a user would take. It launches the app's launcher activity, moves the main
 * looper past the splash delay, and then launches the last started intent that names a component,
 * which has to be the home screen. The tests share find, which fills the input, taps the button
 * and waits. print walks the view tree recursively and writes each text view's resource name, text
 * and any error, and the class name of every other leaf.
 */
package com.fenretix.bincheckerlight;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import binlist.BinlistServer;
import com.sun.net.httpserver.HttpServer;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app with Robolectric as its host, against the binlist stand-in, and prints what the
 * home screen shows; given -Dbin=<text>, looks that text up and prints the screen again. Not named
 * as a test, so the test command leaves it alone: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        HttpServer binlist = BinlistServer.start(0);
        System.setProperty("binlist.url", "http://127.0.0.1:" + binlist.getAddress().getPort() + "/");
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = launch(launch);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2200));
        Intent next = null;
        // Drains every intent the splash started and prints each one. Only intents with a
        // component are kept, so an implicit one such as a store link is printed but not launched,
        // and the last explicit intent wins.
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
            System.out.println("Started: " + started);
            next = started.getComponent() != null ? started : next;
        }
        // The cast fails unless that intent names P1_Home.
        P1_Home home = (P1_Home) launch(next);
        print(home.findViewById(android.R.id.content));
        if (System.getProperty("bin") != null) {
            find(home, System.getProperty("bin"));
            print(home.findViewById(android.R.id.content));
        }
        binlist.stop(0);
    }

    /**
     * The intent has to name a component, whose class is then built through the full Robolectric
     * lifecycle.
     */
    static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Types the text, taps the find button and waits for the answer. */
    static void find(P1_Home home, String text) throws InterruptedException {
        home.binInput.setText(text);
        home.findViewById(R.id.P1_find).performClick();
        // Waits at most five seconds of wall time. The answer comes from a real server thread, so
        // the loop sleeps to let it arrive and idles the main looper to deliver it. The loop ends
        // at once when no dialog opened, as for input rejected before any request.
        long deadline = System.currentTimeMillis() + 5000;
        while (home.alertDialog != null && home.alertDialog.isShowing() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    static void print(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": " + text.getText()
                    + (text.getError() == null ? "" : " (error: " + text.getError() + ")"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else {
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": " + view.getClass().getSimpleName());
        }
    }
}
