// Stand-in for Google Mobile Ads' AdView (the ad library is not served here): ads never load,
// so the view stays an empty frame in the place the layout gives it. Layout attributes are ignored.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad service here: the request is taken and no ad arrives. */
    public void loadAd(AdRequest request) {
    }
}
