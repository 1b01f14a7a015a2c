// Plain stand-in for Google Mobile Ads (formats.NativeAdView): the frame a native ad would fill; stays empty.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }
}
