// Plain stand-in for Google Mobile Ads (formats.NativeAppInstallAd): no network, native ads never load.
package com.google.android.gms.ads.formats;

public abstract class NativeAppInstallAd extends NativeAd {
    public abstract void destroy();
}
