/*
 * Activity that increments a persistent launch counter on each creation and uses it, the "altered"
 * count, pyramid.todayShows and pyramid.adsEnabled to pick exactly one of three modes, setting the
 * message and main button. The main button then opens a special link, starts britain, or asks for
 * an in-app review with a store page fallback. Both onCreate and later resumes call
 * pyramid.loadChain with three placements and the kris21–kris23 strings parsed from the "lively"
 * JSON, and the alternative button calls pyramid.showOrLoadAd. State is shared through the
 * "redundantaxel" preferences: "squadron" is written on create, destroy and some clicks, and
 * onResume compares it with three stored values to decide whether to close or reload.
 */
package com.velmero.wallpaper.flowerpicture.awesomewallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.gson.Gson;

import java.util.List;
import java.util.Objects;

public class platforms extends AppCompatActivity {

    /**
     * Opened in onCreate; some methods reopen the same file locally instead of using this field.
     */
    SharedPreferences prefs;

    /**
     * Persisted under the same key and incremented once per onCreate, so the first creation sees
     * 1.
     */
    long set_or_save_count;

    /**
     * Set to this in onCreate so listeners and callbacks can finish or start activities.
     */
    Activity activity;

    /**
     * Written into "squadron" on create and destroy.
     */
    String banningValue = "";

    /**
     * How often the rate button was pressed, read once; a press stores the incremented value but
     * leaves this field unchanged.
     */
    long alteredCount;
    String thirdPlacement;

    /**
     * Mode flags; after the decision in onCreate exactly one of them is true.
     */
    boolean someactive;
    boolean angel,donate;

    /**
     * Set once the rate button is pressed; changes the alternative button to a plain close.
     */
    boolean reviewStarted = false;

    String avrilValue;
    String warningsValue;
    String stageKey;
    String firstPlacement;
    String secondPlacement;

    String bridgingValue;

    /**
     * Reset in onCreate so the first onResume after creation yields 1 and is ignored.
     */
    long resumeCount;

