/*
 * Describes one entry in the "me" page or search lists. It holds an id from the constants, an icon
 * given as a URL or a resource id, a title and short title, and a problem description. It also
 * holds display flags for the red dot, the "hot" tag, the top and bottom lines and the cloud
 * marker, a list of hot icon strings, and a title color resource. Every field has a plain getter
 * and setter with no checks.
 */
package com.talvenor.locker.bean.normal;

import com.talvenor.locker.base.bean.HaoWan;

import java.util.ArrayList;

/**
 * 我/搜索-常用-hot常用
 */

public class MeCommon extends HaoWan {

    /**
     * 搜索-常用Id
     */
    public static final int SEARCH_COMMON_WEBSITE_ID = 101;
    /**
     * Search ids run 101 to 108 and hot ids 201 to 208, while "me" ids run 3 to 10. The ranges
     * never overlap, so one meId field can hold any of them and the value alone shows which group
     * it belongs to.
     */
    public static final int SEARCH_COMMON_NAVIGATION_ID = 102;
    public static final int SEARCH_COMMON_SPORT_ID = 103;
    public static final int SEARCH_COMMON_MUSIC_ID = 104;
    public static final int SEARCH_COMMON_VIDEO_ID = 105;
    public static final int SEARCH_COMMON_READ_ID = 106;
    public static final int SEARCH_COMMON_FUNNY_ID = 107;
    public static final int SEARCH_COMMON_FUNCTION_BOX_ID = 108;

    /**
     * hot常用Id
     */
    public static final int HOT_COMMON_USE_APP_ID = 201;
    public static final int HOT_COMMON_MEITU_SHOW_ID = 202;
    public static final int HOT_COMMON_XIAOKA_SHOW_ID = 203;
    public static final int HOT_COMMON_RECORD_SCREEN_ID = 204;
    public static final int HOT_COMMON_RECORD_AUDIO_ID = 205;
    public static final int HOT_COMMON_CONSTELLATION_ID = 206;
    public static final int HOT_COMMON_FILM_ID = 207;
    public static final int HOT_COMMON_CORNUCOPIA_ID = 208;

    /**
     * 我-常用Id
     */
    public static final int ME_COMMON_SHARE_CENTER_ID = 3;
    /**
     * The "me" ids start at 3; no constant in this class uses 1 or 2.
     */
    public static final int ME_COMMON_VIRTUAL_REALITY_ID = 4;
    public static final int ME_COMMON_BULLET_SCREEN_ID = 5;
    public static final int ME_COMMON_SCAN_ID = 6;
    public static final int ME_COMMON_SHAKE_ID = 7;
    public static final int ME_COMMON_GAMES_ID = 8;
    public static final int ME_COMMON_SHOPPING_ID = 9;

    /**
     * 我-设置
     */
    public static final int ME_COMMON_SETTING_ID = 10;

    /**
     * Stays 0 until set, which matches none of the constants.
     */
    private int meId;
    /**
     * The icon URL and the icon resource id are stored separately, and neither setter clears the
     * other, so both can be set at once.
     */
    private String meIconUrl;
    private int meResourceId;
    private String meTitle;
    /**
     * 短标题
     */
    private String shortTitle;
    //问题描述
    private String problemDesc;
    //是否显示红点
    private boolean isShowReddot;
    //是否显示“热”
    private boolean isShowHot;
    //是否显示上边的线
    private boolean isShowTopLine;
    //是否显示下边的线
    private boolean isShowBottomLine;
    //是否显示云朵
    private boolean isShowCloudHot;
    //热门图标集合
    private ArrayList<String> hotIconList;
    /**
     * A color resource id for the title; it stays 0 until set.
     */
    private int titleColorRes;

    public int getTitleColorRes() {
        return titleColorRes;
    }

    public void setTitleColorRes(int titleColorRes) {
        this.titleColorRes = titleColorRes;
    }

    public int getMeId() {
        return meId;
    }

    public void setMeId(int meId) {
        this.meId = meId;
    }

    public String getMeIconUrl() {
        return meIconUrl;
    }

    public void setMeIconUrl(String meIconUrl) {
        this.meIconUrl = meIconUrl;
    }

    public int getMeResourceId() {
        return meResourceId;
    }

    public void setMeResourceId(int meResourceId) {
        this.meResourceId = meResourceId;
    }

    public String getMeTitle() {
        return meTitle;
    }

    public void setMeTitle(String meTitle) {
        this.meTitle = meTitle;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    /**
     * Every boolean flag starts false, so a new entry shows no red dot, hot tag, lines or cloud
     * until its setter turns the flag on.
     */
    public boolean isShowReddot() {
        return isShowReddot;
    }

    public void setIsShowReddot(boolean isShowReddot) {
        this.isShowReddot = isShowReddot;
    }

    public boolean isShowHot() {
        return isShowHot;
    }

    public void setIsShowHot(boolean isShowHot) {
        this.isShowHot = isShowHot;
    }

    public String getProblemDesc() {
        return problemDesc;
    }

    public void setProblemDesc(String problemDesc) {
        this.problemDesc = problemDesc;
    }

    /**
     * Returns the same list object that was passed to the setter, so changes made through either
     * reference show through the other.
     */
    public ArrayList<String> getHotIconList() {
        return hotIconList;
    }

    /**
     * The list is stored by reference without copying; null is accepted, and the getter then
     * returns null.
     */
    public void setHotIconList(ArrayList<String> hotIconList) {
        this.hotIconList = hotIconList;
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

    public boolean isShowCloudHot() {
        return isShowCloudHot;
    }

    public void setIsShowCloudHot(boolean isShowCloudHot) {
        this.isShowCloudHot = isShowCloudHot;
    }
}
