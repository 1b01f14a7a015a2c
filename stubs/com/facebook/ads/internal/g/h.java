// Plain stand-in for Audience Network internals (listener of an event with an action URL); nothing calls it, since ads never load.
package com.facebook.ads.internal.g;

public interface h {
}
