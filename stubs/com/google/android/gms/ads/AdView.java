package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads banner view (not served here): an empty view that layouts
 * can inflate; no ad ever loads into it.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This does nothing here, while the library's AdView fetches a banner and shows it.
     */
    public void loadAd(AdRequest request) {
    }
}
