// Stand-in for Google Mobile Ads' AdRequest, an ad service's SDK that no registry here serves. The
// error codes keep the SDK's values.
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
