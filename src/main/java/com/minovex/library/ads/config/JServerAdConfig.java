/*
 * Outer wrapper whose only content is the JAdConfig holding all the ad settings.
 */
package com.minovex.library.ads.config;

/**
 * 服务器广告配置
 */
public class JServerAdConfig {
    public JAdConfig adConfig;

    @Override
    public String toString() {
        return "JServerAdConfig{" +
                "adConfig=" + adConfig +
                '}';
    }
}
