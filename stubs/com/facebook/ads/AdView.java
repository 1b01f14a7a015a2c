// Plain stand-in for Facebook Audience Network (banner AdView): no network, ads never load; it stays empty.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener mAdListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void destroy() {
        mAdListener = null;
    }
}
