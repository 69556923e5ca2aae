// Stand-in for Meta Audience Network's AudienceNetworkAds, an ad service's SDK that no registry here
// serves.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /**
     * Does nothing in this stub, unlike the SDK, which starts its initialization.
     */
    public static void initialize(Context context) {
    }
}
