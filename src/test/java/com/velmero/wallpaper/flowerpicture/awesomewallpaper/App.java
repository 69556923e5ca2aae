package com.velmero.wallpaper.flowerpicture.awesomewallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.TextView;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Drives the app as a user does: from the launcher, then from screen to screen as the app opens them. */
final class App {

    static SharedPreferences prefs() {
        // Every test reads and writes the app's own preferences file, under the same name the app
        // uses.
        return RuntimeEnvironment.getApplication().getSharedPreferences("redundantaxel", Context.MODE_PRIVATE);
    }

    static String pref(String key) {
        return prefs().getString(key, null);
    }

    static iham settings() {
        // The settings are stored as JSON under "lively" and are read back into iham through Gson.
        return new Gson().fromJson(pref("lively"), iham.class);
    }

    // Today's part of pyramid's per-day counter keys.
    static String today() {
        // java.sql.Date prints yyyy-mm-dd in the default time zone. Dropping the dashes leaves the
        // eight digits the app puts in its keys.
        return new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
    }

    // Marks today's shows of each placement, as showAd counts them.
    static void showsToday(long shows, String... placements) {
        SharedPreferences.Editor editor = prefs().edit();
        for (String placement : placements) {
            // Each key is "standby", then today's date, then the placement. apply() writes them
            // all as one batch.
            editor.putLong("standby" + today() + placement, shows);
        }
        editor.apply();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    // What the app asked to open last, taken off the list of started activities.
    static Intent opened() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // Runs what the app posted to the main looper: ad loads, database answers, decoded previews.
    static void settle() {
        // Runs only the tasks that are due now. Delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void select(artists gallery, int position) {
        ((Gallery) gallery.findViewById(R.id.broadband)).setSelection(position);
        settle();
    }

    static artists launch() {
        // AsyncTask work runs inline, so its results are already posted when settle() runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher entry must be the gallery screen.
        assertEquals(artists.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, and makes it visible.
        artists gallery = Robolectric.buildActivity(artists.class, launch).setup().get();
        settle();
        return gallery;
    }

    // Starts the screen that the app asked for last, after checking that it is this one.
    static <T extends Activity> ActivityController<T> follow(Class<T> screen) {
        Intent next = opened();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, next).setup();
        settle();
        return controller;
    }

    // Sets the selected wallpaper on the home screen, which opens the prompt screen.
    static ActivityController<platforms> openPrompt(artists gallery) {
        gallery.findViewById(R.id.bachelor).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.home_screen).performClick();
        return follow(platforms.class);
    }

    // The prompt's third mode, angel, opens the links screen.
    static ActivityController<britain> openLinks() {
        artists gallery = launch();
        // With the set-or-save count at 2, the prompt opened next is in its third mode.
        prefs().edit().putLong("set_or_save_count", 2).apply();
        openPrompt(gallery).get().findViewById(R.id.eugene).performClick();
        return follow(britain.class);
    }
}
