/*
 * Reads the ad configuration JSON and feeds it into AdsConfig, preferring a cached copy in the
 * app's private files and falling back to the bundled asset file. The raw strings are kept in
 * fields after a successful read, so later calls reuse them instead of reading again. Besides the
 * typed AdsConfig, the adConfig.appConfig subtree is kept as a JSON string. Any exception during
 * reading or parsing is logged and passed to AdsManager.postException rather than thrown.
 */
package com.minovex.library.ads;

import com.google.gson.internal.LinkedTreeMap;
import com.minovex.library.ads.config.AdsConfig;
import com.minovex.library.ads.config.JServerAdConfig;
import com.minovex.library.base.GsonUtil;
import com.minovex.library.base.TextUtil;
import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

class ConfigManager {


    private static ConfigManager sConfigManager;

    private String mAppConfigJson;
    private String mLocalCacheConfig;
    // loaded default config could be empty string
    private String mDefaultConfig;

    public static ConfigManager getInstance() {
        if (sConfigManager == null) {
            synchronized (ConfigManager.class) {
                if (sConfigManager == null) {
                    sConfigManager = new ConfigManager();
                }
            }
        }
        return sConfigManager;
    }


    void readLocalConfigAndInitAdsConfig() {
        try {
            readLocalConfigIfNeed();
            String localCacheConfig;
            if (TextUtil.isEmpty(mLocalCacheConfig)) {
                loadDefaultConfigIfNeed();
                // An empty default becomes null, so with neither source there is nothing to parse
                // and AdsConfig is left as it was.
                localCacheConfig = TextUtil.isEmpty(mDefaultConfig) ? null : mDefaultConfig;
            } else {
                localCacheConfig = mLocalCacheConfig;
            }

            KLog.d(localCacheConfig);

            if (!TextUtil.isEmpty(localCacheConfig)) {
                JServerAdConfig jAdConfig = GsonUtil.fromJson(localCacheConfig, JServerAdConfig.class);
                KLog.d(jAdConfig);
                if (jAdConfig != null && jAdConfig.adConfig != null) {
                    AdsConfig.init(jAdConfig.adConfig);
                }

                // The same JSON is parsed again as a generic map to pull out adConfig.appConfig;
                // if adConfig is missing, the null result makes the next call throw, and the catch
                // below reports it.
                LinkedTreeMap map = (LinkedTreeMap) GsonUtil.fromJson(localCacheConfig, Object.class);
                mAppConfigJson = GsonUtil.toJson(((LinkedTreeMap) map.get("adConfig")).get("appConfig"));
                KLog.d(mAppConfigJson);
            }
        } catch (Exception e) {
            KLog.e("--------------read config err begin----------------");
            e.printStackTrace();
            KLog.e("---------------read config err end----------------");
            AdsManager.postException(e);
        }
    }


    private void readLocalConfigIfNeed() {
        // In debug builds set to use only the default config, the cached file is ignored and the
        // asset default is used.
        if (!AdsManager.isRelease() && AdsManager.getInstance().isOnlyUseDefaultConfig()) {
            return;
        }

        // Once read, the cached text is reused; after an IOException it stays null, so a later
        // call tries the file again.
        if (mLocalCacheConfig != null) {
            return;
        }
        File file = AdsManager.getContext().getFileStreamPath(AdsManager.getInstance().getConfigFileName());
        if (file != null && file.exists()) {
            try (FileInputStream fis = AdsManager.getContext().openFileInput(AdsManager.getInstance().getConfigFileName());
                 InputStreamReader isr = new InputStreamReader(fis);
                 BufferedReader reader = new BufferedReader(isr)) {
                String readString = reader.readLine();
                StringBuilder result = new StringBuilder();
                while (readString != null) {
                    // Lines are joined with no separator, so the stored text has no line breaks.
                    result.append(readString);
                    readString = reader.readLine();
                }
                mLocalCacheConfig = result.toString();
                KLog.d("local config:" + mLocalCacheConfig);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    private void loadDefaultConfigIfNeed() {
        // Only null triggers a load, so a loaded empty string is kept and the asset is not read
        // again.
        if (mDefaultConfig == null) {
            mDefaultConfig = GsonUtil.loadJSONFromAsset(AdsManager.getContext(), AdsManager.getInstance().getAssetConfigFileName());
            KLog.d("default config:" + mDefaultConfig);
        }
    }


}
