// Stand-in for Google Mobile Ads' InitializationStatus, an ad service's SDK that no registry here
// serves.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
