// Stand-in for Google Mobile Ads' MobileAds, an ad service's SDK that no registry here serves: the
// initialization answers later on the main looper, as the SDK does.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }

    // Test devices matter to the ad service only, which is not reached here.
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
