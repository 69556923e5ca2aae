/*
 * Runs interstitial ads from AdMob, Facebook Audience Network and Unity Ads, with all state kept
 * in static fields that every caller shares. loadConfig fills the "redundantaxel" preferences from
 * an XOR-encoded raw resource. startSession and start then read network names, limits and a
 * settings JSON from those preferences, sync the settings with a Firebase Realtime Database node,
 * and preload an ad through loadChain. Each call site passes up to three placement/config pairs,
 * and showOrLoadAd or loadChain picks the first pair still under its daily show and click caps.
 * loadAd, the SDK callbacks and showAd keep per-day counters in the preferences, and a no-fill
 * feeds back into loadChain, so one request can walk the whole chain.
 */
package com.velmero.wallpaper.flowerpicture.awesomewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class pyramid {

    /**
     * Number of loadAd calls since startSession last set it to zero. isAdReady only compares it
     * with zero.
     */
    private static int requestCount;
    /**
     * Public and read by showOrLoadAd and loadChain, which do nothing while it is false.
     * startSession sets it to true, and each applySettings call then draws it again.
     */
    public static boolean adsEnabled;
    /**
     * Config picked by the latest loadChain call. It is kept apart from pendingConfig because
     * showOrLoadAd overwrites pendingConfig with its own pick.
     */
    private static karma selectedConfig;
    private static AdRequest adRequest;
    /**
     * Placement passed to the latest showAd call. The click callbacks add each click to this
     * placement's daily counter, so the value must be set before the ad appears, and it stays set
     * until the next show.
     */
    private static String placementKey;
    /**
     * Version of the local settings JSON, stored under "adorable". start compares it with
     * remoteCount to decide whether to download newer settings.
     */
    private static Long localCount;
    /**
     * Together with firstPlacement, secondPlacement, secondConfig, thirdPlacement and thirdConfig,
     * this holds the chain last given to loadChain, or given to showOrLoadAd when it starts a
     * load. The no-fill handlers in loadAd replay this stored chain.
     */
    private static String firstConfig;
    /**
     * Assigned in start before its listener is registered. uploadSettings and downloadSettings
     * only run from that listener, so they always see it set.
     */
    private static FirebaseDatabase database;
    private static Context toastContext;
    private static Context appContext;
    private static String defaultCount;
    private static String errorSuffix;
    private static karma activeConfig;
    /**
     * Guards showAd so that only one show starts at a time. Each network's show, dismiss, click or
     * failure callbacks clear it again.
     */
    private static boolean isShowing;
    private static String secondConfig;
    private static String admobNetwork;
    /**
     * Set only by the Unity load callback, and cleared by loadAd and by showAd when the ad is
     * shown.
     */
    private static boolean unityReady;
    /**
     * Set only by the AdMob onAdLoaded callback, and cleared whenever loadAd starts.
     */
    private static boolean admobReady;
    private static boolean adPending;
    private static String thirdConfig;
    private static String secondPlacement;
    private static String facebookNetwork;
    private static String selectedPlacement;
    /**
     * Value given to start. applySettings passes it to loadChain as autoShow, so the preload made
     * after start or after a settings download shows at once when it is true.
     */
    private static boolean showWhenReady;
    /**
     * Default for most preference reads. It is set in startSession, so reads made before the first
     * session get null as their default.
     */
    private static String emptyString;
    private static String thirdPlacement;
    private static String chosenPlacement;
    /**
     * True while one load is in flight. loadAd refuses new loads while it is set, and load,
     * failure and dismiss callbacks clear it.
     */
    private static boolean isLoading;
    private static IUnityAdsShowListener unityShowListener;
    private static String unityPlacementId = "";
    private static String unityNetwork;
    private static String unityGameId = "";
    private static Activity currentActivity;
    private static Activity adActivity;
    private static String firstPlacement;
    /**
     * Non-null only between a successful AdMob load and the moment that ad shows. loadAd also
     * clears it before each new request.
     */
    public static InterstitialAd admobInterstitial;
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Parsed in startSession from the same "pradosh" string as the random limit. It serves as the
     * settings version written by saveSettings and uploadSettings.
     */
    private static long baseCount;
    private static int retryLimit;
    private static Long remoteCount;
    private static long featuredValue;
    private static Activity mainActivity;
    /**
     * True only when the settings' store field equals the "attendance" preference. Every error
     * toast checks it first.
     */
    private static boolean showErrorToasts;
    private static SharedPreferences preferences;
    private static String separator;
    /**
     * Config chosen by the latest showOrLoadAd or loadChain call.
     */
    private static karma pendingConfig;
    /**
     * activePlacement, activeNetwork, activeUnitId and activeConfig describe the ad most recently
     * handed to loadAd. The SDK callbacks read them later, so a new loadAd call retargets every
     * pending callback.
     */
    private static String activePlacement;
    /**
     * When true, the load callbacks show the ad as soon as it arrives, subject to isBlocked.
     */
    private static boolean showAfterLoad;
    private static String activeNetwork;
    private static String activeUnitId;
    private static Activity pendingActivity;

    /**
     * Publishes the local settings to the Firebase node: a jyotirdhar with institut set to
     * baseCount and bruno set to settings rebuilt from the preferences. start calls it only when
     * that node has no institut value, so an empty node is seeded from this device.
     */
    private static void uploadSettings(Activity activity) {

        final DatabaseReference mDatabase;

        SharedPreferences preferences2 = activity.getSharedPreferences("redundantaxel", Context.MODE_PRIVATE);

        iham settings = new iham();

        settings.kris15 = preferences2.getString("devendra15", "");
        // Long.parseLong throws NumberFormatException when "exotic" is missing or empty. The same
        // holds for "offence", "machines" and "owls" below, so all four must have been stored by
        // loadConfig.
        settings.sterile = Long.parseLong(preferences2.getString("exotic", emptyString));
        settings.pillars = preferences2.getString("teen", emptyString);
        settings.kris22 = preferences2.getString("devendra22", "");
        settings.planets = Long.parseLong(preferences2.getString("offence", emptyString));
        settings.kris33 = preferences2.getString("devendra33", "");
        settings.kris25 = preferences2.getString("devendra25", "");
        settings.kris34 = preferences2.getString("devendra34", "");
        settings.kris14 = preferences2.getString("devendra14", "");
        settings.kris35 = preferences2.getString("devendra35", "");
        // The dated field is always sent as 0 here.
        settings.dated = 0;
        settings.kris13 = preferences2.getString("devendra13", "");
        settings.kris16 = preferences2.getString("devendra16", "");
        settings.kris24 = preferences2.getString("devendra24", "");
        settings.kris23 = preferences2.getString("devendra23", "");
        settings.muze = Long.parseLong(preferences2.getString("machines", emptyString));
        settings.kris12 = preferences2.getString("devendra12", "");
        settings.viruses = preferences2.getString("peppers", emptyString);
        settings.kris32 = preferences2.getString("devendra32", "");
        settings.stretched = preferences2.getString("associate", emptyString);
        settings.kris26 = preferences2.getString("devendra26", "");
        settings.kris11 = preferences2.getString("devendra11", "");
        settings.qaeda = Long.parseLong(preferences2.getString("owls", emptyString));
        settings.kris21 = preferences2.getString("devendra21", "");
        settings.kris31 = preferences2.getString("devendra31", "");
        settings.kris36 = preferences2.getString("devendra36", "");
        settings.store = preferences2.getString("clutch", emptyString);

        jyotirdhar counts = new jyotirdhar();

        // institut is the version number start compares against localCount on each launch.
        counts.institut = baseCount;

        counts.bruno = settings;

        // The database path is the "particle" string followed by the "slam" string. It must match
        // the path read in start and downloadSettings.
        String path = preferences2.getString("particle", emptyString);
        path = path + preferences2.getString("slam", emptyString);

        // Write the settings to the database
        mDatabase = database.getReference(path);

        // setValue replaces whatever is stored at this path with the new object. The write is
        // asynchronous, and its result is not checked here.
        mDatabase.setValue(counts);
    }

    /**
     * Called at an ad break with three placement/config pairs. If the loaded ad does not belong to
     * the chosen slot, it starts a load that shows the ad on arrival and returns true. If the ad
     * matches, it asks isBlocked and shows the ad, returning true. It returns false when ads are
     * disabled, no slot qualifies, isBlocked refuses, or showing throws.
     */
    public static boolean showOrLoadAd(Activity activity,
                               String currentPlacement,
                               String currentConfig,
                               String currentSecondPlacement,
                               String currentSecondConfig,
                               String currentThirdPlacement,
                               String currentThirdConfig) {

        // The SDK callbacks read preferences through currentActivity, so it always points at the
        // latest caller.
        currentActivity = activity;

        long todayShows1;
        long todayClicks1;
        long todayShows2;
        long todayClicks2;
        long todayShows3;
        long todayClicks3;

        // Null configs become empty strings, so karma always gets a string. An empty unit id
        // ("unitId") marks that slot as unused.
        if (currentConfig == null) currentConfig = "";
        karma currentParsedConfig1 = new karma(currentConfig);

        if (currentSecondConfig == null) currentSecondConfig = "";
        karma currentParsedConfig2 = new karma(currentSecondConfig);

        if (currentThirdConfig == null) currentThirdConfig = "";
        karma currentParsedConfig3 = new karma(currentThirdConfig);

        // adsEnabled is set per session by the random sampling in applySettings. When it is false,
        // no ad is shown or loaded.
        if (adsEnabled) {
            // Counts are read for slot one first. Slots two and three are read only when an
            // earlier slot fails.
            todayShows1 = todayShows(activity, currentPlacement);
            todayClicks1 = todayClicks(activity, currentPlacement);

            pendingConfig = null;
            selectedPlacement = " ";

            // Placements are tried in order. A slot qualifies only if it has a unit id, today's
            // shows are under "showCap" and today's clicks are under "clickCap". A placement
            // marked 9999 after a no-fill is skipped for the rest of the day.
            if (!currentParsedConfig1.unitId.equals("") && todayShows1 < currentParsedConfig1.showCap && todayClicks1 < currentParsedConfig1.clickCap) {
                pendingConfig = currentParsedConfig1;
                selectedPlacement = currentPlacement;
            } else {
                // Example: with showCap 5 and clickCap 2, slot one qualifies at 4 shows and 1
                // click. At 5 shows or at 2 clicks it fails, and only then are slot two's counters
                // read here.
                todayShows2 = todayShows(activity, currentSecondPlacement);
                todayClicks2 = todayClicks(activity, currentSecondPlacement);
                if (!currentParsedConfig2.unitId.equals("") && todayShows2 < currentParsedConfig2.showCap && todayClicks2 < currentParsedConfig2.clickCap) {
                    pendingConfig = currentParsedConfig2;
                    selectedPlacement = currentSecondPlacement;
                } else {
                    todayShows3 = todayShows(activity, currentThirdPlacement);
                    todayClicks3 = todayClicks(activity, currentThirdPlacement);
                    if (!currentParsedConfig3.unitId.equals("") && todayShows3 < currentParsedConfig3.showCap && todayClicks3 < currentParsedConfig3.clickCap) {
                        pendingConfig = currentParsedConfig3;
                        selectedPlacement = currentThirdPlacement;
                    }
                }
            }
            // When no slot qualifies, the method returns false and leaves any loaded ad and the
            // stored chain untouched.
            if (pendingConfig != null) {
                // isAdReady compares the slot's network and unit id with what was last loaded. An
                // ad loaded for a different unit counts as not ready, and the loadAd call below
                // discards it.
                if (!isAdReady(activity, pendingConfig.network, pendingConfig.unitId)) {
                    // The chain is stored as loadChain stores it, so a retry after a load failure
                    // walks this chain.
                    firstPlacement = currentPlacement;
                    firstConfig = currentConfig;
                    secondPlacement = currentSecondPlacement;
                    secondConfig = currentSecondConfig;
                    thirdPlacement = currentThirdPlacement;
                    thirdConfig = currentThirdConfig;
                    // loadAd returns at once while another load is in flight, yet true is still
                    // returned here.
                    loadAd(pendingConfig, activity, selectedPlacement, true);
                    return true;
                } else if (!isBlocked(activity, selectedPlacement, pendingConfig.skipCount, pendingConfig.interval, pendingConfig.maxCount)) {
                    try {
                        pendingActivity = activity;
                        // showAd and its error toasts use toastContext, so it is set before the
                        // show.
                        toastContext = activity.getApplicationContext();
                        showAd(activity, pendingConfig.network, selectedPlacement);
                        return true;
                    } catch (Exception e) {
                        // errorSuffix is read from the "bhadranidhi" preference in startSession.
                        Log.e("cerebral", e.getMessage() + errorSuffix);
                        if (showErrorToasts) {
                            Toast toast = Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG);
                            toast.show();
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns the placement passed to the latest showAd call, or null before the first show.
     */
    public static String placementKey() {
        return placementKey;
    }

    /**
     * Builds the same settings object that uploadSettings sends, then stores it locally as JSON
     * under "lively" with baseCount as its version under "adorable". start and startSession call
     * it only when no local version exists, and it overwrites any settings downloaded earlier.
     */
    private static void saveSettings(Activity activity) {

        SharedPreferences preferences2 = activity.getSharedPreferences("redundantaxel", Context.MODE_PRIVATE);

        iham settings = new iham();

        settings.kris34 = preferences2.getString("devendra34", "");
        settings.kris32 = preferences2.getString("devendra32", "");
        settings.pillars = preferences2.getString("teen", emptyString);
        settings.kris25 = preferences2.getString("devendra25", "");
        settings.kris22 = preferences2.getString("devendra22", "");
        settings.kris23 = preferences2.getString("devendra23", "");
        settings.kris36 = preferences2.getString("devendra36", "");
        settings.kris13 = preferences2.getString("devendra13", "");
        settings.dated = 0;
        settings.planets = Long.parseLong(preferences2.getString("offence", emptyString));
        settings.kris35 = preferences2.getString("devendra35", "");
        settings.viruses = preferences2.getString("peppers", emptyString);
        settings.kris21 = preferences2.getString("devendra21", "");
        settings.kris15 = preferences2.getString("devendra15", "");
        settings.kris14 = preferences2.getString("devendra14", "");
        settings.stretched = preferences2.getString("associate", emptyString);
        settings.qaeda = Long.parseLong(preferences2.getString("owls", emptyString));
        settings.sterile = Long.parseLong(preferences2.getString("exotic", emptyString));
        settings.kris16 = preferences2.getString("devendra16", "");
        settings.muze = Long.parseLong(preferences2.getString("machines", emptyString));
        settings.kris11 = preferences2.getString("devendra11", "");
        settings.kris24 = preferences2.getString("devendra24", "");
        settings.kris31 = preferences2.getString("devendra31", "");
        settings.store = preferences2.getString("clutch", emptyString);
        settings.kris12 = preferences2.getString("devendra12", "");
        settings.kris26 = preferences2.getString("devendra26", "");
        settings.kris33 = preferences2.getString("devendra33", "");

        Gson gson = new Gson();
        // applySettings later parses this JSON back into an iham, so the two must keep the same
        // field set.
        String json = gson.toJson(settings);

        SharedPreferences.Editor editor = preferences2.edit();
        editor.putLong("adorable", baseCount);
        editor.putString("lively", json);
        editor.apply();
    }

    // Counts a request for the placement; returns false when an ad may be shown now
    private static Boolean isBlocked(Activity activity, String placement, Long skipCount, Long interval, Long maxCount) {

        SharedPreferences preferences2 = activity.getSharedPreferences("redundantaxel", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor = preferences2.edit();

        Long attempts;

        Long currentCount;

        String placementName;

        String prefix = "uncensored";
        placementName = prefix + placement;

        // Per-placement request counter. The stored value is raised before the decision below, so
        // blocked requests are counted too.
        currentCount = preferences2.getLong(placementName, 0);
        currentCount = currentCount + 1;
        attempts = currentCount;

        editor.putLong(placementName, attempts);
        editor.apply();


        prefix = "sullivan";
        // This value was drawn once per session in startSession, in the range 1 to randomLimit.
        // Comparing it with maxCount turns maxCount into a per-session probability gate.
        currentCount = activity.getSharedPreferences("redundantaxel", Context.MODE_PRIVATE).getLong(prefix + placement, 0);

        // Example: with skipCount 2 and interval 3, attempts 1 and 2 are blocked; attempt 3 gives
        // 0 and passes; 4 and 5 give 1 and 2; and 6 passes again. An interval of 0 makes the
        // modulo throw ArithmeticException, and a null limit throws NullPointerException on
        // unboxing.
        Long testAttempts = attempts - skipCount - 1;

        // Example: with randomLimit 100 and maxCount 30, session draws from 1 to 29 pass, so about
        // 29 sessions in 100 may show at this placement. A placement that got no draw reads 0 and
        // passes whenever maxCount is above 0.
        if (attempts > skipCount && testAttempts % interval == 0 && currentCount < maxCount) {
            return false;
        }

        return true;
    }

    /**
     * Returns today's click count for the placement, which the click callbacks in loadAd raise
     * under the same key form.
     */
    private static long todayClicks(Activity activity, String placement) {

        SharedPreferences preferences2 = activity.getSharedPreferences("redundantaxel", Context.MODE_PRIVATE);

        String todayString;
        String placementName;

        // today's date, used in the per-day counter keys
        Date dateToday = new Date(System.currentTimeMillis());
        // java.sql.Date.toString gives year-month-day with dashes in the default time zone. The
        // key changes at local midnight, so each day's counts start again from 0.
        todayString = dateToday.toString();
        if (todayString == null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            todayString = sdf.format(new java.util.Date());
        }
        // With the dashes removed, the key is "cigarettes", eight date digits and then the
        // placement name.
        todayString = todayString.replace("-", "");

        String prefix = "cigarettes";
        placementName = prefix + todayString + placement;

        return preferences2.getLong(placementName, 0);
    }

    // XORs each character with the repeated key and returns the result as hex
    private static String encode(String inValue, String keyValue) {

        String result;
        String iteration;
        int intKeyValue;
        int intInValue;
        int xored;
        char keyChar;
        char inChar;
        String hexString;

        String newKey = keyValue;

        // Repeats the key until it is at least as long as the input. For example, a 3-character
        // key and 7-character input give a 9-character key. An empty key never grows, so this loop
        // would not end.
        while (newKey.length() < inValue.length()) {
            newKey = newKey + keyValue;

        }

        int index;

        result = "";
        for (index = 0; index < inValue.length(); index++) {
            inChar = inValue.charAt(index);
            intInValue = inChar;

            keyChar = newKey.charAt(index);
            intKeyValue = keyChar;

            xored = intInValue ^ intKeyValue;

            // Example: 'a' (0x61) XOR 'c' (0x63) is 0x02, and toHexString gives "2", which the
            // padding below turns into "02". Results of 0x100 or more give more than two digits,
            // while decode reads fixed pairs, so a round trip needs every XOR result below 0x100.
            hexString = Integer.toHexString(xored);

            iteration = "";
            if (hexString.length() < 2) {
                iteration = iteration + "0";
            }

            iteration = iteration + hexString;

            if (index == 0) {
                result = iteration;
            } else {
                result = result + iteration;
            }
        }

        return result;
    }

    /**
     * Public read of today's show count for a placement. showAd raises this counter, and the
     * no-fill handlers in loadAd set it to 9999.
     */
    public static long todayShows(Activity activity, String placement) {

        SharedPreferences preferences2 = activity.getSharedPreferences("redundantaxel", Context.MODE_PRIVATE);

        String todayString;
        String placementName;

        // today's date, used in the per-day counter keys
        Date dateToday = new Date(System.currentTimeMillis());
        todayString = dateToday.toString();
        if (todayString == null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            todayString = sdf.format(new java.util.Date());
        }
        todayString = todayString.replace("-", "");

        String prefix = "standby";
        placementName = prefix + todayString + placement;

        return preferences2.getLong(placementName, 0);
    }

    /**
     * Returns true only when an active network is connected. start uses it to skip the Firebase
     * sync offline, leaving the local settings in effect.
     */
    private static boolean isOnline(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected())
            return true;
        return false;
    }

    // Reverses encode: reads hex pairs and XORs them with the repeated key
    private static String decode(String inputValue, String keyValue) {

        StringBuilder result;

        String hexString;
        int xored;
        int intKeyValue;
        int keyChar;


        String newKey = keyValue;

        // Each output character comes from two hex digits, so the key only needs to cover half the
        // input length.
        while (newKey.length() < inputValue.length() / 2) {
            newKey = newKey + keyValue;
        }


        int index;

        result = new StringBuilder();
        for (index = 0; index < inputValue.length(); index = index + 2) {
            // An odd-length input makes the last substring call throw
            // StringIndexOutOfBoundsException, and a non-hex pair makes parseInt throw
            // NumberFormatException.
            hexString = inputValue.substring(index, index + 2);

            intKeyValue = Integer.parseInt(hexString, 16);

            keyChar = newKey.charAt(index / 2);

            xored = intKeyValue ^ keyChar;

            hexString = Character.toString((char) xored);
            result.append(hexString);
        }


        return result.toString();
    }

    /**
     * Reports whether the last loaded ad matches the requested network and unit id and is loaded.
     * Every check is cheap and has no side effects, apart from updating currentActivity.
     */
    private static boolean isAdReady(Activity activity, String network, String unitId) {

        currentActivity = activity;

        // loadChain clears activeNetwork when no placement qualifies, so a stale ad from an earlier
        // selection is never reported as ready.
        if (activeNetwork == null) return false;

        // Network names are matched with equals, so a config's network field must equal the names
        // startSession read from "golf", "refining" or "steelers" exactly.
        if (!activeNetwork.equals(network)) {
            return false;
        }

        // activeUnitId is set and cleared together with activeNetwork, so it is non-null at this
        // point.
        if (!activeUnitId.equals(unitId)) {
            return false;
        }

        if (adActivity == null) {
            return false;
        }

        if (activity == null) return false;

        try {
            // requestCount is reset to zero in startSession. Until loadAd runs in this session,
            // nothing counts as ready.
            if (requestCount == 0) {
                return false;
            }

            if (network.equals(admobNetwork)) {
                if (admobInterstitial == null) {
                    return false;
                }
                // admobReady is set only by the load callback. admobInterstitial is cleared as soon
                // as the ad shows, so one AdMob ad is shown at most once.
                return admobReady;
            } else if (network.equals(facebookNetwork)) {
                if (facebookInterstitial == null) {
                    return false;
                }
                // For Facebook, readiness comes from the SDK's own isAdLoaded and not from a flag.
                return facebookInterstitial.isAdLoaded();
            } else if (network.equals(unityNetwork)) {
                if (unityShowListener == null) {
                    return false;
                }
                // The listener is created only when the unit id splits into a game and a
                // placement, so a malformed Unity id is never reported as ready.
                return unityReady;
            }

            // An unknown network name is reported as not ready.
            return false;

        } catch (Exception e) {
            Log.e("cerebral", e.getMessage() + errorSuffix);
            if (showErrorToasts) {
                Toast toast = Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG);
                toast.show();
            }
            return false;
        }
    }

    /**
     * Launch entry point. It runs startSession, seeds local settings if needed, applies them and
     * starts a preload, then checks Firebase for a newer settings version. pShowWhenReady decides
     * whether that preload is shown as soon as it loads.
     */
    public static void start(Activity activity, boolean pShowWhenReady) {


        startSession(activity);

        SharedPreferences preferences2 = activity.getSharedPreferences("redundantaxel", Context.MODE_PRIVATE);
        String json;

        Gson gson = new Gson();
        json = preferences2.getString("lively", emptyString);

        mainActivity = activity;

        localCount = 0L;

        showWhenReady = pShowWhenReady;

        if (!json.equals(emptyString)) {
            // The stored version is read only when a settings JSON exists. Otherwise localCount
            // stays 0 and triggers seeding below.
            localCount = preferences2.getLong("adorable", 0);
        }

        if (localCount == 0L) {
            // saveSettings stores baseCount as the version, so localCount matches what it wrote.
            saveSettings(mainActivity);
            localCount = baseCount;
        }

        // Settings are applied before the network check, so the local copy governs when the device
        // is offline.
        applySettings(mainActivity);

        if (!isOnline(activity)) {
            return;
        }

        try {

            remoteCount = null;

            // Read the remote settings version from the database
            DatabaseReference mDatabase;
            String path;

            // Firebase must be initialized before FirebaseDatabase.getInstance is called below.
            FirebaseApp.initializeApp(activity);

            database = FirebaseDatabase.getInstance();
            path = preferences2.getString("particle", emptyString);
            path = path + preferences2.getString("slam", emptyString);
            mDatabase = database.getReference(path);

            // Only the institut child is fetched, which is enough to compare versions before the
            // whole node is downloaded.
            mDatabase.child("institut").addListenerForSingleValueEvent(
                    new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            // getValue returns null when the node has no institut child.
                            remoteCount = dataSnapshot.getValue(Long.class);

                            if (remoteCount == null) {
                                // The node is seeded from this device, and remoteCount is set to
                                // the version just written, so no download follows.
                                uploadSettings(mainActivity);
                                remoteCount = baseCount;
                            }
                            // Example: with a local version of 3 and a remote version of 5, newer
                            // settings are downloaded. A remote version of 3 or less keeps the
                            // local settings.
                            if (remoteCount > localCount) {
                                downloadSettings(mainActivity);
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            if (showErrorToasts) {
                                Toast toast = Toast.makeText(mainActivity, databaseError.getMessage(), Toast.LENGTH_LONG);
                                toast.show();
                            }
                        }
                    });
        } catch (Exception e) {
            // Errors thrown while starting the read, such as during Firebase initialization, end
            // here and leave the local settings in effect.
            if (showErrorToasts) {
                Toast toast = Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG);
                toast.show();
            }
        }

    }

    /**
     * Loads the key/value pairs from the bundled raw resource into the preferences. This must run
     * before startSession or start, because those read their strings from the preferences this
     * method fills.
     */
    public static void loadConfig(Activity activity) {

        SharedPreferences preferences2 = activity.getSharedPreferences("redundantaxel", Context.MODE_PRIVATE);
        InputStream inputStream;
        InputStreamReader inputStreamReader;
        BufferedReader bufferedReader = null;
        char[] inputBuffer;
        String data;
        String[] splitted;
        String[] lines;

        try {
            SharedPreferences.Editor localEditor = preferences2.edit();

            // R.raw.sundance is the bundled encoded resource.
            inputStream = activity.getResources().openRawResource(R.raw.sundance);
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);

            // The buffer is sized by available() and filled by a single read call.
            inputBuffer = new char[inputStream.available()];
            bufferedReader.read(inputBuffer);
            bufferedReader.close();
            data = new String(inputBuffer);
            // The decode key is the hex output of encode over the two fixed strings, not either
            // string itself. Changing either literal changes the key the resource must be encoded
            // with.
            data = decode(data, encode("com.velmero.wallpaper.flowerpicture.awesomewallpapergoogle",
                    "repapllawemosewa.erutciprewolf.repapllaw.rewolf.moc"));

            lines = data.split("\n");

            int a;
            for (a = 0; a < lines.length; a++) {
                // A line of the form "name" ... "value" splits on double quotes into an empty
                // piece, the name, the text between, then the value. So piece 1 is the key and
                // piece 3 the value. Lines with fewer than four pieces are skipped, and a value
                // holding a quote is cut at it.
                splitted = lines[a].split("\"");

                if (splitted.length > 3) {
                    localEditor.putString(splitted[1], splitted[3]);
                }

            }

            // apply updates the in-memory preferences at once, so the reads in startSession see
            // these keys even before the disk write ends.
            localEditor.apply();

        } catch (IOException e) {
            // After an IOException nothing is applied, because the editor is applied only at the
            // end of the try block.
            Log.e("ContentValues", e.getMessage());
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                Log.e("ContentValues", e.getMessage());
            }

        }

        return;

    }

    /**
     * Applies the stored settings JSON. It draws adsEnabled, decides whether error toasts appear,
     * and preloads an ad for the three slots named in the preferences. start and downloadSettings
     * call it after making sure the JSON exists.
     */
    private static void applySettings(Activity activity) {

        SharedPreferences preferences2 = activity.getSharedPreferences("redundantaxel", Context.MODE_PRIVATE);

        String json;

        Gson gson = new Gson();
        json = preferences2.getString("lively", emptyString);

        // An empty "lively" string makes Gson return null, and the settings.muze read below would
        // then throw NullPointerException. That is why start seeds the JSON first.
        iham settings = gson.fromJson(json, iham.class);

        int rand = new Random().nextInt(100);
        // Example: rand falls in 1 to 100. With muze 70, draws from 1 to 70 enable ads and draws
        // from 71 to 100 disable them. A muze of 0 always disables ads, and 100 or more always
        // enables them.
        rand = rand + 1;

        if (rand > settings.muze) {
            adsEnabled = false;
        } else {
            adsEnabled = true;
        }

        json = preferences2.getString("attendance", emptyString);

        if (settings.store.equals(json)) {
            showErrorToasts = true;
        } else {
            showErrorToasts = false;
        }

        // Slot names come from the "comstock", "synthetic" and "emails" preferences, and their
        // configs come from the settings fields kris11, kris12 and kris13.
        loadChain(activity,
                preferences2.getString("comstock", emptyString),
                settings.kris11,
                preferences2.getString("synthetic", emptyString),
                settings.kris12,
                preferences2.getString("emails", emptyString),
                settings.kris13,
                showWhenReady);

    }

    /**
     * Starts loading an ad for one placement. Only one load runs at a time, and isLoading blocks
     * new calls until a callback clears it, or until the load turns out unable to start. Before
     * the request goes out, all state from earlier loads of every network is reset.
     */
    private static void loadAd(karma pAdConfig,
                               Activity pActivity,
                               String pPlacement,
                               boolean pShowAfterLoad) {

        // A call made while a load is in flight is dropped without recording its placement or
        // config.
        if (isLoading) return;

        isLoading = true;

        preferences = pActivity.getSharedPreferences("redundantaxel", Context.MODE_PRIVATE);

        appContext = pActivity.getApplicationContext();

        currentActivity = pActivity;

        showAfterLoad = pShowAfterLoad;

        // The callbacks below run later and read these fields, not the parameters.
        activeNetwork = pAdConfig.network;
        featuredValue = pAdConfig.featuring;
        activeUnitId = pAdConfig.unitId;

        // isAdReady looks at requestCount to tell whether any load has happened since startSession
        // reset it.
        requestCount++;

        activePlacement = pPlacement;
        activeConfig = pAdConfig;

        // isAdReady checks adActivity, so a load in this session is needed before anything counts
        // as ready.
        adActivity = pActivity;

        try {
            adPending = false;

            unityReady = false;
            unityShowListener = null;

            admobReady = false;
            admobInterstitial = null;

            // With every loaded object cleared, isAdReady reports false until the new load
            // completes.
            facebookInterstitial = null;

            if (activeNetwork.equals(admobNetwork)) {

                List<String> testDeviceIds;
                RequestConfiguration configuration;

                testDeviceIds = new ArrayList<String>();
                testDeviceIds.add("your device id should go here");

                configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
                // MobileAds.setRequestConfiguration is global, so it applies to every later AdMob
                // request, not only this one.
                MobileAds.setRequestConfiguration(configuration);

                // Build the ad request
                adRequest = new AdRequest.Builder().build();

                FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // admobInterstitial is cleared when the ad appears, so the same interstitial
                        // is never shown again. This is also why isAdReady reports false afterwards.
                        admobInterstitial = null;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clearing both flags here lets the next showOrLoadAd or loadChain call start
                        // a new load.
                        isLoading = false;
                        isShowing = false;
                    }

                    @Override
                    public void onAdClicked() {

                        // Clicks are stored through currentActivity, the latest caller, which may
                        // differ from the activity that loaded the ad.
                        SharedPreferences preferences2 = currentActivity.getSharedPreferences("redundantaxel", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences2.edit();

                        long todayClicks;
                        String prefix;
                        String todayString;
                        String placementName;

                        // today's date, used in the per-day counter keys
                        Date dateToday = new Date(System.currentTimeMillis());
                        todayString = dateToday.toString();
                        if (todayString == null) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            todayString = sdf.format(new java.util.Date());
                        }

                        todayString = todayString.replace("-", "");

                        prefix = "cigarettes";
                        // placementKey was set by showAd just before this ad appeared, so the
                        // click lands on the placement that showed it.
                        placementName = prefix + todayString + placementKey;

                        todayClicks = preferences2.getLong(placementName, 0);
                        todayClicks = todayClicks + 1;

                        editor.putLong(placementName, todayClicks);

                        prefix = "cigarettes";
                        // The second counter uses the placement name stored under "face", so it
                        // collects clicks from every placement for the day.
                        placementName = prefix + todayString + preferences2.getString("face", emptyString);
                        todayClicks = preferences2.getLong(placementName, 0);
                        todayClicks = todayClicks + 1;
                        editor.putLong(placementName, todayClicks);

                        editor.apply();

                        isShowing = false;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        isLoading = false;
                        isShowing = false;
                    }
                };

                InterstitialAdLoadCallback interstitialAdLoadCallback = new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {

                        // setFullScreenContentCallback is called right after the ad is stored,
                        // before any show can happen.
                        admobInterstitial = interstitialAd;
                        isLoading = false;
                        admobReady = true;

                        admobInterstitial.setFullScreenContentCallback(fullScreenContentCallback);

                        // showAfterLoad is true when the load came from showOrLoadAd, or from
                        // loadChain with autoShow. isBlocked also counts this attempt.
                        if (showAfterLoad) {
                            if (!isBlocked(currentActivity, activePlacement, activeConfig.skipCount, activeConfig.interval, activeConfig.maxCount)) {
                                showAd(currentActivity, activeConfig.network, activePlacement);
                            }
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        admobInterstitial = null;
                        Log.i("nephew", loadAdError.getMessage());

                        isLoading = false;

                        // No-fill and invalid-request errors mark this placement as exhausted for
                        // today by setting its show count to 9999. loadChain is then called again,
                        // and it picks the next placement in the chain. Other errors only end the
                        // load.
                        if (loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL ||
                                loadAdError.getCode() == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                            SharedPreferences preferences2 = currentActivity.getSharedPreferences("redundantaxel", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences2.edit();
                            String todayString;

                            String placementName;

                            // today's date, used in the per-day counter keys
                            Date dateToday = new Date(System.currentTimeMillis());
                            todayString = dateToday.toString();
                            if (todayString == null) {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                todayString = sdf.format(new java.util.Date());
                            }

                            todayString = todayString.replace("-", "");
                            placementName = "standby" + todayString + activePlacement;
                            editor.putLong(placementName, 9999L);
                            editor.apply();

                            // Example: with chain A, B, C, a no-fill on A marks it, and the replay
                            // loads B. If B fails too, C is loaded. If C fails, loadChain finds no
                            // slot and clears activeNetwork. Each failure marks one more slot,
                            // assuming show caps up to 9999, so the replays end.
                            loadChain(currentActivity, firstPlacement, firstConfig,
                                    secondPlacement, secondConfig,
                                    thirdPlacement, thirdConfig,
                                    showAfterLoad);
                        }
                    }
                };

                // The load runs against adActivity and activeUnitId, as set above.
                InterstitialAd.load(adActivity, activeUnitId, adRequest, interstitialAdLoadCallback);

            } else if (activeNetwork.equals(facebookNetwork)) {

                // Facebook interstitials are created with the unit id and loaded with the listener
                // below.
                facebookInterstitial = new com.facebook.ads.InterstitialAd(adActivity, activeUnitId);

                // Create listeners for the Interstitial Ad
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                        isShowing = false;
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        isShowing = false;
                        // Dropping the shown ad makes isAdReady report false, so the next request
                        // loads a new one.
                        facebookInterstitial = null;
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        facebookInterstitial = null;
                        isShowing = false;
                        // Clearing isLoading lets the chain replay below, or any later call, start
                        // a new load.
                        isLoading = false;

                        System.out.println(adError.getErrorMessage());
                        if (showErrorToasts) {
                            Toast toast = Toast.makeText(currentActivity, adError.getErrorMessage(), Toast.LENGTH_LONG);
                            toast.show();
                        }

                        // The listed codes are handled like AdMob's no-fill: the placement is
                        // marked as used up for the day and the chain is replayed. Other errors
                        // only end the load.
                        if (adError.getErrorCode() == 1001 ||
                                adError.getErrorCode() == 1002 ||
                                adError.getErrorCode() == 1011 ||
                                adError.getErrorCode() == 1012 ||
                                adError.getErrorCode() == 1203) {
                            SharedPreferences preferences2 = currentActivity.getSharedPreferences("redundantaxel", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences2.edit();
                            String todayString;

                            String placementName;

                            // today's date, used in the per-day counter keys
                            Date dateToday = new Date(System.currentTimeMillis());
                            todayString = dateToday.toString();
                            if (todayString == null) {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                todayString = sdf.format(new java.util.Date());
                            }

                            todayString = todayString.replace("-", "");
                            placementName = "standby" + todayString + activePlacement;
                            editor.putLong(placementName, 9999L);
                            editor.apply();

                            loadChain(currentActivity, firstPlacement, firstConfig,
                                    secondPlacement, secondConfig,
                                    thirdPlacement, thirdConfig,
                                    showAfterLoad);
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // No ready flag is set here, because isAdReady asks the Facebook ad
                        // directly.
                        isLoading = false;

                        if (showAfterLoad) {
                            if (!isBlocked(currentActivity, activePlacement, activeConfig.skipCount, activeConfig.interval, activeConfig.maxCount)) {
                                showAd(currentActivity, activeConfig.network, activePlacement);
                            }
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                        SharedPreferences preferences2 = currentActivity.getSharedPreferences("redundantaxel", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences2.edit();

                        long todayClicks;
                        String prefix;
                        String todayString;
                        String placementName;

                        // today's date, used in the per-day counter keys
                        Date dateToday = new Date(System.currentTimeMillis());
                        todayString = dateToday.toString();
                        if (todayString == null) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            todayString = sdf.format(new java.util.Date());
                        }

                        todayString = todayString.replace("-", "");

                        prefix = "cigarettes";
                        placementName = prefix + todayString + placementKey;

                        todayClicks = preferences2.getLong(placementName, 0);
                        todayClicks = todayClicks + 1;

                        editor.putLong(placementName, todayClicks);

                        prefix = "cigarettes";
                        placementName = prefix + todayString + preferences2.getString("face", emptyString);
                        todayClicks = preferences2.getLong(placementName, 0);
                        todayClicks = todayClicks + 1;
                        editor.putLong(placementName, todayClicks);

                        editor.apply();

                        // A click also drops the ad reference, so that ad is not offered again.
                        facebookInterstitial = null;
                        isShowing = false;
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                        isShowing = false;
                    }
                };

                // The listener is attached through the load config, so every callback above
                // belongs to this one ad object.
                facebookInterstitial.loadAd(
                        facebookInterstitial.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());


            } else if (activeNetwork.equals(unityNetwork)) {

                // unit id is "<game id>#<placement id>"
                String[] ids = activeUnitId.split("#");

                // Both ids are reset first, so a malformed unit id leaves them empty.
                unityGameId = "";
                unityPlacementId = "";

                // Example: "g#p" splits into game "g" and placement "p". "gp" gives one part and
                // "a#b#c" gives three, and both end the load without a request.
                if (ids.length == 2) {
                    unityGameId = ids[0];
                    unityPlacementId = ids[1];

                    // The show listener exists before the load starts. isAdReady needs it together
                    // with unityReady.
                    unityShowListener = new IUnityAdsShowListener() {
                        @Override
                        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                            isShowing = false;
                        }

                        @Override
                        public void onUnityAdsShowStart(String placementId) {
                            isShowing = false;
                        }

                        @Override
                        public void onUnityAdsShowClick(String placementId) {
                            isShowing = false;

                            SharedPreferences preferences2 = currentActivity.getSharedPreferences("redundantaxel", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences2.edit();

                            long todayClicks;
                            String prefix;
                            String todayString;
                            String placementName;

                            // today's date, used in the per-day counter keys
                            Date dateToday = new Date(System.currentTimeMillis());
                            todayString = dateToday.toString();
                            if (todayString == null) {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                todayString = sdf.format(new java.util.Date());
                            }

                            todayString = todayString.replace("-", "");

                            prefix = "cigarettes";
                            placementName = prefix + todayString + placementKey;

                            todayClicks = preferences2.getLong(placementName, 0);
                            todayClicks = todayClicks + 1;

                            editor.putLong(placementName, todayClicks);

                            prefix = "cigarettes";
                            placementName = prefix + todayString + preferences2.getString("face", emptyString);
                            todayClicks = preferences2.getLong(placementName, 0);
                            todayClicks = todayClicks + 1;
                            editor.putLong(placementName, todayClicks);

                            editor.apply();
                        }

                        @Override
                        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                            isShowing = false;
                        }
                    };

                    IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
                        @Override
                        public void onUnityAdsAdLoaded(String placementId) {
                            // Clearing isLoading and setting unityReady lets the next showOrLoadAd
                            // call find this ad ready.
                            unityReady = true;
                            isLoading = false;
                            if (showAfterLoad) {
                                if (!isBlocked(currentActivity, activePlacement, activeConfig.skipCount, activeConfig.interval, activeConfig.maxCount)) {
                                    showAd(currentActivity, activeConfig.network, activePlacement);
                                }
                            }
                        }

                        @Override
                        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                            // Unity load failures only end the load. The placement is not marked
                            // and the chain is not replayed.
                            isLoading = false;
                            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
                        }
                    };

                    IUnityAdsInitializationListener initializationListener = new IUnityAdsInitializationListener() {
                        @Override
                        public void onInitializationComplete() {
                            // The placement is loaded only after the SDK reports initialization
                            // for this game id.
                            UnityAds.load(unityPlacementId, loadListener);
                        }

                        @Override
                        public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                            // A failed initialization ends the load, leaving unityReady false.
                            isLoading = false;
                        }
                    };

                    UnityAds.initialize(adActivity, unityGameId, false, initializationListener);

                } else {
                    // A malformed unit id ends the load at once, so the next call may try again.
                    isLoading = false;
                }
            } else {
                // A network name matching none of the three known names ends the load. The
                // "grafton" preference supplies the toast text.
                isLoading = false;
                if (showErrorToasts) {
                    SharedPreferences preferences2 = appContext.getSharedPreferences("redundantaxel", Context.MODE_PRIVATE);
                    Toast toast = Toast.makeText(appContext, preferences2.getString("grafton", emptyString), Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        } catch (Exception e) {
            // Any exception while starting a load clears isLoading, so the loader does not stay
            // locked.
            isLoading = false;
            System.out.println(e.getMessage());
            Log.e("cerebral", e.getMessage() + errorSuffix);
            if (showErrorToasts) {
                Toast toast = Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG);
                toast.show();
            }
        }

    }

    /**
     * Preloads an ad for the first of three slots still under its daily show and click caps, using
     * the same rules as showOrLoadAd. It returns true when that slot was handed to loadAd, whether
     * or not the load actually started. It returns false when ads are disabled or no slot
     * qualifies, and in the second case it also forgets the last loaded ad.
     */
    public static boolean loadChain(Activity activity,
                                  String currentPlacement,
                                  String currentConfig,
                                  String currentSecondPlacement,
                                  String currentSecondConfig,
                                  String currentThirdPlacement,
                                  String currentThirdConfig,
                                  boolean autoShow) {

        long todayShows1;
        long todayClicks1;
        long todayShows2;
        long todayClicks2;
        long todayShows3;
        long todayClicks3;

        // The chain is stored before anything else, so no-fill replays from the load callbacks
        // walk this same chain.
        secondConfig = currentSecondConfig;
        thirdPlacement = currentThirdPlacement;
        firstPlacement = currentPlacement;
        thirdConfig = currentThirdConfig;
        secondPlacement = currentSecondPlacement;
        firstConfig = currentConfig;

        // Null configs are replaced in the stored fields too, so a replay never parses null.
        if (firstConfig == null) firstConfig = "";
        karma currentParsedConfig1 = new karma(firstConfig);

        if (secondConfig == null) secondConfig = "";
        karma currentParsedConfig2 = new karma(secondConfig);

        if (thirdConfig == null) thirdConfig = "";
        karma currentParsedConfig3 = new karma(thirdConfig);

        // While ads are disabled, nothing is loaded, activeNetwork is left as it was, and the
        // method returns false.
        if (adsEnabled) {
            todayShows1 = todayShows(activity, currentPlacement);
            todayClicks1 = todayClicks(activity, currentPlacement);
            selectedConfig = null;
            chosenPlacement = " ";
            if (!currentParsedConfig1.unitId.equals("") && todayShows1 < currentParsedConfig1.showCap && todayClicks1 < currentParsedConfig1.clickCap) {
                selectedConfig = currentParsedConfig1;
                chosenPlacement = currentPlacement;
            } else {
                todayShows2 = todayShows(activity, currentSecondPlacement);
                todayClicks2 = todayClicks(activity, currentSecondPlacement);
                if (!currentParsedConfig2.unitId.equals("") && todayShows2 < currentParsedConfig2.showCap && todayClicks2 < currentParsedConfig2.clickCap) {
                    selectedConfig = currentParsedConfig2;
                    chosenPlacement = currentSecondPlacement;
                } else {
                    todayShows3 = todayShows(activity, currentThirdPlacement);
                    todayClicks3 = todayClicks(activity, currentThirdPlacement);
                    if (!currentParsedConfig3.unitId.equals("") && todayShows3 < currentParsedConfig3.showCap && todayClicks3 < currentParsedConfig3.clickCap) {
                        selectedConfig = currentParsedConfig3;
                        chosenPlacement = currentThirdPlacement;
                    }
                }
            }

            if (selectedConfig != null) {
                // pendingConfig also records this pick.
                pendingConfig = selectedConfig;
                loadAd(selectedConfig,
                        activity,
                        chosenPlacement,
                        autoShow);

                return true;
            } else {
                // Clearing these makes isAdReady report false for any unit until the next load.
                activeNetwork = null;
                activeUnitId = null;
            }
        }

        return false;
    }


    /**
     * Per-session setup. It initializes the AdMob and Audience Network SDKs and reads the network
     * names and limits from preferences. It also draws the random "sullivan" cap for each known
     * placement and resets the request and loading state. loadConfig must have filled the
     * preferences before this runs, or the parseInt calls get empty strings and throw
     * NumberFormatException.
     */
    public static void startSession(Activity activity) {

        SharedPreferences preferences2;
        SharedPreferences.Editor editor;
        int rand;
        int randomLimit;

        // The completion listener is empty, so nothing waits for AdMob initialization.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AudienceNetworkAds.initialize(activity);

        emptyString = "";
        separator = "-";

        preferences2 = activity.getSharedPreferences("redundantaxel", Context.MODE_PRIVATE);

        defaultCount = preferences2.getString("roger", emptyString);

        // The random limit and baseCount both parse "pradosh", falling back to "roger" when it is
        // missing. An empty or non-numeric value throws NumberFormatException.
        randomLimit = Integer.parseInt(preferences2.getString("pradosh", defaultCount));

        baseCount = Long.parseLong(preferences2.getString("pradosh", defaultCount));

        // Eighteen placement names each get their own random draw below.
        String s1 = preferences2.getString("vladimir", emptyString);
        String s2 = preferences2.getString("trait", emptyString);
        String s3 = preferences2.getString("neurology", emptyString);
        String s4 = preferences2.getString("punta", emptyString);
        String s5 = preferences2.getString("pratul", emptyString);
        String s6 = preferences2.getString("emails", emptyString);
        String s7 = preferences2.getString("currency", emptyString);
        String s8 = preferences2.getString("lakes", emptyString);
        String s9 = preferences2.getString("farewell", emptyString);
        String s10 = preferences2.getString("freeman", emptyString);
        String s11 = preferences2.getString("comstock", emptyString);
        String s12 = preferences2.getString("brentwood", emptyString);
        String s13 = preferences2.getString("synthetic", emptyString);
        String s14 = preferences2.getString("keeling", emptyString);
        String s15 = preferences2.getString("seychelles", emptyString);
        String s16 = preferences2.getString("evenings", emptyString);
        String s17 = preferences2.getString("vallabhendra", emptyString);
        String s18 = preferences2.getString("emphasized", emptyString);


        isLoading = false;
        showErrorToasts = false;
        isShowing = false;

        // Ads stay enabled until applySettings draws adsEnabled again.
        adsEnabled = true;

        editor = preferences2.edit();
        editor.putLong("flag", 0);

        editor.putLong("relocation", 0);
        editor.putLong("gmbh", 0);

        // nextInt needs randomLimit above 0 and throws IllegalArgumentException otherwise. Adding
        // 1 moves the draw into 1 to randomLimit; for example, a limit of 10 gives 1 to 10.
        rand = new Random().nextInt(randomLimit);
        rand = rand + 1;
        editor.putLong("sullivan" + s10, rand);

        rand = new Random().nextInt(randomLimit);
        rand = rand + 1;
        editor.putLong("sullivan" + s13, rand);

        rand = new Random().nextInt(randomLimit);
        rand = rand + 1;
        editor.putLong("sullivan" + s7, rand);

        rand = new Random().nextInt(randomLimit);
        rand = rand + 1;
        editor.putLong("sullivan" + s17, rand);

        rand = new Random().nextInt(randomLimit);
        rand = rand + 1;
        editor.putLong("sullivan" + s18, rand);

        rand = new Random().nextInt(randomLimit);
        rand = rand + 1;
        editor.putLong("sullivan" + s2, rand);

        rand = new Random().nextInt(randomLimit);
        rand = rand + 1;
        editor.putLong("sullivan" + s15, rand);

        rand = new Random().nextInt(randomLimit);
        rand = rand + 1;
        editor.putLong("sullivan" + s3, rand);

        rand = new Random().nextInt(randomLimit);
        rand = rand + 1;
        editor.putLong("sullivan" + s12, rand);

        rand = new Random().nextInt(randomLimit);
        rand = rand + 1;
        editor.putLong("sullivan" + s9, rand);

        rand = new Random().nextInt(randomLimit);
        rand = rand + 1;
        editor.putLong("sullivan" + s8, rand);

        rand = new Random().nextInt(randomLimit);
        rand = rand + 1;
        editor.putLong("sullivan" + s4, rand);

        rand = new Random().nextInt(randomLimit);
        rand = rand + 1;
        editor.putLong("sullivan" + s14, rand);

        rand = new Random().nextInt(randomLimit);
        rand = rand + 1;
        editor.putLong("sullivan" + s11, rand);

        rand = new Random().nextInt(randomLimit);
        rand = rand + 1;
        editor.putLong("sullivan" + s1, rand);

        rand = new Random().nextInt(randomLimit);
        rand = rand + 1;
        editor.putLong("sullivan" + s5, rand);

        rand = new Random().nextInt(randomLimit);
        rand = rand + 1;
        editor.putLong("sullivan" + s16, rand);

        rand = new Random().nextInt(randomLimit);
        rand = rand + 1;
        editor.putLong("sullivan" + s6, rand);
        // All draws and resets go out in a single apply.
        editor.apply();

        requestCount = 0;

        errorSuffix = preferences2.getString("bhadranidhi", emptyString);
        defaultCount = preferences2.getString("roger", emptyString);

        // These three names, with "golf" below, are what every network comparison in this class
        // matches against.
        facebookNetwork = preferences2.getString("refining", emptyString);
        unityNetwork = preferences2.getString("steelers", emptyString);

        // retryLimit parses "crypt" with the same fallback, so an empty value throws here too.
        retryLimit = Integer.parseInt(preferences2.getString("crypt", defaultCount));

        admobNetwork = preferences2.getString("golf", emptyString);

        // This repeats the seeding done in start, so local settings JSON exists even when
        // startSession is called on its own.
        localCount = 0L;
        if (!preferences2.getString("lively", emptyString).equals(emptyString)) {
            localCount = preferences2.getLong("adorable", 0L);
        }

        if (localCount == 0L) {
            saveSettings(activity);
            localCount = baseCount;
        }

    }

    /**
     * Replaces the local settings with the whole Firebase node and reapplies them. start calls it
     * only when the remote version is newer.
     */
    private static void downloadSettings(Activity activity) {

        String path;

        SharedPreferences preferences2 = activity.getSharedPreferences("redundantaxel", Context.MODE_PRIVATE);

        path = preferences2.getString("particle", emptyString);
        path = path + preferences2.getString("slam", emptyString);

        database.getReference(path).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        // getValue returns null when the node is empty, and the local settings are
                        // then left as they were.
                        jyotirdhar counts = dataSnapshot.getValue(jyotirdhar.class);

                        if (counts != null) {

                            SharedPreferences preferences2 = mainActivity.getSharedPreferences("redundantaxel", Context.MODE_PRIVATE);

                            SharedPreferences.Editor editor = preferences2.edit();

                            Gson gson = new Gson();
                            String json = gson.toJson(counts.bruno);

                            // Storing the remote version under "adorable" means the next start
                            // compares against it and does not download the same settings again.
                            editor.putString("lively", json);
                            editor.putLong("adorable", counts.institut);

                            editor.apply();

                            // Reapplying draws adsEnabled again and starts a new preload through
                            // loadChain, which loadAd drops if a load is still in flight.
                            applySettings(mainActivity);
                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                        // Read failures are shown as a toast, and the local settings stay in
                        // effect.
                        Toast toast = Toast.makeText(mainActivity, databaseError.getMessage(), Toast.LENGTH_LONG);

                        toast.show();

                        return;
                    }
                });
    }

    /**
     * Shows the ad already loaded for the given network. It raises today's show counters for the
     * loaded placement and for the "face" aggregate, then starts the SDK show. Callers check
     * readiness and isBlocked first, and exceptions are logged rather than thrown.
     */
    private static void showAd(Activity activity, String network, String pPlacementKey) {


        SharedPreferences preferences2 = activity.getSharedPreferences("redundantaxel", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences2.edit();

        long todayShows;
        String prefix;
        String bridgingValue;
        String todayString;
        String placementName;

        // placementKey is set before any branch, so click callbacks attribute clicks to this
        // placement even if the show is skipped below.
        placementKey = pPlacementKey;

        try {

            bridgingValue = preferences2.getString("bridging", emptyString);

            if (network.equals(admobNetwork)) {
                if (admobInterstitial != null) {
                    // The "bridging" value is copied to "squadron" before the isShowing check, so
                    // the copy also happens when this show is skipped.
                    preferences2.edit().putString("squadron", bridgingValue).apply();
                    // When a show is already in progress, the call returns without counting
                    // anything.
                    if (isShowing) return;
                    isShowing = true;

                    // today's date, used in the per-day counter keys
                    Date dateToday = new Date(System.currentTimeMillis());
                    todayString = dateToday.toString();
                    if (todayString == null) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        todayString = sdf.format(new java.util.Date());
                    }

                    todayString = todayString.replace("-", "");
                    prefix = "standby";
                    // The show is counted under activePlacement, the placement the ad was loaded
                    // for, while clicks go to placementKey, the placement passed to this call.
                    placementName = prefix + todayString + activePlacement;
                    todayShows = preferences2.getLong(placementName, 0);
                    todayShows = todayShows + 1;
                    editor.putLong(placementName, todayShows);

                    prefix = "standby";
                    // The placement name stored under "face" collects shows from every placement
                    // for the day, just as the click callbacks collect clicks.
                    placementName = prefix + todayString + preferences2.getString("face", emptyString);
                    todayShows = preferences2.getLong(placementName, 0);
                    todayShows = todayShows + 1;
                    editor.putLong(placementName, todayShows);
                    editor.apply();

                    // The AdMob callback clears admobInterstitial once the ad appears, so this
                    // object is shown once.
                    admobInterstitial.show(activity);
                }
            } else if (network.equals(facebookNetwork)) {
                if (facebookInterstitial != null) {

                    preferences2.edit().putString("squadron", bridgingValue).apply();
                    if (isShowing) return;
                    isShowing = true;

                    // today's date, used in the per-day counter keys
                    Date dateToday = new Date(System.currentTimeMillis());
                    todayString = dateToday.toString();
                    if (todayString == null) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        todayString = sdf.format(new java.util.Date());
                    }

                    todayString = todayString.replace("-", "");
                    prefix = "standby";
                    placementName = prefix + todayString + activePlacement;
                    todayShows = preferences2.getLong(placementName, 0);
                    todayShows = todayShows + 1;
                    editor.putLong(placementName, todayShows);

                    prefix = "standby";
                    placementName = prefix + todayString + preferences2.getString("face", emptyString);
                    todayShows = preferences2.getLong(placementName, 0);
                    todayShows = todayShows + 1;
                    editor.putLong(placementName, todayShows);

                    editor.apply();

                    // The Facebook dismiss and click callbacks clear facebookInterstitial after
                    // this show.
                    facebookInterstitial.show();
                }
            } else if (network.equals(unityNetwork)) {
                // The Unity branch has no loaded-object check. It depends on the caller having
                // seen unityReady through isAdReady.
                preferences2.edit().putString("squadron", bridgingValue).apply();

                if (isShowing) return;

                isShowing = true;

                // today's date, used in the per-day counter keys
                Date dateToday = new Date(System.currentTimeMillis());
                todayString = dateToday.toString();
                if (todayString == null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    todayString = sdf.format(new java.util.Date());
                }

                todayString = todayString.replace("-", "");
                prefix = "standby";
                placementName = prefix + todayString + activePlacement;
                todayShows = preferences2.getLong(placementName, 0);
                todayShows = todayShows + 1;
                editor.putLong(placementName, todayShows);

                prefix = "standby";
                placementName = prefix + todayString + preferences2.getString("face", emptyString);
                todayShows = preferences2.getLong(placementName, 0);
                todayShows = todayShows + 1;
                editor.putLong(placementName, todayShows);
                editor.apply();
                // A shown Unity ad is used up, so the next request loads a new one.
                unityReady = false;
                UnityAds.show(activity, unityPlacementId, new UnityAdsShowOptions(), unityShowListener);
            } else {
                // An unknown network shows the "grafton" text when error toasts are on, and
                // nothing is counted.
                if (showErrorToasts) {
                    Toast toast = Toast.makeText(toastContext, preferences2.getString("grafton", emptyString), Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        } catch (Exception e) {
            // Errors during a show are logged and shown as a toast when error toasts are on, and
            // they never reach the caller.
            Log.e("cerebral", e.getMessage());
            if (showErrorToasts) {
                Toast toast = Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG);
                toast.show();
            }
        }

        return;
    }
}
