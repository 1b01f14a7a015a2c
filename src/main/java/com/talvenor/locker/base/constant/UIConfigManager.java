/*
 * Gives read-only access to boolean UI flags kept in a private SharedPreferences file named after
 * the package plus a _ui_preferences suffix, through one lazily created instance. The file handle
 * is opened while that instance is built, and each named getter reads a fixed key with its own
 * default.
 */
package com.talvenor.locker.base.constant;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvenor.locker.activity.HWApplication;

public class UIConfigManager {

    /**
     * volatile lets the double-checked locking in getInstanse hand other threads only a fully
     * constructed instance.
     */
    private static volatile UIConfigManager instance = null;

    /**
     * Field initializers run as part of construction, so the application context is read when the
     * first instance is created.
     */
    private String spName = new String(HWApplication.getAppContext()
            .getPackageName() + "_ui_preferences");
    private SharedPreferences sp = HWApplication.getAppContext().getSharedPreferences(spName, Context.MODE_PRIVATE);


    private UIConfigManager() {
    }

    public static UIConfigManager getInstanse() {
        // Double-Checked Locking
        if (instance == null) {
            synchronized (UIConfigManager.class) {
                if (instance == null) {
                    instance = new UIConfigManager();
                }
            }
        }
        return instance;
    }

    /*get data from SharedPreference*/
    public boolean getBooleanValue(String key, boolean defValue) {
        return getSharedPreference().getBoolean(key, defValue);
    }

    /**
     * 获取sharedprefence
     */
    private SharedPreferences getSharedPreference() {
        return sp;
    }

    /**
     * 获取红包设置
     */
    public boolean getIsRedpacketOn(){
        return getBooleanValue("common_redpacket_is_on", false);
    }

    /**
     * 获取微信红包通知
     */
    public boolean getIsShowWechatRedpacketNoti(){
        return getBooleanValue("is_show_wechat_red_packet_notification", true);
    }

    /**
     * 获取钢琴模式
     */
    public boolean getIsOpenPianoMode(){

        return getBooleanValue("common_is_open_piano_mode", false);
    }
}
