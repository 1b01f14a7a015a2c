// Plain stand-in for Google Mobile Ads (formats.NativeContentAd): no network, native ads never load.
package com.google.android.gms.ads.formats;

public abstract class NativeContentAd extends NativeAd {
    public abstract void destroy();
}
