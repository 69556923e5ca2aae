/*
 * Checks the sync at launch between the settings in shared preferences and a Firebase Realtime
 * Database path. With an empty path the local settings are uploaded, and a greater remote version
 * is downloaded and applied. An equal remote version is left alone, and nothing is read or written
 * offline. Setup learns the path and local version from the config, empties the remote path, then
 * clears preferences so each launch starts fresh. The read helper blocks on a single-value
 * listener by settling the main looper.
 */
package com.velmero.wallpaper.flowerpicture.awesomewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private DatabaseReference remote;
    /**
     * The bundled version, captured before the preferences are cleared.
     */
    private long localVersion;

    /**
     * loadConfig must run first, because the path and version come from prefs that it fills; the
     * clear comes last, so each launch reloads the config from scratch.
     */
    @Before
    public void emptyTheRemoteSettings() {
        // The config names the path; the database lives as long as the test process.
        pyramid.loadConfig(Robolectric.buildActivity(artists.class).get());
        remote = FirebaseDatabase.getInstance().getReference(App.pref("particle") + App.pref("slam"));
        remote.setValue(null);
        localVersion = Long.parseLong(App.pref("pradosh"));
        App.prefs().edit().clear().apply();
    }

    /**
     * A one-element array lets the anonymous listener hand its value back, and App.settle delivers
     * the callback; it returns null while the path is empty.
     */
    private jyotirdhar read() {
        jyotirdhar[] stored = new jyotirdhar[1];
        remote.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                stored[0] = snapshot.getValue(jyotirdhar.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        App.settle();
        return stored[0];
    }

    /**
     * Writes a record carrying the given version, with settings marked by store "remote" and muze
     * 100 so a download can be spotted.
     */
    private void storeRemote(long version) {
        jyotirdhar newer = new jyotirdhar();
        newer.institut = version;
        newer.bruno = new iham();
        newer.bruno.store = "remote";
        newer.bruno.muze = 100;
        remote.setValue(newer);
    }

    @Test
    public void firstStartUploadsTheLocalSettings() {
        App.launch();

        jyotirdhar uploaded = read();
        assertEquals(localVersion, uploaded.institut);
        assertEquals(App.settings().kris11, uploaded.bruno.kris11);
        // muze in the uploaded settings matches the "machines" value from the config.
        assertEquals(Long.parseLong(App.pref("machines")), uploaded.bruno.muze);
    }

    @Test
    public void greaterRemoteVersionIsDownloadedAndApplied() {
        storeRemote(localVersion + 1);

        App.launch();

        // "adorable" holds the version of the settings in use; here it becomes the remote one.
        assertEquals(localVersion + 1, App.prefs().getLong("adorable", 0));
        assertEquals("remote", App.settings().store);
    }

    @Test
    public void equalRemoteVersionIsNotDownloaded() {
        storeRemote(localVersion);

        App.launch();

        assertEquals(localVersion, App.prefs().getLong("adorable", 0));
        assertNotEquals("remote", App.settings().store);
    }

    @Test
    public void offlineNothingIsReadOrWritten() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the launch code.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        App.launch();

        // online, reading the empty path would have uploaded the local settings
        assertNull(read());
    }
}
