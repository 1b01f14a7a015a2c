// Plain stand-in for Google Mobile Ads (AdRequest): no network, ads never load.
package com.google.android.gms.ads;

public class AdRequest {
    /**
     * The error code of every load here: no ad to fill the slot.
     */
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