    @Override
    protected void onDestroy() {

        // Stores "banning" as the "squadron" value on the way out.
        getSharedPreferences("redundantaxel", MODE_PRIVATE).edit().putString("squadron", banningValue).apply();

        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        resumeCount = 0;

        prefs = getSharedPreferences("redundantaxel", MODE_PRIVATE);
        thirdPlacement = prefs.getString("brentwood", "");
        set_or_save_count = prefs.getLong("set_or_save_count", 0);
        avrilValue = prefs.getString("avril", "");
        stageKey = prefs.getString("face", "");
        firstPlacement = prefs.getString("neurology", "");
        warningsValue = prefs.getString("warnings", "");
        secondPlacement = prefs.getString("evenings", "");
        alteredCount = prefs.getLong("altered", 0);
        banningValue = prefs.getString("banning", "");
        bridgingValue = prefs.getString("bridging", "");

        // Incremented and saved before the mode choice, so the decision uses this launch's number.
        set_or_save_count += 1;

        prefs.edit().putLong("set_or_save_count", set_or_save_count).apply();

        // Marks "squadron" with "banning", a value onResume does not treat as unchanged.
        getSharedPreferences("redundantaxel", MODE_PRIVATE).edit().putString("squadron", banningValue).apply();

        setContentView(R.layout.nightmare);

        Button buttonAlternative = findViewById(R.id.offers);
        RatingBar ratingBar = findViewById(R.id.fingertips);
        // Hidden by default; only donate mode shows the rating bar.
        ratingBar.setVisibility(View.GONE);

        final TextView titleView = findViewById(R.id.mongolia);
        titleView.setText(prefs.getString("lite", ""));

        final TextView subtitleView = findViewById(R.id.girlfriend);
        subtitleView.setText(prefs.getString("crazy", ""));

        someactive = false;
        angel = false;
        donate = false;

        // Pick one of the three modes from the launch counter
        if (pyramid.todayShows(platforms.this, stageKey) == 0 && alteredCount == 0) {
            if (set_or_save_count % 3 == 1) donate = true;
            if (set_or_save_count % 3 == 2) someactive = true;
            if (set_or_save_count % 3 == 0) angel = true;
        } else {
            if (set_or_save_count % 2 == 1) {
                someactive = true;
            } else {
                angel = true;
            }
        }
        // When pyramid.adsEnabled is false and no rating was started yet, donate wins regardless
        // of the counter and the alternative button is hidden.
        if (!pyramid.adsEnabled && alteredCount == 0) {
            donate = true;
            angel = false;
            someactive = false;
            buttonAlternative.setVisibility(View.GONE);
        }
        if (donate) {
            ratingBar.setVisibility(View.VISIBLE);
            // From the fourth launch on, donate mode hides the alternative button, leaving only
            // the rate and close buttons.
            if (set_or_save_count > 3) buttonAlternative.setVisibility(View.GONE);
        }
        final TextView messageView = findViewById(R.id.spouse);
        // Message text follows the single active mode.
        if (someactive) {
            messageView.setText(prefs.getString("comma", ""));
        }
        if (angel) {
            messageView.setText(prefs.getString("override", ""));
        }
        if (donate) {
            messageView.setText(prefs.getString("yoganand", ""));
        }

        Gson gson = new Gson();
        String json = prefs.getString("lively", "");
        // The config is parsed from the "lively" JSON here and again in later handlers, each time
        // from the current stored string.
        iham config = gson.fromJson(json, iham.class);

        // Called with the three stored placements paired with kris21–kris23, in that order, as in
        // the resume and click paths.
        pyramid.loadChain(platforms.this, firstPlacement,
                config.kris21, secondPlacement,
                config.kris22, thirdPlacement,
                config.kris23, false
        );

        Button buttonClose = findViewById(R.id.joel);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close button always finishes, in any mode.
                activity.finish();
            }
        });

        buttonAlternative.setText(prefs.getString("brock", ""));
        buttonAlternative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // After a review has been started the button says BACK and only closes; before
                // that, the screen closes only when pyramid.showOrLoadAd returns false.
                if (reviewStarted) {
                    activity.finish();
                } else {
                    SharedPreferences prefs = getSharedPreferences("redundantaxel", MODE_PRIVATE);
                    Gson gson = new Gson();
                    String json = prefs.getString("lively", "");
                    iham config = gson.fromJson(json, iham.class);

                    if (!pyramid.showOrLoadAd(
                            platforms.this, firstPlacement,
                            config.kris21, secondPlacement,
                            config.kris22, thirdPlacement,
                            config.kris23)) {

                        activity.finish();
                    }
                }
            }
        });

        Button button = findViewById(R.id.eugene);
        button.setText(prefs.getString("townsend", ""));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (someactive) {
                    // Sets "squadron" to "avril" before leaving, so on return onResume sees an
                    // unchanged value and finishes this screen.
                    getSharedPreferences("redundantaxel", MODE_PRIVATE).edit().putString("squadron", avrilValue).apply();
                    openSpecial(prefs.getString("associate", ""));
                }
                if (angel) {
                    // britain writes "warnings" into "squadron", which onResume later treats as
                    // unchanged.
                    activity.startActivity(new Intent(activity, britain.class));
                }
                if (donate) {
                    getSharedPreferences("redundantaxel", MODE_PRIVATE).edit().putString("squadron", avrilValue).apply();
                    // Saving altered + 1 makes altered non-zero on later launches, so those use
                    // the odd/even choice and skip the ads-disabled override.
                    getSharedPreferences("redundantaxel", MODE_PRIVATE).edit().putLong("altered", alteredCount+1).apply();
                    String packageName = getPackageName();

                    // Lollipop and newer use the in-app review flow; older versions open the store
                    // page through openUrl.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        requestReview(packageName);
                    } else {
                        openUrl(activity, packageName);
                    }

                    // Switches the screen to its after-review state: a BACK button instead of the
                    // rate button, message and rating bar.
                    buttonAlternative.setVisibility(View.VISIBLE);
                    buttonAlternative.setText("BACK");
                    buttonAlternative.setBackgroundResource(R.drawable.warsaw);
                    ratingBar.setVisibility(View.GONE);
                    messageView.setVisibility(View.GONE);
                    reviewStarted = true;
                    button.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        resumeCount ++;

        // On returning to the screen, close it unless the stored state changed
        if(resumeCount>1) {

            boolean stateChanged = false;

            SharedPreferences prefs = getSharedPreferences("redundantaxel", MODE_PRIVATE);
            String currentState = prefs.getString("squadron", "");

            // "Changed" means "squadron" equals none of the three stored values; then
            // pyramid.loadChain is called again, and otherwise the screen closes.
            if (
                ! currentState.equals(warningsValue) &&
                ! currentState.equals(bridgingValue) &&
                ! currentState.equals(avrilValue)
            ) {
                    stateChanged = true;
            }

            if (stateChanged) {
                Gson gson = new Gson();
                String json = prefs.getString("lively", "");
                iham config = gson.fromJson(json, iham.class);

                pyramid.loadChain(platforms.this, firstPlacement,
                        config.kris21, secondPlacement,
                        config.kris22, thirdPlacement,
                        config.kris23, false
                );
            }
            // An unchanged "squadron" closes the screen, for example after any of the three
            // main-button actions above.
            if(!stateChanged) {
                finish();
            }
        }
    }

    /**
     * Same lookup as britain.openLink, but reads the target package and both prefixes from
     * preferences on each call, so it does not need onCreate's fields.
     */
    public void openUrl(Context context, String packageName) {

        SharedPreferences prefs = getSharedPreferences("redundantaxel", MODE_PRIVATE);
        String targetPackage = prefs.getString("quest", "");
        String fallbackUrlPrefix = prefs.getString("kept", "");

        boolean openLocalApp = false;

        String primaryUrlPrefix = prefs.getString("alarms", "");
        Intent playStoreIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(
                        primaryUrlPrefix + packageName));

        PackageManager pm = context.getPackageManager();

        // Only an activity of the "quest" package is started explicitly; otherwise the fallback
        // URI goes to any handler.
        List<ResolveInfo> list = pm.queryIntentActivities(playStoreIntent, 0);

        for (ResolveInfo p : list) {
            String packageLabel = p.activityInfo.applicationInfo.packageName;

            if (packageLabel.equals(targetPackage)) {
                ComponentName componentName = new ComponentName(p.activityInfo.applicationInfo.packageName, p.activityInfo.name);

                playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                playStoreIntent.setComponent(componentName);

                context.startActivity(playStoreIntent);

                openLocalApp = true;
                break;
            }
        }

        if (!openLocalApp) {

            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(
                                fallbackUrlPrefix + packageName)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Builds the link from the id: an all-digit id such as "12345" gets the "blunt" prefix, while
     * "abc" gets the "asses" prefix.
     */
    private void openSpecial(String linkId) {

        SharedPreferences prefs = getSharedPreferences("redundantaxel", MODE_PRIVATE);

        String link = "";

        if (TextUtils.isDigitsOnly(linkId)) {
            link = prefs.getString("blunt", "") + linkId;

        } else {
            link = prefs.getString("asses", "") + linkId;
        }

        try {
            // A missing handler shows the exception message instead of crashing.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Requests ReviewInfo asynchronously; on success it launches the review flow and ignores its
     * completion, otherwise it shows the error and opens the store page through openUrl.
     */
    private void requestReview(String packageName) {

        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();

        request.addOnCompleteListener(task -> {

            if (task.isSuccessful()) {

                ReviewInfo reviewInfo = task.getResult();

                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);

                flow.addOnCompleteListener(task1 -> {

                });

            } else {

                // An unsuccessful request shows its exception message, then falls back to the
                // store page.
                Toast.makeText(activity, Objects.requireNonNull(task.getException()).getMessage(), Toast.LENGTH_SHORT).show();
                openUrl(activity, packageName);
            }
        }).addOnFailureListener(e -> {
            Toast.makeText(activity, Objects.requireNonNull(e.getMessage()), Toast.LENGTH_SHORT).show();
            openUrl(activity, packageName);
        });

    }
}
