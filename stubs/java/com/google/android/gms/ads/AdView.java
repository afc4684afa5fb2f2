// Stand-in for Google Play services' AdView, which no registry here serves: a banner placeholder that fetches no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows where the banner would be; there is no ad service behind it. */
    public void loadAd(AdRequest request) {
        setText("Ad");
    }
}
