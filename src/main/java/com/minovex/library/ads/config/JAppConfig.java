/*
 * Holds no fields; JAdConfig keeps it as its app section.
 */
package com.minovex.library.ads.config;

public class JAppConfig {

}
