// Plain stand-in for Google Mobile Ads (formats.NativeAd): no network, native ads never load.
package com.google.android.gms.ads.formats;

public abstract class NativeAd {
}
