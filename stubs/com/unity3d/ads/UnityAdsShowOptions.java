// Stand-in for Unity Ads' UnityAdsShowOptions, an ad service's SDK that no registry here serves.
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
