/*
 * Tests the prompt screen, platforms, which opens after each home-screen wallpaper set from the
 * gallery. Successive openings step through the donate, someactive and angel modes, and "altered"
 * set to 1 changes which mode comes next. Each mode's eugene button does something different.
 * Returning to the screen reloads the AdMob interstitial, and the offers button closes the prompt
 * when no ad can show. Every test launches a fresh gallery, and openings within a test share the
 * launch count.
 */
package com.velmero.wallpaper.flowerpicture.awesomewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PromptTest {

    private artists gallery;

    @Before
    public void openGallery() {
        gallery = App.launch();
    }

    private ActivityController<platforms> open() {
        return App.openPrompt(gallery);
    }

    @Test
    public void modeFollowsTheLaunchCounterAndTextsComeFromTheConfig() {
        platforms prompt = open().get();
        assertEquals(App.pref("lite"), App.text(prompt, R.id.mongolia));
        assertEquals(App.pref("prospectus"), App.text(prompt, R.id.girlfriend));
        assertEquals(App.pref("townsend"), App.text(prompt, R.id.eugene));
        assertEquals(App.pref("brock"), App.text(prompt, R.id.offers));
        assertEquals("donate", App.pref("yoganand"), App.text(prompt, R.id.spouse));
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.fingertips).getVisibility());

        assertEquals("someactive", App.pref("comma"), App.text(open().get(), R.id.spouse));
        assertEquals("angel", App.pref("override"), App.text(open().get(), R.id.spouse));

        App.prefs().edit().putLong("altered", 1).apply();
        // With "altered" set to 1, the fourth opening shows angel rather than starting again at
        // donate.
        assertEquals("two modes: the fourth is angel", App.pref("override"), App.text(open().get(), R.id.spouse));
    }

    @Test
    public void donateRecordsItselfAsksForAReviewAndThenOffersOnlyBack() {
        platforms prompt = open().get();

        prompt.findViewById(R.id.eugene).performClick();
        // The review request answers through the main looper, so settling lets the screen switch
        // to BACK.
        App.settle();

        assertEquals(1, App.prefs().getLong("altered", 0));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // Donate opens the "kept" link for this app's own package.
        assertEquals(App.pref("kept") + prompt.getPackageName(), App.opened().getDataString());
        TextView back = prompt.findViewById(R.id.offers);
        assertEquals("BACK", back.getText().toString());
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(View.GONE, prompt.findViewById(R.id.eugene).getVisibility());
        back.performClick();
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void someactiveOpensTheLinkForTheAppIdAndClosesOnReturn() {
        open();
        ActivityController<platforms> someactive = open();
        String id = App.pref("associate");
        // The id is checked to be non-numeric, as the someactive link expects it.
        assertFalse(TextUtils.isDigitsOnly(id));

        someactive.get().findViewById(R.id.eugene).performClick();

        assertEquals(App.pref("asses") + id, App.opened().getDataString());
        // Pausing and resuming stands for coming back from the opened link, which finishes the
        // prompt.
        someactive.pause().resume();
        assertTrue(someactive.get().isFinishing());
    }

    @Test
    public void linkWithNoAppToOpenItSaysSoAndKeepsThePrompt() {
        platforms donate = open().get();
        platforms someactive = open().get();
        // From here on, a link that no activity resolves fails to start.
        shadowOf(gallery.getApplication()).checkActivities(true);

        someactive.findViewById(R.id.eugene).performClick();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(someactive.isFinishing());

        // the review cannot start here, so the store page is asked for instead
        donate.findViewById(R.id.eugene).performClick();
        App.settle();
        assertEquals("BACK", App.text(donate, R.id.offers));
        assertFalse(donate.isFinishing());
    }

    @Test
    public void angelOpensTheLinksScreenAndClosesOnReturn() {
        open();
        open();
        // The third opening of the prompt is angel.
        ActivityController<platforms> angel = open();

        angel.get().findViewById(R.id.eugene).performClick();
        App.follow(britain.class);

        angel.pause().resume();
        assertTrue(angel.get().isFinishing());
    }

    @Test
    public void returningLoadsTheNextInterstitialAndClosesAfterAnAd() {
        ActivityController<platforms> prompt = open();
        InterstitialAd loaded = pyramid.admobInterstitial;

        // Coming back without having shown an ad keeps the prompt open, and a new interstitial
        // object replaces the one loaded at opening.
        prompt.pause().resume();
        App.settle();
        assertFalse(prompt.get().isFinishing());
        assertNotNull(pyramid.admobInterstitial);
        assertNotSame(loaded, pyramid.admobInterstitial);

        prompt.get().findViewById(R.id.offers).performClick();
        // Once an ad has shown, the next return finishes the prompt.
        prompt.pause().resume();
        assertTrue(prompt.get().isFinishing());
    }

    @Test
    public void alternativeButtonClosesWhenNoInterstitialCanShow() {
        // All three prompt placements get 9999 shows, so the test expects no interstitial to be
        // available and the click to finish the screen.
        App.showsToday(9999, App.pref("neurology"), App.pref("evenings"), App.pref("brentwood"));
        platforms prompt = open().get();

        prompt.findViewById(R.id.offers).performClick();

        assertTrue(prompt.isFinishing());
    }

    @Test
    public void closeFinishes() {
        platforms prompt = open().get();

        // The joel button finishes the prompt directly.
        prompt.findViewById(R.id.joel).performClick();

        assertTrue(prompt.isFinishing());
    }
}
