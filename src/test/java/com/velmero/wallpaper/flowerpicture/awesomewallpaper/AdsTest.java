/*
 * Tests how pyramid picks, shows and counts interstitials along a chain of placements, and how it
 * moves past placements that are capped or unfilled. Each test reaches the prompt screen or the
 * gallery through App and seeds today's counters in shared preferences. It then taps the offers
 * button, or calls pyramid.showOrLoadAd directly. App.settle runs the posted loads before
 * pyramid.placementKey and pyramid.todayShows are read. Placement keys and their eight-field
 * records come from the bundled config, and karma turns a record into the caps used here.
 */
package com.velmero.wallpaper.flowerpicture.awesomewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Gallery;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The prompt's first ad loaded during the settle inside openPrompt, so the click shows it at
     * once; the counts are read without another settle.
     */
    @Test
    public void loadedInterstitialIsShownAndCountedForItsPlacementAndTheSharedKey() {
        // The prompt's chain runs neurology, then evenings, then brentwood, as the next two tests
        // show.
        platforms prompt = App.openPrompt(App.launch()).get();
        String placement = App.pref("neurology");

        prompt.findViewById(R.id.offers).performClick();

        assertEquals(placement, pyramid.placementKey());
        assertEquals(1, pyramid.todayShows(prompt, placement));
        // The "face" key is a second counter that grows with a show of any placement, next to the
        // placement's own counter.
        assertEquals(1, pyramid.todayShows(prompt, App.pref("face")));
    }

    @Test
    public void placementAtTodaysClickOrShowCapIsPassedOverForTheNext() {
        platforms prompt = App.openPrompt(App.launch()).get();
        String first = App.pref("neurology");
        String second = App.pref("evenings");
        iham settings = App.settings();

        // Today's click counter for the first placement is set equal to the clickCap parsed from
        // kris21, so that placement counts as used up for the day.
        App.prefs().edit().putLong("cigarettes" + App.today() + first, new karma(settings.kris21).clickCap).apply();
        prompt.findViewById(R.id.offers).performClick();
        // The second placement only becomes current once its load has run on the main looper.
        App.settle();
        assertEquals(second, pyramid.placementKey());

        // The second placement gets the showCap from kris22, so the next request moves on to the
        // third.
        App.showsToday(new karma(settings.kris22).showCap, second);
        prompt.findViewById(R.id.offers).performClick();
        App.settle();
        assertEquals(App.pref("brentwood"), pyramid.placementKey());
        // Passing over a placement counts no show for it.
        assertEquals(0, pyramid.todayShows(prompt, first));
    }

    @Test
    public void unityAdShownRightAfterItsLoadIsCountedOnce() {
        platforms prompt = App.openPrompt(App.launch()).get();
        String third = App.pref("brentwood");
        // Both earlier placements get 9999 shows, which this test expects to put them past their
        // caps, so the chain lands on the third.
        App.showsToday(9999, App.pref("neurology"), App.pref("evenings"));
        // A baseline is read because the test does not assume the shared counter starts at zero.
        long shared = pyramid.todayShows(prompt, App.pref("face"));

        prompt.findViewById(R.id.offers).performClick();
        App.settle();

        assertEquals(third, pyramid.placementKey());
        assertEquals(1, pyramid.todayShows(prompt, third));
        assertEquals(shared + 1, pyramid.todayShows(prompt, App.pref("face")));

        // the shown ad is used up: the next request loads another before a show is counted
        prompt.findViewById(R.id.offers).performClick();
        // The shown Unity ad cannot be reused, so the count stays at 1 until the new load has run.
        assertEquals(1, pyramid.todayShows(prompt, third));
        App.settle();
        assertEquals(2, pyramid.todayShows(prompt, third));
    }

    @Test
    public void aLoadThatCannotStartLeavesTheNextOneFree() {
        artists gallery = App.launch();
        String first = App.pref("comstock");
        String config = App.settings().kris11;
        // a network that is none of the three, and a Unity unit id without its "#"
        String[] cannotStart = {"5, 3, 0, 100, 1, 0, nowhere, unit", "5, 3, 0, 100, 1, 0, " + App.pref("steelers") + ", unit"};

        for (int attempt = 0; attempt < cannotStart.length; attempt++) {
            // Null second and third pairs leave this request with no placement to fall back on.
            pyramid.showOrLoadAd(gallery, "other", cannotStart[attempt], null, null, null, null);
            pyramid.showOrLoadAd(gallery, first, config, null, null, null, null);
            App.settle();
            assertEquals(cannotStart[attempt], attempt + 1, pyramid.todayShows(gallery, first));
        }
    }

    @Test
    public void galleryThirdPlacementStopsAtItsDailyCapWhenScrolledPast() {
        artists gallery = App.launch();
        String third = App.pref("emails");
        // The third gallery placement reads its cap from kris13.
        long cap = new karma(App.settings().kris13).showCap;
        App.showsToday(9999, App.pref("comstock"), App.pref("synthetic"));
        // The earlier two placements are taken out of play, and the third is left one show short
        // of its cap.
        App.showsToday(cap - 1, third);

        // 30 selections lay out more thumbnails than the adapter takes before each ad (33, then 26)
        scroll(gallery, 30);
        assertEquals(third, pyramid.placementKey());
        assertEquals(cap, pyramid.todayShows(gallery, third));

        // A second pass of 30 selections must add nothing once the cap is reached.
        scroll(gallery, 30);
        assertEquals(cap, pyramid.todayShows(gallery, third));
    }

    /**
     * Positions wrap modulo the adapter's count, so any number of steps stays in range, and each
     * selection settles through App.select.
     */
    private static void scroll(artists gallery, int steps) {
        int items = ((Gallery) gallery.findViewById(R.id.broadband)).getCount();
        for (int step = 0; step < steps; step++) {
            App.select(gallery, step % items);
        }
    }

    @Test
    public void noFillMarksThePlacementUsedUpForTodayAndLoadsTheNext() {
        // The first AdMob load is set to fail with no fill before launch, so the gallery's first
        // placement fails as it opens.
        InterstitialAd.failNextLoad(AdRequest.ERROR_CODE_NO_FILL);
        artists gallery = App.launch();
        String first = App.pref("comstock");
        String second = App.pref("synthetic");
        String third = App.pref("emails");
        iham settings = App.settings();
        // A no-fill result writes 9999 as today's show count for that placement.
        assertEquals(9999, pyramid.todayShows(gallery, first));

        // as the gallery's adapter asks: the next placement's ad is ready and shows at once
        assertTrue(pyramid.showOrLoadAd(gallery, first, settings.kris11, second, settings.kris12, third, settings.kris13));
        assertEquals(second, pyramid.placementKey());
        assertEquals(1, pyramid.todayShows(gallery, second));

        // The next Facebook load fails with code 1001, so the reload of the second placement
        // fails; the test expects that placement to be marked with 9999 and the chain to move on
        // to the third.
        com.facebook.ads.InterstitialAd.failNextLoad(1001);
        pyramid.showOrLoadAd(gallery, first, settings.kris11, second, settings.kris12, third, settings.kris13);
        App.settle();
        assertEquals(9999, pyramid.todayShows(gallery, second));
        assertEquals(third, pyramid.placementKey());
    }
}
