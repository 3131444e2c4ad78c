/*
 * Robolectric tests that start the app through its manifest launch intent and check MainActivity's
 * main screen: six animated cards, a hidden list and hidden banners, card taps that swap the menu
 * for a list of that card's string array, Back handling, and each row's copy and share icons.
 * Helpers build the activity from the launch intent, lay the list out at a fixed size so its rows
 * exist as children, and read a row's text. RemoteConfigAndAdsTest reuses launch and CARDS. The
 * After hook clears the JVM-wide remoteconfig.url property so a value set by one test cannot reach
 * the next.
 */
package com.syvavex.urdusms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Card ids in screen order; RemoteConfigAndAdsTest picks from them by tap index modulo six, so
     * both their order and their count of six matter there.
     */
    static final int[] CARDS = {R.id.cardview1, R.id.cardview2, R.id.cardview3,
            R.id.cardview4, R.id.cardview5, R.id.cardview6};

    @After
    public void clearRemoteConfigSetting() {
        System.clearProperty("remoteconfig.url");
    }

    /** Builds the manifest's launcher activity with the intent that Android's launcher uses. */
    static ActivityController<? extends Activity> launcher() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's MAIN/LAUNCHER activity and returns
        // null when none is declared, which makes the next line throw.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the intent's component, so the tests drive whichever activity the
        // manifest names; asSubclass throws ClassCastException if it is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent);
    }

    static MainActivity launch() throws Exception {
        // setup() runs create, start, postCreate, resume and visible; the cast fails if the
        // launcher activity is not MainActivity.
        return (MainActivity) launcher().setup().get();
    }

    /** Lays the list out and returns its rows. */
    static List<View> rows(MainActivity activity) {
        View list = activity.findViewById(R.id.myListView);
        // Rows only become children once the list is measured and laid out; 480 by 1600 px is the
        // room they get, and the full-array comparison in tappingACardShowsItsOwnArrayAsRows
        // relies on every entry being laid out here.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            rows.add(((ViewGroup) list).getChildAt(i));
        }
        return rows;
    }

    static String text(View row) {
        return ((TextView) row.findViewById(R.id.myTextView)).getText().toString();
    }

    static View firstRowOfCard(MainActivity activity, int card) {
        // The tap opens that card's list, and get(0) throws if the card's array yields no rows.
        activity.findViewById(card).performClick();
        return rows(activity).get(0);
    }

    @Test
    public void startShowsActionBarAndSixCardsWithListAndBannersHidden() throws Exception {
        // Only create runs here, so the animation checks below see the cards before start, resume
        // and the first draw.
        ActivityController<? extends Activity> controller = launcher().create();
        MainActivity activity = (MainActivity) controller.get();
        for (int card : CARDS) {
            // The fall-in runs to its end once the window is drawn, so it is seen before that.
            assertNotNull(activity.findViewById(card).getAnimation());
        }
        // Finishes the lifecycle that setup() would run, without repeating create.
        controller.start().postCreate(null).resume().visible();

        assertTrue(activity.getSupportActionBar().isShowing());
        for (int card : CARDS) {
            ViewGroup view = activity.findViewById(card);
            assertEquals(View.VISIBLE, view.getVisibility());
            // Each card's first child is read as its title TextView; the cast fails if the card
            // layout puts another view first.
            assertFalse(((TextView) view.getChildAt(0)).getText().toString().isEmpty());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.myListView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_banner_TOP).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_banner_Bottom).getVisibility());
        // Starting alone must not show the Facebook interstitial.
        assertEquals(0, activity.interstitialAd.getShowCount());
    }

    @Test
    public void tappingACardShowsItsOwnArrayAsRows() throws Exception {
        MainActivity activity = launch();
        int[] arrays = {R.array.poetry1, R.array.poetry6};
        int[] cards = {R.id.cardview1, R.id.cardview6};

        for (int i = 0; i < cards.length; i++) {
            activity.findViewById(cards[i]).performClick();

            assertEquals(View.GONE, activity.findViewById(R.id.menulayout).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.myListView).getVisibility());
            List<String> shown = new ArrayList<>();
            for (View row : rows(activity)) {
                shown.add(text(row));
            }
            assertEquals(Arrays.asList(activity.getResources().getStringArray(arrays[i])), shown);
            // Back restores the menu so the next card in the loop can be tapped from it.
            activity.onBackPressed();
        }
    }

    @Test
    public void backLeavesTheListThenTheActivity() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.cardview2).performClick();

        // The first Back only closes the list and keeps the activity; the second, with the menu
        // already showing, finishes it.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menulayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.myListView).getVisibility());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void copyIconPutsRowTextOnClipboard() throws Exception {
        MainActivity activity = launch();
        View row = firstRowOfCard(activity, R.id.cardview3);

        row.findViewById(R.id.copytext).performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's first item must equal the row's own text, and the latest toast must read
        // Copied.
        assertEquals(text(row), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareIconStartsChooserAroundPlainTextSend() throws Exception {
        MainActivity activity = launch();
        View row = firstRowOfCard(activity, R.id.cardview4);

        row.findViewById(R.id.sharetext).performClick();

        // getNextStartedActivity returns the intent given to startActivity, here a chooser
        // carrying the send intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(text(row), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
