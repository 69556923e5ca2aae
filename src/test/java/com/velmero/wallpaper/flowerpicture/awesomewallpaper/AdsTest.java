package com.velmero.wallpaper.flowerpicture.awesomewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
    public void noFillMarksThePlacementUsedUpForTodayAndLoadsTheNext() {
        InterstitialAd.failNextLoad(AdRequest.ERROR_CODE_NO_FILL);
        artists gallery = App.launch();
        String first = App.pref("comstock");
        String second = App.pref("synthetic");
        iham settings = App.settings();
        assertEquals(9999, pyramid.stages(gallery, first));

        // as the gallery's adapter asks: the next placement's ad is ready and shows at once
        assertTrue(pyramid.axle(gallery, first, settings.kris11, second, settings.kris12, second, settings.kris13));
        assertEquals(second, pyramid.parameter());
        assertEquals(1, pyramid.stages(gallery, second));

        com.facebook.ads.InterstitialAd.failNextLoad(1001);
        pyramid.axle(gallery, first, settings.kris11, second, settings.kris12, second, settings.kris13);
        App.settle();
        assertEquals(9999, pyramid.stages(gallery, second));
        assertEquals(App.pref("emails"), pyramid.parameter());
    }
}
