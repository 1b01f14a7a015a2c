/*
 * Models one settings row: an id from twelve constants, a title, an on/off state, whether a switch
 * is shown, top and bottom divider flags and an optional description. The constructor sets the id,
 * title, switch visibility and state. The divider flags start false and the description null until
 * their setters run.
 */
package com.talvenor.locker.bean.normal;

import com.talvenor.locker.base.bean.HaoWan;

/**
 * 我/设置项目
 */

public class Setting extends HaoWan {
    /**
     * 我-设置项Id
     */
    public static final int SETTING_IS_ALWAYS_SPLASH_ID = 1;
    /**
     * Ids run 1 to 12 with no gaps; settingId is meant to hold one of them, but neither the
     * constructor nor the setter checks it.
     */
    public static final int SETTING_IS_ALWAYS_GUIDE_ID = 2;
    public static final int SETTING_WECHAT_RED_PACKET_ID = 3;
    public static final int SETTING_WECHAT_RED_PACKET_NOTIFICATION_ID = 4;
    public static final int SETTING_WECHAT_RED_PACKET_AUTOOPEN_ID = 5;
    public static final int SETTING_WECHAT_RED_PACKET_AUTOCLICK_ID = 6;
    public static final int SETTING_ABOUT_CONTACT_US = 7;
    public static final int SETTING_ABOUT_FEED_BACK = 8;
    public static final int SETTING_IS_OPEN_PIANO_MODE = 9;
    public static final int SETTING_IS_OPEN_MUSIC_SNOW = 10;
    public static final int SETTING_IS_OPEN_MUSIC_WIDGET = 11;
    public static final int SETTING_IS_OPEN_LOCKER_FUNCTION = 12;

    private int settingId;
    private String settingTitle;
    private boolean isOn;

    private boolean isShowSwitch;
    private boolean isShowTopLine;
    private boolean isShowBottomLine;

    private String settingDesc;

    /**
     * The on state is stored even when isShowSwitch is false; nothing here ties the two values
     * together.
     */
    public Setting(int settingId, String settingTitle, boolean isShowSwitch, boolean isOn){
        this.settingId = settingId;
        this.settingTitle = settingTitle;
        this.isShowSwitch = isShowSwitch;
        this.isOn = isOn;
    }

    public int getSettingId() {
        return settingId;
    }

    public void setSettingId(int settingId) {
        this.settingId = settingId;
    }

    public String getSettingTitle() {
        return settingTitle;
    }

    public void setSettingTitle(String settingTitle) {
        this.settingTitle = settingTitle;
    }

    public boolean isOn() {
        return isOn;
    }

    /**
     * Changes only the value held in this object; nothing is saved or broadcast here.
     */
    public void setIsOn(boolean on) {
        isOn = on;
    }

    public boolean isShowSwitch() {
        return isShowSwitch;
    }

    public void setIsShowSwitch(boolean isShowSwitch) {
        this.isShowSwitch = isShowSwitch;
    }

    public boolean isShowTopLine() {
        return isShowTopLine;
    }

    public void setIsShowTopLine(boolean isShowTopLine) {
        this.isShowTopLine = isShowTopLine;
    }

    public boolean isShowBottomLine() {
        return isShowBottomLine;
    }

    public void setIsShowBottomLine(boolean isShowBottomLine) {
        this.isShowBottomLine = isShowBottomLine;
    }

    /**
     * Returns null unless setSettingDesc has run, because the constructor does not set the
     * description.
     */
    public String getSettingDesc() {
        return settingDesc;
    }

    public void setSettingDesc(String settingDesc) {
        this.settingDesc = settingDesc;
    }
}
