/*
 * Holds the data for one picture at four sizes: the original plus large, middle and small
 * thumbnails. Each size has an id string, local path, URL, width, height and size. Every field has
 * a plain getter and setter with no checks, so any combination of values can be set. String fields
 * start null and numeric fields start at 0 until set.
 */
package com.talvenor.locker.bean.normal;

import com.talvenor.locker.base.bean.HaoWan;

/**
 * 图片相关公共bean类
 */

public class Image extends HaoWan {
    /**
     * 原始图fid
     */
    private String primaryFid;
    /**
     * 原始图path
     */
    private String primaryPath;
    /**
     * 原始图url
     */
    private String primaryUrl;
    /**
     * 原始图width
     */
    private int primaryWidth;
    /**
     * 原始图height
     */
    private int primaryHeight;
    /**
     * 原始图size
     */
    private long primarySize;
    /**
     * 大缩略图fid
     */
    private String largeFid;
    /**
     * 大缩略图path
     */
    private String largePath;
    /**
     * 大缩略图url
     */
    private String largeUrl;
    /**
     * 大缩略图width
     */
    private int largeWidth;
    /**
     * 大缩略图height
     */
    private int largeHeight;
    /**
     * 大缩略图size
     */
    private long largeSize;
    /**
     * 中等缩略图fid
     */
    private String middleFid;
    /**
     * 中等缩略图url
     */
    private String middleUrl;
    /**
     * 中等缩略图path
     */
    private String middlePath;
    /**
     * 中等缩略图width
     */
    private int middleWidth;
    /**
     * 中等缩略图height
     */
    private int middleHeight;
    /**
     * 中等缩略图size
     */
    private long middleSize;
    /**
     * 小缩略图fid
     */
    private String smallFid;
    /**
     * 小缩略图url
     */
    private String smallUrl;
    /**
     * 小缩略图path
     */
    private String smallPath;
    /**
     * 小缩略图width
     */
    private int smallWidth;
    /**
     * 小缩略图height
     */
    private int smallHeight;
    /**
     * 小缩略图size
     */
    private long smallSize;

    /**
     * The original picture's accessors come first, in the order fid, URL, path, width, height,
     * size; the large, middle and small groups repeat that order.
     */
    public String getPrimaryFid() {
        return primaryFid;
    }

    public void setPrimaryFid(String primaryFid) {
        this.primaryFid = primaryFid;
    }

    public String getPrimaryUrl() {
        return primaryUrl;
    }

    public void setPrimaryUrl(String primaryUrl) {
        this.primaryUrl = primaryUrl;
    }

    public String getPrimaryPath() {
        return primaryPath;
    }

    public void setPrimaryPath(String primaryPath) {
        this.primaryPath = primaryPath;
    }

    /**
     * Width and height are plain ints and nothing links them across sizes, so a thumbnail's
     * recorded width can exceed the original's if it is set that way.
     */
    public int getPrimaryWidth() {
        return primaryWidth;
    }

    public void setPrimaryWidth(int primaryWidth) {
        this.primaryWidth = primaryWidth;
    }

    public int getPrimaryHeight() {
        return primaryHeight;
    }

    public void setPrimaryHeight(int primaryHeight) {
        this.primaryHeight = primaryHeight;
    }

    /**
     * Size is a long, so values above 2^31-1, such as 3000000000, are stored without overflow; no
     * unit is fixed here.
     */
    public long getPrimarySize() {
        return primarySize;
    }

    public void setPrimarySize(long primarySize) {
        this.primarySize = primarySize;
    }

    /**
     * The large thumbnail fields are independent of the original's, so setting one group never
     * fills or changes another.
     */
    public String getLargeFid() {
        return largeFid;
    }

    public void setLargeFid(String largeFid) {
        this.largeFid = largeFid;
    }

    public String getLargeUrl() {
        return largeUrl;
    }

    public void setLargeUrl(String largeUrl) {
        this.largeUrl = largeUrl;
    }

    public String getLargePath() {
        return largePath;
    }

    public void setLargePath(String largePath) {
        this.largePath = largePath;
    }

    public int getLargeWidth() {
        return largeWidth;
    }

    public void setLargeWidth(int largeWidth) {
        this.largeWidth = largeWidth;
    }

    public int getLargeHeight() {
        return largeHeight;
    }

    public void setLargeHeight(int largeHeight) {
        this.largeHeight = largeHeight;
    }

    public long getLargeSize() {
        return largeSize;
    }

    public void setLargeSize(long largeSize) {
        this.largeSize = largeSize;
    }

    /**
     * The middle group's fields are declared fid, URL, path, while the original and large fields
     * are declared fid, path, URL; all four accessor groups still follow fid, URL, path.
     */
    public String getMiddleFid() {
        return middleFid;
    }

    public void setMiddleFid(String middleFid) {
        this.middleFid = middleFid;
    }

    public String getMiddleUrl() {
        return middleUrl;
    }

    public void setMiddleUrl(String middleUrl) {
        this.middleUrl = middleUrl;
    }

    public String getMiddlePath() {
        return middlePath;
    }

    public void setMiddlePath(String middlePath) {
        this.middlePath = middlePath;
    }

    public int getMiddleWidth() {
        return middleWidth;
    }

    public void setMiddleWidth(int middleWidth) {
        this.middleWidth = middleWidth;
    }

    public int getMiddleHeight() {
        return middleHeight;
    }

    public void setMiddleHeight(int middleHeight) {
        this.middleHeight = middleHeight;
    }

    public long getMiddleSize() {
        return middleSize;
    }

    public void setMiddleSize(long middleSize) {
        this.middleSize = middleSize;
    }

    /**
     * The small group is the last of the four; like the others it can stay unset, in which case
     * its getters return null or 0.
     */
    public String getSmallFid() {
        return smallFid;
    }

    public void setSmallFid(String smallFid) {
        this.smallFid = smallFid;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public String getSmallPath() {
        return smallPath;
    }

    public void setSmallPath(String smallPath) {
        this.smallPath = smallPath;
    }

    public int getSmallWidth() {
        return smallWidth;
    }

    public void setSmallWidth(int smallWidth) {
        this.smallWidth = smallWidth;
    }

    public int getSmallHeight() {
        return smallHeight;
    }

    public void setSmallHeight(int smallHeight) {
        this.smallHeight = smallHeight;
    }

    public long getSmallSize() {
        return smallSize;
    }

    /**
     * Stores the value as given; a negative size is not rejected.
     */
    public void setSmallSize(long smallSize) {
        this.smallSize = smallSize;
    }
}
