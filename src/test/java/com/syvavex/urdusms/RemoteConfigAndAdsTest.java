/*
 * Robolectric tests for how MainActivity turns Remote Config values into saved preferences and
 * into ad behaviour. Each test writes key=value lines to a temporary file and points
 * remoteconfig.url at it, FirebaseRemoteConfig.fetch reads it on its own thread, and awaitSaved
 * pumps the main looper until the fetch listener has written default SharedPreferences. Banners
 * are then checked through the views placed in the top and bottom layouts, and interstitials
 * through their show counts as cards are tapped. Preferences saved by one launch feed the next,
 * which is why several tests launch twice.
 */
package com.syvavex.urdusms;

import static com.syvavex.urdusms.MainActivityTest.launch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigAndAdsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearRemoteConfigSetting() {
        System.clearProperty("remoteconfig.url");
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Writes the lines as the Remote Config source and points the setting at it. */
    void serveConfig(String... lines) throws Exception {
        // TemporaryFolder deletes the file after the test; toURI gives the file: URL that fetch
        // opens with URL.openStream.
        File file = folder.newFile();
        Files.write(file.toPath(), Arrays.asList(lines));
        System.setProperty("remoteconfig.url", file.toURI().toString());
    }

    /** Runs the main looper until the fetch's listener has saved the values. */
    static void awaitSaved() throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        // The loop ends once the key exists, whatever its value, and fails the test after ten
        // seconds.
        while (!prefs().contains("INS_Ads_Condition")) {
            assertTrue("Remote Config values were never saved", System.currentTimeMillis() < deadline);
            // fetch completes on its own thread and the task's listener runs on the main looper,
            // so each pass sleeps to let that thread finish and then idles the looper to run the
            // listener.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Full config served by two tests; assertAllKeysSaved expects exactly these values back.
     */
    static final String[] ALL_KEYS = {"AdMob_Banner_AdCode=admob-banner", "FB_Banner_AdCode=fb-banner",
            "Admob_INS_AdCode=admob-ins", "FB_INS_AdCode=fb-ins", "INS_Ads_Condition=3",
            "INS_Admob_Count=4", "INS_FB_Count=7", "Main_Banner_Condition_Top=1",
            "Main_Banner_Condition_Bottom=2"};

    static void assertAllKeysSaved() {
        SharedPreferences prefs = prefs();
        assertEquals("admob-banner", prefs.getString("AdMob_Banner_AdCode", null));
        assertEquals("fb-banner", prefs.getString("FB_Banner_AdCode", null));
        assertEquals("admob-ins", prefs.getString("Admob_INS_AdCode", null));
        assertEquals("fb-ins", prefs.getString("FB_INS_AdCode", null));
        assertEquals("3", prefs.getString("INS_Ads_Condition", null));
        // The two counts are stored as ints while the other numbers stay strings; the -1 default
        // makes a missing count fail.
        assertEquals(4, prefs.getInt("INS_Admob_Count", -1));
        assertEquals(7, prefs.getInt("INS_FB_Count", -1));
        assertEquals("1", prefs.getString("Main_Banner_Condition_Top", null));
        assertEquals("2", prefs.getString("Main_Banner_Condition_Bottom", null));
    }

    @Test
    public void startSavesFetchedValuesUnderTheSameNames() throws Exception {
        serveConfig(ALL_KEYS);
        launch();
        awaitSaved();
        assertAllKeysSaved();
    }

    @Test
    public void countsAreSavedAsZeroUnlessBothAreGiven() throws Exception {
        // INS_FB_Count is empty, so only one count is given, and both are expected as 0.
        serveConfig("INS_Ads_Condition=1", "INS_Admob_Count=4", "INS_FB_Count=");
        launch();
        awaitSaved();
        assertEquals(0, prefs().getInt("INS_Admob_Count", -1));
        assertEquals(0, prefs().getInt("INS_FB_Count", -1));
    }

    @Test
    public void failedFetchSavesTheValuesAlreadyActive() throws Exception {
        serveConfig(ALL_KEYS);
        launch();
        awaitSaved();
        // With prefs cleared and no URL, the second launch's fetch throws, so the values it saves
        // can only be those the first launch left active in the FirebaseRemoteConfig singleton.
        prefs().edit().clear().commit();
        System.clearProperty("remoteconfig.url");

        launch();
        awaitSaved();
        assertAllKeysSaved();
    }

    @Test
    public void savedConditionsChooseEachBanner() throws Exception {
        // Saved before launch, so the banners come from preferences: condition 1 gives an AdMob
        // smart banner, 2 a Facebook 50 dp banner.
        prefs().edit().putString("AdMob_Banner_AdCode", "admob-banner").putString("FB_Banner_AdCode", "fb-banner")
                .putString("Main_Banner_Condition_Top", "1").putString("Main_Banner_Condition_Bottom", "2").commit();
        MainActivity activity = launch();
        LinearLayout top = activity.findViewById(R.id.layout_banner_TOP);
        LinearLayout bottom = activity.findViewById(R.id.layout_banner_Bottom);

        assertEquals(View.VISIBLE, top.getVisibility());
        AdView admob = (AdView) top.getChildAt(0);
        assertEquals("admob-banner", admob.getAdUnitId());
        assertSame(com.google.android.gms.ads.AdSize.SMART_BANNER, admob.getAdSize());
        assertEquals(View.VISIBLE, bottom.getVisibility());
        com.facebook.ads.AdView facebook = (com.facebook.ads.AdView) bottom.getChildAt(0);
        assertEquals("fb-banner", facebook.getPlacementId());
        assertSame(com.facebook.ads.AdSize.BANNER_HEIGHT_50, facebook.getAdSize());
        // Waits for this launch's fetch to save first, so that save cannot overwrite the
        // conditions written below.
        awaitSaved();

        // Top condition 2 now gives a Facebook 90 dp banner, and bottom condition 3 hides the
        // bottom layout.
        prefs().edit().putString("Main_Banner_Condition_Top", "2").putString("Main_Banner_Condition_Bottom", "3").commit();
        activity = launch();
        top = activity.findViewById(R.id.layout_banner_TOP);
        assertSame(com.facebook.ads.AdSize.BANNER_HEIGHT_90, ((com.facebook.ads.AdView) top.getChildAt(0)).getAdSize());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_banner_Bottom).getVisibility());
    }

    static InterstitialAd admobInterstitial(MainActivity activity) throws Exception {
        // mInterstitialAd is read by reflection with access forced on, so renaming that field
        // breaks these tests.
        Field field = MainActivity.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        return (InterstitialAd) field.get(activity);
    }

    /** Taps a card, then Back, the given number of times; returns {AdMob, Facebook} shows after each tap. */
    static int[][] showsPerTap(MainActivity activity, int taps) throws Exception {
        // Row 0 holds AdMob counts and row 1 Facebook counts; they are cumulative because each
        // show() adds to a counter kept on the ad object.
        int[][] shows = new int[2][taps];
        for (int i = 0; i < taps; i++) {
            // i % 6 cycles the six cards, so more than six taps reuse them.
            activity.findViewById(MainActivityTest.CARDS[i % 6]).performClick();
            shows[0][i] = admobInterstitial(activity).getShowCount();
            shows[1][i] = activity.interstitialAd.getShowCount();
            activity.onBackPressed();
        }
        return shows;
    }

    @Test
    public void interstitialsAreMadeWithSavedCodesAndShownByCondition() throws Exception {
        serveConfig("Admob_INS_AdCode=admob-ins", "FB_INS_AdCode=fb-ins", "INS_Ads_Condition=1",
                "INS_Admob_Count=2", "INS_FB_Count=2");
        // The first launch only fetches and saves; the interstitials are built from saved codes,
        // so a second launch is needed to see them.
        launch();
        awaitSaved();

        MainActivity activity = launch();
        assertEquals("admob-ins", admobInterstitial(activity).getAdUnitId());
        assertTrue(admobInterstitial(activity).isLoaded());
        assertEquals("fb-ins", activity.interstitialAd.getPlacementId());
        assertTrue(activity.interstitialAd.isAdLoaded());
        // Condition 1 with AdMob count 2: AdMob's cumulative shows run 0, 1, 1, 2, so it shows on
        // taps 2 and 4, and Facebook never shows.
        assertArrayEquals(new int[][] {{0, 1, 1, 2}, {0, 0, 0, 0}}, showsPerTap(activity, 4));
    }

    @Test
    public void facebookInterstitialFollowsItsOwnCount() throws Exception {
        serveConfig("INS_Ads_Condition=2", "INS_Admob_Count=1", "INS_FB_Count=3");
        MainActivity activity = launch();
        awaitSaved();
        // Condition 2 with Facebook count 3: Facebook shows on tap 3 only within four taps, and
        // AdMob never shows.
        assertArrayEquals(new int[][] {{0, 0, 0, 0}, {0, 0, 1, 1}}, showsPerTap(activity, 4));
    }

    @Test
    public void bothInterstitialsRestartAdmobAtTheDifferenceOfTheCounts() throws Exception {
        serveConfig("INS_Ads_Condition=3", "INS_Admob_Count=5", "INS_FB_Count=3");
        MainActivity activity = launch();
        awaitSaved();
        // Condition 3 with counts 5 and 3: Facebook shows on tap 3 and AdMob on tap 5.
        assertArrayEquals(new int[][] {{0, 0, 0, 0, 1}, {0, 0, 1, 1, 1}}, showsPerTap(activity, 5));
        // After that AdMob show, AdmobCounter stands at 2, the difference 5 − 3 of the two counts.
        assertEquals(2, activity.AdmobCounter);
    }
}
