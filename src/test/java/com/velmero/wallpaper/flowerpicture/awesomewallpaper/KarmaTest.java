/*
 * Tests karma's parsing of an eight-field record, and the gating it feeds in pyramid.showOrLoadAd.
 * Fields are trimmed, and the network and unit are lowercased with their spaces removed. A
 * malformed record leaves every field at its default. The last test traces skip count, session cap
 * and interval over four requests against the first gallery placement.
 */
package com.velmero.wallpaper.flowerpicture.awesomewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KarmaTest {

    @Test
    public void parsesARecordOfEightFieldsInOrder() {
        // Fields in order: showCap, clickCap, skipCount, maxCount, interval, featuring, network,
        // unitId; " 7" parses to 7, and "Some Network" becomes "somenetwork".
        karma config = new karma(" 7, 2, 3, 4, 0, 6, Some Network, unit 1");

        assertEquals(7, config.showCap);
        assertEquals(2, config.clickCap);
        assertEquals(3, config.skipCount);
        assertEquals(4, config.maxCount);
        assertEquals("a interval of 0 is kept at 1", 1, config.interval);
        assertEquals(6, config.featuring);
        assertEquals("somenetwork", config.network);
        assertEquals("unit1", config.unitId);
    }

    @Test
    public void rejectsTooFewFieldsOrANonNumericFirstField() {
        // Seven fields, or a non-numeric first field, give the defaults; interval then stays 0, so
        // the floor of 1 applies only to a record that parsed.
        for (String record : new String[]{"7, 2, 3, 4, 5, 6, admob", "x, 2, 3, 4, 5, 6, admob, unit"}) {
            karma config = new karma(record);
            assertEquals(record, 0, config.showCap);
            assertEquals(record, 0, config.interval);
            assertEquals(record, "", config.network);
            assertEquals(record, "", config.unitId);
        }
    }

    @Test
    public void isBlockedLetsAShowThroughAfterTheSkipCountOnTheIntervalUnderTheSessionCap() {
        artists gallery = App.launch();
        String placement = App.pref("comstock");
        // startSession stores a per-placement session cap under "sullivan" plus the placement key.
        long sessionCap = App.prefs().getLong("sullivan" + placement, 0);
        assertTrue("startSession draws a cap from 1 to pradosh", sessionCap >= 1 && sessionCap <= Long.parseLong(App.pref("pradosh")));
        // The records reuse the network and unit of the placement's real config, so a request that
        // gets through can show the ad loaded at launch.
        karma loaded = new karma(App.settings().kris11);
        // skip 1 request, then let every 2nd one through while the session cap is under maxCount
        String underCap = "9, 9, 1, " + (sessionCap + 1) + ", 2, 0, " + loaded.network + ", " + loaded.unitId;
        String atCap = "9, 9, 1, " + sessionCap + ", 2, 0, " + loaded.network + ", " + loaded.unitId;

        // The requests are numbered 1 to 4: 1 falls within skipCount 1; 2 lands on interval 2 but
        // has maxCount equal to the session cap; 3 is off the interval; 4 is on it and under the
        // cap.
        assertFalse("before the skip count", pyramid.showOrLoadAd(gallery, placement, underCap, null, null, null, null));
        assertFalse("session cap at maxCount", pyramid.showOrLoadAd(gallery, placement, atCap, null, null, null, null));
        assertFalse("off the interval", pyramid.showOrLoadAd(gallery, placement, underCap, null, null, null, null));
        assertEquals(0, pyramid.todayShows(gallery, placement));

        assertTrue("on the interval", pyramid.showOrLoadAd(gallery, placement, underCap, null, null, null, null));
        assertEquals(1, pyramid.todayShows(gallery, placement));
    }
}
