// Plain stand-in for Audience Network internals (data attached to an ad event).
package com.facebook.ads.internal.util;

public class k {
}
