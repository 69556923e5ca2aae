/*
 * Tests the first launch: the launcher intent opens the artists gallery, which has one item per
 * entry of R.array.paper. The bundled config must fill every key that the code reads. The numeric
 * keys must parse, and each of the six placement records must name a network from golf, refining
 * or steelers with a unit id that is not empty.
 */
package com.velmero.wallpaper.flowerpicture.awesomewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    // Every key that the code reads from the bundled config (see ../shared/config-keys.md).
    private static final String[] KEYS = ("pradosh roger crypt machines exotic offence owls golf refining steelers"
            + " comstock synthetic emails neurology evenings brentwood face vladimir trait punta pratul currency"
            + " lakes farewell freeman keeling seychelles vallabhendra emphasized devendra11 devendra12 devendra13"
            + " devendra14 devendra15 devendra16 devendra21 devendra22 devendra23 devendra24 devendra25 devendra26"
            + " devendra31 devendra32 devendra33 devendra34 devendra35 devendra36 attendance grafton bhadranidhi"
            + " teen peppers associate clutch particle slam warnings bridging avril banning consumers founding lite"
            + " comma override yoganand townsend brock crazy prospectus fuel morocco ringing sujan stripped blues"
            + " panorama outerwear tailored calculate bahamas alarms quest kept hewlett repository nominate contempt"
            + " manaal building regina feed blunt asses violence catalan hebrews").split(" ");

    @Test
    public void launcherOpensTheGalleryWithOneItemPerWallpaper() {
        artists gallery = App.launch();

        Gallery items = gallery.findViewById(R.id.broadband);
        // The adapter's count must equal the number of wallpaper names.
        assertEquals(gallery.getResources().getStringArray(R.array.paper).length, items.getAdapter().getCount());
    }

    @Test
    public void bundledConfigFillsEveryKeyWithUsableValues() {
        App.launch();

        for (String key : KEYS) {
            assertTrue(key, App.prefs().contains(key));
        }
        for (String key : new String[]{"pradosh", "roger", "crypt", "machines", "exotic", "offence", "owls"}) {
            // Long.parseLong throws on a value that is not a number, which fails the test without
            // an assertion.
            Long.parseLong(App.pref(key));
        }
        iham settings = App.settings();
        // The settings JSON in "lively" carries the same muze value as the "machines" key.
        assertEquals(Long.parseLong(App.pref("machines")), settings.muze);
        Set<String> networks = Set.of(App.pref("golf"), App.pref("refining"), App.pref("steelers"));
        // kris11 to kris13 serve the gallery and kris21 to kris23 the prompt.
        for (String chain : new String[]{settings.kris11, settings.kris12, settings.kris13, settings.kris21, settings.kris22, settings.kris23}) {
            karma config = new karma(chain);
            assertTrue(chain, networks.contains(config.network));
            assertFalse(chain, config.unitId.isEmpty());
        }
    }
}
