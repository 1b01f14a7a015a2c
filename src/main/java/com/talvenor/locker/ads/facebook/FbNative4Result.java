package com.talvenor.locker.ads.facebook;

import com.minovex.library.ads.bean.facebook.nativa.FbNativeBase;

/**
 * A facebook native ad for the result page.
 */
public class FbNative4Result extends FbNativeBase {
}
