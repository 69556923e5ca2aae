// Stand-in for Unity Ads' IUnityAdsLoadListener, an ad service's SDK that no registry here serves.
package com.unity3d.ads;

public interface IUnityAdsLoadListener {

    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message);
}
