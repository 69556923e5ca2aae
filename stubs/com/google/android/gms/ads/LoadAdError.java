// Stand-in for Google Mobile Ads' LoadAdError, an ad service's SDK that no registry here serves.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
