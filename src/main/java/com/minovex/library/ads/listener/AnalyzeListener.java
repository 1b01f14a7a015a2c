package com.minovex.library.ads.listener;

/**
 * Analytics hook an app may hand in through InitConfig.getAnalyzeListener(); the library keeps it
 * but sends nothing to it.
 */
public interface AnalyzeListener {
}
