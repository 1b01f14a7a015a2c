/*
 * Picks the storage root once at class load, external storage when it is mounted and otherwise the
 * app's internal files directory, and builds cache, temp and camera paths from it.
 */
package com.talvenor.locker.base.constant;

import android.os.Environment;

import com.talvenor.locker.activity.HWApplication;

public class CommonConstant {
    /**
     * 公共SD卡永久存放路径
     */
    public static final String SDCARD_PATH = Environment.getExternalStorageState().equals(
            Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory()
            .getAbsolutePath() : HWApplication.getAppContext().getFilesDir().getPath();
    /**
     * Every path below is built from SDCARD_PATH, so none of them changes if storage is mounted or
     * unmounted later.
     */
    public static final String CACHE_PATH = SDCARD_PATH + "/MeiXiu";
    public static final String CACHE_TEMP_PATH = SDCARD_PATH + "/MeiXiu/temp";
    public static final String CACHE_TEMP_IMAGE_PATH = CACHE_PATH + "/temp_img.jpg";
    public static final String CACHE_TEMP_SECRET_GARDEN_IMAGE_PATH = CACHE_PATH + "/secret_garden.jpg";

    public static final String CACHE_CAMERA_PATH = SDCARD_PATH + "/DCIM/Camera";
}
