// Stand-in for Google Mobile Ads' banner AdView, an ad service's SDK that no registry here serves:
// a plain placeholder that fills with a banner colour once an ad is requested.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // No ad size or unit id is needed here; the SDK's loadAd throws without them.
        post(() -> setBackgroundColor(0xFF3A7BD5));
    }
}
