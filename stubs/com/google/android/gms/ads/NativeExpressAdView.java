// Plain stand-in for Google Mobile Ads (NativeExpressAdView): no network, ads never load; it stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {
    private AdListener mAdListener;

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void destroy() {
        mAdListener = null;
    }
}
