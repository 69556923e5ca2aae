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

    @Test
    public void loadedInterstitialIsShownAndCountedForItsPlacementAndTheSharedKey() {
        platforms prompt = App.openPrompt(App.launch()).get();
        String placement = App.pref("neurology");

        prompt.findViewById(R.id.offers).performClick();

        assertEquals(placement, pyramid.parameter());
        assertEquals(1, pyramid.stages(prompt, placement));
        assertEquals(1, pyramid.stages(prompt, App.pref("face")));
    }

    @Test
    public void placementAtTodaysClickOrShowCapIsPassedOverForTheNext() {
        platforms prompt = App.openPrompt(App.launch()).get();
        String first = App.pref("neurology");
        String second = App.pref("evenings");
        iham settings = App.settings();

        App.prefs().edit().putLong("cigarettes" + App.today() + first, new karma(settings.kris21).dominion).apply();
        prompt.findViewById(R.id.offers).performClick();
        App.settle();
        assertEquals(second, pyramid.parameter());

        App.prefs().edit().putLong("standby" + App.today() + second, new karma(settings.kris22).viewing).apply();
        prompt.findViewById(R.id.offers).performClick();
        App.settle();
        assertEquals(App.pref("brentwood"), pyramid.parameter());
        assertEquals(0, pyramid.stages(prompt, first));
    }

    @Test
    public void unityAdShownRightAfterItsLoadIsCountedOnce() {
        platforms prompt = App.openPrompt(App.launch()).get();
        String third = App.pref("brentwood");
        App.prefs().edit().putLong("standby" + App.today() + App.pref("neurology"), 9999)
                .putLong("standby" + App.today() + App.pref("evenings"), 9999).apply();
        long shared = pyramid.stages(prompt, App.pref("face"));

        prompt.findViewById(R.id.offers).performClick();
        App.settle();

        assertEquals(third, pyramid.parameter());
        assertEquals(1, pyramid.stages(prompt, third));
        assertEquals(shared + 1, pyramid.stages(prompt, App.pref("face")));
    }

    @Test
    public void galleryThirdPlacementStopsAtItsDailyCapWhenScrolledPast() {
        artists gallery = App.launch();
        String third = App.pref("emails");
        long cap = new karma(App.settings().kris13).viewing;
        App.prefs().edit().putLong("standby" + App.today() + App.pref("comstock"), 9999)
                .putLong("standby" + App.today() + App.pref("synthetic"), 9999)
                .putLong("standby" + App.today() + third, cap - 1).apply();
        Gallery thumbnails = gallery.findViewById(R.id.broadband);

        // 30 selections lay out more thumbnails than the adapter takes before each ad (33, then 26)
        scroll(thumbnails, 30);
        assertEquals(third, pyramid.parameter());
        assertEquals(cap, pyramid.stages(gallery, third));

        scroll(thumbnails, 30);
        assertEquals(cap, pyramid.stages(gallery, third));
    }

    private static void scroll(Gallery thumbnails, int steps) {
        for (int step = 0; step < steps; step++) {
            thumbnails.setSelection(step % thumbnails.getCount());
            App.settle();
        }
    }

    @Test
    public void noFillMarksThePlacementUsedUpForTodayAndLoadsTheNext() {
        InterstitialAd.failNextLoad(AdRequest.ERROR_CODE_NO_FILL);
        artists gallery = App.launch();
        String first = App.pref("comstock");
        String second = App.pref("synthetic");
        String third = App.pref("emails");
        iham settings = App.settings();
        assertEquals(9999, pyramid.stages(gallery, first));

        // as the gallery's adapter asks: the next placement's ad is ready and shows at once
        assertTrue(pyramid.axle(gallery, first, settings.kris11, second, settings.kris12, third, settings.kris13));
        assertEquals(second, pyramid.parameter());
        assertEquals(1, pyramid.stages(gallery, second));

        com.facebook.ads.InterstitialAd.failNextLoad(1001);
        pyramid.axle(gallery, first, settings.kris11, second, settings.kris12, third, settings.kris13);
        App.settle();
        assertEquals(9999, pyramid.stages(gallery, second));
        assertEquals(third, pyramid.parameter());
    }
}
