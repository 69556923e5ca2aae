/*
 * Tests the links screen, britain, reached through the prompt's angel mode by App.openLinks. The
 * title and the eight row captions come from config keys, and every row's text is the same
 * "bahamas" value. An image opens "alarms" plus its row's target inside the app named by "quest"
 * when that app handles the link's scheme. Otherwise it opens "kept" plus the target as an
 * implicit intent, or shows a toast when nothing resolves. The close button finishes the screen.
 */
package com.velmero.wallpaper.flowerpicture.awesomewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    /**
     * The five arrays are parallel: index i in each one is the same row, so their order must stay
     * matched.
     */
    private static final int[] CAPTIONS = {R.id.shoppy, R.id.bicycles, R.id.ritual, R.id.pointe, R.id.mustafa, R.id.dayada, R.id.synergy, R.id.separator};
    private static final int[] TEXTS = {R.id.obese, R.id.defective, R.id.showed, R.id.greyhound, R.id.producer, R.id.disorder, R.id.molecules, R.id.sweeping};
    private static final int[] LINKS = {R.id.streaming, R.id.putin, R.id.neeraf, R.id.cricket, R.id.spill, R.id.jenya, R.id.frankfurt, R.id.weaker};
    private static final String[] CAPTION_KEYS = {"ringing", "sujan", "stripped", "blues", "panorama", "outerwear", "tailored", "calculate"};
    private static final String[] TARGET_KEYS = {"hewlett", "repository", "nominate", "contempt", "manaal", "building", "regina", "feed"};

    @Test
    public void titleCaptionsAndTextsComeFromTheConfig() {
        britain links = App.openLinks().get();

        assertEquals(App.pref("morocco"), App.text(links, R.id.fulfilled));
        for (int row = 0; row < CAPTIONS.length; row++) {
            assertEquals(App.pref(CAPTION_KEYS[row]), App.text(links, CAPTIONS[row]));
            assertEquals(App.pref("bahamas"), App.text(links, TEXTS[row]));
        }
    }

    @Test
    public void eachImageOpensItsLinkInTheNamedAppWhenThatAppHandlesIt() {
        britain links = App.openLinks().get();
        // An activity is made up for the "quest" package, and the test expects the app to aim its
        // intent at that package.
        ComponentName store = new ComponentName(App.pref("quest"), App.pref("quest") + ".Links");
        ShadowPackageManager packages = shadowOf(links.getPackageManager());
        packages.addActivityIfNotPresent(store);
        IntentFilter viewsPrimaryLinks = new IntentFilter(Intent.ACTION_VIEW);
        // The filter accepts VIEW intents with the scheme of the "alarms" prefix, so the package
        // manager reports that the named app can open the links.
        viewsPrimaryLinks.addDataScheme(Uri.parse(App.pref("alarms")).getScheme());
        packages.addIntentFilterForActivity(store, viewsPrimaryLinks);

        for (int row = 0; row < LINKS.length; row++) {
            links.findViewById(LINKS[row]).performClick();
            Intent link = App.opened();
            assertEquals(store, link.getComponent());
            assertEquals(App.pref("alarms") + App.pref(TARGET_KEYS[row]), link.getDataString());
        }
    }

    @Test
    public void imageOpensTheFallbackLinkWithoutThatApp() {
        britain links = App.openLinks().get();

        links.findViewById(R.id.streaming).performClick();

        Intent link = App.opened();
        // With no app to handle the link, the intent is implicit and uses the "kept" prefix
        // instead.
        assertEquals(null, link.getComponent());
        assertEquals(App.pref("kept") + App.pref("hewlett"), link.getDataString());
    }

    @Test
    public void imageWithNoAppToOpenItsLinkSaysSoAndKeepsTheScreen() {
        britain links = App.openLinks().get();
        // With checkActivities on, starting an intent that nothing resolves throws instead of
        // being recorded, so the app's own handling is exercised.
        shadowOf(links.getApplication()).checkActivities(true);

        links.findViewById(R.id.streaming).performClick();

        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(links.isFinishing());
    }

    @Test
    public void closeFinishes() {
        britain links = App.openLinks().get();

        links.findViewById(R.id.freebsd).performClick();

        assertTrue(links.isFinishing());
    }
}
