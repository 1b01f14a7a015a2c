package com.talvenor.locker.ads.admob;

import com.minovex.library.ads.bean.admob.advance.BaseAdvanceNative;

/**
 * Advance native ad for the result page.
 */
public class AdvanceNative4Result extends BaseAdvanceNative {
}
