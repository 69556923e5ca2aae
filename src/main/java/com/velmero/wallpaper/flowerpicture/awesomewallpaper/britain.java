/*
 * Activity that shows a black screen of caption and text rows, all filled from the "redundantaxel"
 * preferences, with eight image views that each open a link whose id is also read from those
 * preferences. onCreate loads the URL prefixes and target package into fields, and openLink relies
 * on them, so it only works after onCreate has run. openLink first tries the activity of the
 * package named by "quest" using the "alarms" prefix, then falls back to any handler using the
 * "kept" prefix. On create and on destroy the activity writes the "warnings" value into
 * "squadron", which platforms.onResume compares when the user returns there.
 */
package com.velmero.wallpaper.flowerpicture.awesomewallpaper;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class britain extends AppCompatActivity {

    /**
     * Opened in onCreate and read again inside each click listener, so links reflect the stored
     * value at click time.
     */
    SharedPreferences prefs;

    /**
     * Default for every getString here, so a missing key gives an empty caption or an empty link
     * id.
     */
    String defaultValue = "";

    /**
     * Copied into "squadron" in both onCreate and onDestroy.
     */
    String warningsValue;
    /**
     * Read once in onCreate; openLink builds both URIs from these fields.
     */
    String primaryUrlPrefix, fallbackUrlPrefix, targetPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before any findViewById, since the views below only exist once this layout is
        // inflated.
        setContentView(R.layout.refused);

        Button baseButton = findViewById(R.id.freebsd);
        baseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close button just ends this activity, returning to whatever started it.
                finish();
            }
        });

        prefs = getSharedPreferences("redundantaxel", MODE_PRIVATE);
        defaultValue = "";
        warningsValue = prefs.getString("warnings", defaultValue);
        primaryUrlPrefix = prefs.getString("alarms", defaultValue);
        fallbackUrlPrefix = prefs.getString("kept", defaultValue);
        targetPackage = prefs.getString("quest", defaultValue);
        // Stores "warnings" under "squadron"; platforms.onResume counts a "squadron" equal to
        // "warnings" as unchanged and finishes itself, so returning there after this screen closes
        // platforms too.
        getSharedPreferences("redundantaxel", MODE_PRIVATE).edit().putString("squadron", warningsValue).apply();

        TextView appName = findViewById(R.id.fulfilled);
        // Each of the eight rows pairs its own caption key with the shared "bahamas" text.
        appName.setText(prefs.getString("morocco", defaultValue));

        TextView timerCap = findViewById(R.id.shoppy);
        timerCap.setText(prefs.getString("ringing", defaultValue));

        TextView tapText = findViewById(R.id.obese);
        tapText.setText(prefs.getString("bahamas", defaultValue));

        ImageView v = findViewById(R.id.streaming);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The stored id is appended to a URL prefix in openLink; an empty id leaves only
                // the prefix.
                openLink(britain.this, prefs.getString("hewlett", defaultValue));
            }
        });

        TextView developerCap = findViewById(R.id.bicycles);
        developerCap.setText(prefs.getString("sujan", defaultValue));

        TextView developerText = findViewById(R.id.defective);
        developerText.setText(prefs.getString("bahamas", defaultValue));

        ImageView v2 = findViewById(R.id.putin);
        v2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openLink(britain.this, prefs.getString("repository", defaultValue));
            }
        });

        TextView libCap = findViewById(R.id.ritual);
        libCap.setText(prefs.getString("stripped", defaultValue));

        TextView libText = findViewById(R.id.showed);
        libText.setText(prefs.getString("bahamas", defaultValue));

        ImageView v3 = findViewById(R.id.neeraf);
        v3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openLink(britain.this, prefs.getString("nominate", defaultValue));
            }
        });

        TextView proxyCap = findViewById(R.id.pointe);
        proxyCap.setText(prefs.getString("blues", defaultValue));

        TextView proxyText = findViewById(R.id.greyhound);
        proxyText.setText(prefs.getString("bahamas", defaultValue));

        ImageView v4 = findViewById(R.id.cricket);
        v4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openLink(britain.this, prefs.getString("contempt", defaultValue));
            }
        });

        TextView uiCap = findViewById(R.id.mustafa);
        uiCap.setText(prefs.getString("panorama", defaultValue));

        TextView uiText = findViewById(R.id.producer);
        uiText.setText(prefs.getString("bahamas", defaultValue));

        ImageView v5 = findViewById(R.id.spill);
        v5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openLink(britain.this, prefs.getString("manaal", defaultValue));
            }
        });

        TextView disCap = findViewById(R.id.dayada);
        disCap.setText(prefs.getString("outerwear", defaultValue));

        TextView disText = findViewById(R.id.disorder);
        disText.setText(prefs.getString("bahamas", defaultValue));

        ImageView v6 = findViewById(R.id.jenya);
        v6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openLink(britain.this, prefs.getString("building", defaultValue));
            }
        });

        TextView grpCap = findViewById(R.id.synergy);
        grpCap.setText(prefs.getString("tailored", defaultValue));

        TextView grpText = findViewById(R.id.molecules);
        grpText.setText(prefs.getString("bahamas", defaultValue));

        ImageView v7 = findViewById(R.id.frankfurt);
        v7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openLink(britain.this, prefs.getString("regina", defaultValue));
            }
        });

        TextView urlCap = findViewById(R.id.separator);
        urlCap.setText(prefs.getString("calculate", defaultValue));

        TextView urlText = findViewById(R.id.sweeping);
        urlText.setText(prefs.getString("bahamas", defaultValue));

        ImageView v8 = findViewById(R.id.weaker);
        v8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(britain.this, prefs.getString("feed", defaultValue));
            }
        });

        RelativeLayout mainLL = findViewById(R.id.mainLL);
        // Forces a black background, for example Color.rgb(0, 0, 0) gives 0xFF000000, whatever the
        // layout sets.
        mainLL.setBackgroundColor(Color.rgb(0, 0, 0));
    }

    @Override
    protected void onPause() {
        // Only delegates to the superclass; no extra pause or resume work.
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Opens the link in the target app if it can handle it, otherwise via the fallback URL prefix.
    public void openLink(Context context, String packageName) {
        boolean openLocalApp = false;
        // The URI is primaryUrlPrefix followed by the id, for example "scheme:path?id=" and
        // "com.example" give "scheme:path?id=com.example".
        Intent playStoreIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(
                        primaryUrlPrefix + packageName));

        PackageManager pm = context.getPackageManager();
        // Lists every activity that can handle this VIEW intent; flags 0 applies no extra
        // filtering.
        List<ResolveInfo> list = pm.queryIntentActivities(playStoreIntent, 0);

        for (ResolveInfo p : list) {
            String packageLabel = p.activityInfo.applicationInfo.packageName;
            // Only an activity from the package stored under "quest" is accepted; others are
            // skipped.
            if (packageLabel.equals(targetPackage)) {
                ComponentName componentName = new ComponentName(p.activityInfo.applicationInfo.packageName, p.activityInfo.name);

                // NEW_TASK lets the start work from a non-activity context; the explicit component
                // pins the intent to the matched activity.
                playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                playStoreIntent.setComponent(componentName);

                context.startActivity(playStoreIntent);

                openLocalApp = true;
                // Stops at the first match, so at most one activity is started.
                break;
            }
        }
        // Reached when no activity of the target package handled the primary URI; the system then
        // picks a handler for the fallback URI.
        if (!openLocalApp) {
            // An unhandled fallback URI is reported in a toast.
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(
                                fallbackUrlPrefix + packageName)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {

        // Rewrites "squadron" with "warnings" before the activity is destroyed.
        getSharedPreferences("redundantaxel", MODE_PRIVATE).edit().putString("squadron", warningsValue).apply();

        super.onDestroy();
    }

    /**
     * Takes a View so it can be bound as an XML onClick handler; it only closes the activity.
     */
    public void exits(View view) {
        this.finish();
    }


}
