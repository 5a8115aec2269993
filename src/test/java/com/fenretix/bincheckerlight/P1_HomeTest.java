/*
 * Drives the home screen through Robolectric against a local binlist server, which is started once
 * for the class and reached through the binlist.url system property. Each test builds a fresh
 * screen and runs lookups with Start.find, which waits until the progress dialog closes. It then
 * reads the screen back as one pipe-joined string holding the response and sixteen field views.
 * The tests cover successful lookups, error messages and colours, sharing, menu links with and
 * without installed apps, and the interstitial shown on a lookup.
 */
package com.fenretix.bincheckerlight;

import static com.fenretix.bincheckerlight.Start.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import binlist.BinlistServer;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.sun.net.httpserver.HttpServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class P1_HomeTest {
    /**
     * Expected field texts for the 45717360 lookup, in the order shown() reads the views;
     * shareSendsTheResult also splits this on pipes and checks each piece.
     */
    private static final String JYSKE = "45717360|16|visa|debit|Visa/Dankort|false|DK|Denmark|🇩🇰|DKK|56|10|"
            + "Jyske Bank|www.jyskebank.dk|+4589893300|Hjørring";
    private static HttpServer binlist;

    @BeforeClass
    public static void startBinlist() throws Exception {
        // Port 0 lets the system choose a free port, and the property is set before any test runs
        // so every lookup in this class goes to this server.
        binlist = BinlistServer.start(0);
        System.setProperty("binlist.url", "http://127.0.0.1:" + binlist.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopBinlist() {
        binlist.stop(0);
    }

    private static P1_Home home() {
        return Robolectric.buildActivity(P1_Home.class).setup().get();
    }

    /** The response, then every field, as shown. */
    private static String shown(P1_Home home) {
        // Starts with the response and adds a pipe before each field, so a screen with every field
        // empty reads as the response followed by sixteen pipes.
        StringBuilder text = new StringBuilder(home.responseView.getText());
        for (TextView view : new TextView[] {home.binNumberView, home.lengthView, home.schemeView, home.typeView,
                home.brandView, home.prepaidView, home.countryCodeView, home.countryNameView, home.flagView,
                home.currencyView, home.latitudeView, home.longitudeView, home.bankNameView, home.bankUrlView,
                home.bankPhoneView, home.bankCityView}) {
            text.append('|').append(view.getText());
        }
        return text.toString();
    }

    @Test
    public void lookupShowsTheRecord() throws Exception {
        P1_Home home = home();
        find(home, "45717360");
        // The latest alert dialog stays recorded after find has waited for it to close, so its
        // message can still be read here.
        assertEquals("Searching...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(home.alertDialog.isShowing());
        assertEquals("Success!|" + JYSKE, shown(home));
        assertEquals(home.getColor(R.color.green), home.responseView.getCurrentTextColor());
        // Comparing identity after a second lookup checks that the screen keeps one request queue
        // instead of making one per lookup.
        Object queue = home.requestQueue;
        find(home, "5221941234");
        assertSame(queue, home.requestQueue);
        // The bank name, URL, phone and city are empty for this record, so the string ends in four
        // pipes with nothing between them.
        assertEquals("Success!|5221941234|16|mastercard|credit|World|false|GB|United Kingdom of Great Britain and Northern Ireland"
                + "|🇬🇧|GBP|54|-2||||", shown(home));

        // The screen is destroyed before the answer comes: the answer is dropped.
        ActivityController<P1_Home> controller = Robolectric.buildActivity(P1_Home.class).setup();
        home = controller.get();
        home.binInput.setText("45717360");
        home.findViewById(R.id.P1_find).performClick();
        controller.pause().stop().destroy();
        // The sleep gives the server's answer time to arrive and idle runs whatever was posted to
        // the main thread, so an empty response shows the destroyed screen ignored the answer, not
        // that it never came.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", home.responseView.getText().toString());
    }

    @Test
    public void errorsClearTheViews() throws Exception {
        P1_Home home = home();
        // Spaces around four digits give the length error, and alertDialog still being null shows
        // that no lookup dialog was ever opened.
        find(home, "  4571  ");
        assertEquals("Enter Six Digit Bin", home.binInput.getError());
        assertNull(home.alertDialog);

        String cleared = "||||||||||||||||";
        // Each error lookup comes after a successful one that fills every view, so the sixteen
        // empty fields prove that the error itself cleared them.
        find(home, "45717360");
        find(home, "999999");
        assertEquals("Bin Not Found. Try Another Bin" + cleared, shown(home));
        assertEquals(home.getColor(R.color.red), home.responseView.getCurrentTextColor());
        find(home, "45717360");
        find(home, "378282246310005");
        assertEquals("Not A Valid Bin. Please Try Another Bin" + cleared, shown(home));
        assertEquals(home.getColor(R.color.red), home.responseView.getCurrentTextColor());
    }

    @Test
    public void shareSendsTheResult() throws Exception {
        P1_Home home = home();
        find(home, "45717360");
        home.findViewById(R.id.P1_share_result).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // Each piece of JYSKE only has to appear somewhere in the shared text; order and
        // separators are not checked.
        for (String field : JYSKE.split("\\|")) {
            assertTrue(field, text.contains(field));
        }
    }

    @Test
    public void menuItemsOpenTheirPages() {
        P1_Home home = home();
        assertEquals("market://details?id=com.fenretix.bincheckerlight", select(home, R.id.Item2).getDataString());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Dev&hl=en_IN", select(home, R.id.Item3).getDataString());
        Intent mail = select(home, R.id.Item4).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getData().getScheme());
        // Item5 opens P10_Bin_Checker, the subclass of the home screen.
        assertEquals(P10_Bin_Checker.class.getName(), select(home, R.id.Item5).getComponent().getClassName());
        assertEquals("com.android.chrome", select(home, R.id.Item6).getPackage());

        // Without a store app or Chrome, only a browser takes the links.
        shadowOf(home.getApplication()).checkActivities(true);
        String market = "http://play.google.com/store/apps/details?id=com.fenretix.bincheckerlight";
        String partner = "https://www.atmegame.com/?utm_source=ExampleDev-PARTNER_ID&utm_medium=ExampleDev-PARTNER_ID";
        for (String url : new String[] {market, partner}) {
            shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), new ResolveInfo());
        }
        assertEquals(market, select(home, R.id.Item2).getDataString());
        Intent link = select(home, R.id.Item6);
        assertEquals(partner, link.getDataString());
        // A null package shows the fallback link is no longer tied to Chrome.
        assertNull(link.getPackage());
    }

    private static Intent select(P1_Home home, int item) {
        // The item has to be reported as handled; the intent it started is then taken from the
        // shadow's queue of started activities.
        assertTrue(home.onOptionsItemSelected(new RoboMenuItem(item)));
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void lookupShowsTheLoadedInterstitial() throws Exception {
        P1_Home home = home();
        MaxInterstitialAd loaded = home.interstitialAd;
        // The stub posts its load to the main looper, and that post has already run by the time
        // setup returns, so the ad is ready at once.
        assertTrue(loaded.isReady());
        find(home, "45717360");
        // A lookup shows the loaded ad, and showing it marks it not ready.
        assertFalse(loaded.isReady());

        home.showInterstitialAd();
        // A new ad replaces the shown one, and its load is posted, so the looper has to idle
        // before it reports ready.
        assertNotSame(loaded, home.interstitialAd);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.interstitialAd.isReady());
    }
}
