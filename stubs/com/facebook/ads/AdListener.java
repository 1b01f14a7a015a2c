// Plain stand-in for Facebook Audience Network (AdListener): no network, ads never load, so nothing is ever reported to it.
package com.facebook.ads;

public interface AdListener {
}
