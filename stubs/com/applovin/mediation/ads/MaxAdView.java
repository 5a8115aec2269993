// Stand-in for the AppLovin SDK's banner: a plain grey block where the layout puts it; no ad is
// fetched.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class MaxAdView extends View {
    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public void loadAd() {
    }

    /**
     * Does nothing; the SDK's banner refreshes itself.
     */
    public void startAutoRefresh() {
    }
}
