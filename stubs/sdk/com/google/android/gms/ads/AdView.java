/* Stand-in for the Google Mobile Ads SDK (AdMob), which the registry does not serve in the version the app calls: ads load and show as plain placeholders and call back as the real SDK does. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** A banner: a plain placeholder that says "Ad". */
public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(255, 236, 179));
        setTextColor(Color.BLACK);
    }

    /**
     * Empty here, unlike AdMob's AdView, which fetches a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
