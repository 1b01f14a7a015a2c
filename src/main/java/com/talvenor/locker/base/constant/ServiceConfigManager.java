/*
 * Stores and reads locker settings as key/value pairs, choosing the backing store on every call by
 * checking the current process. Inside the service process, values go to a private
 * SharedPreferences file held by one lazily created instance. In any other process, each typed
 * getter and setter passes the same key and default or value to CommonConfigProvider instead. The
 * named getters and setters near the end wrap the typed methods with fixed keys and defaults, so a
 * getter and its setter must use the identical key string.
 */
package com.talvenor.locker.base.constant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.talvenor.locker.activity.HWApplication;
import com.talvenor.locker.base.log.LogUtils;
import com.talvenor.locker.base.util.RuntimeCheck;

public class ServiceConfigManager {
    /**
     * Holds the context that the holder class uses to build the singleton; getInstanse assigns it
     * before touching the holder, and the holder reads it only once, when the instance is created.
     */
    private static Context context = null;

    private ServiceConfigManager(Context context) {

        // Outside the service process both fields stay null. This is harmless because every read
        // and write then takes the CommonConfigProvider branch and never reaches them.
        if(RuntimeCheck.IsServiceProcess()) {
            // The file name is the package name plus a suffix, for example package a.b gives
            // a.b_ser_preferences, which keeps it apart from the _ui_preferences file used by
            // UIConfigManager.
            mstrSharedPreferenceName = new String(context.getPackageName() + "_ser_preferences");
            mshardPreferences = context.getSharedPreferences(mstrSharedPreferenceName, Context.MODE_PRIVATE);
        }
    }

    /**
     * 静态内部类，实现单例
     */
    private static class InnerConfigManager {
        /**
         * The JVM initializes this class once, on its first access, and class initialization is
         * thread-safe. Any later change to the static context has no effect on the instance
         * already built.
         */
        private static final ServiceConfigManager instanse =  new ServiceConfigManager(context);
    }

    public static ServiceConfigManager getInstanse() {
        if(context == null) {
            // Falls back to the application's global context when none has been stored yet.
            context = HWApplication.getAppContext();
        }
        // Switches to the application context, so the singleton never keeps a shorter-lived
        // context such as an activity.
        context = context.getApplicationContext();
        return ServiceConfigManager.InnerConfigManager.instanse;
    }

    /**
     * These null initializers run before the constructor body, so they do not overwrite the values
     * the constructor assigns.
     */
    private String mstrSharedPreferenceName = null;
    private SharedPreferences mshardPreferences = null;

    private SharedPreferences getSharedPreference() {
        // This method is reached only from service-process branches; it returns the field, which
        // would be null if the instance had been built outside that process.
        RuntimeCheck.CheckServiceProcess();
        return mshardPreferences;
    }

    /*get data from SharedPreference*/
    public boolean getBooleanValue(String key, boolean defValue) {
        // When the key is missing, either branch returns defValue. The process check runs again on
        // every call rather than being cached.
        return RuntimeCheck.IsServiceProcess() ? getSharedPreference().getBoolean(key, defValue) : CommonConfigProvider.getBooleanValue(key, defValue);
    }

    public String getStringValue(String key, String defValue) {
        return RuntimeCheck.IsServiceProcess() ? getSharedPreference().getString(key, defValue) : CommonConfigProvider.getStringValue(key, defValue) ;
    }

    public int getIntValue(String key, int defValue) {
        return RuntimeCheck.IsServiceProcess() ? getSharedPreference().getInt(key, defValue) : CommonConfigProvider.getIntValue(key, defValue);
    }

    public long getLongValue(String key, long defValue) {
        return RuntimeCheck.IsServiceProcess() ? getSharedPreference().getLong(key, defValue) : CommonConfigProvider.getLongValue(key, defValue);
    }

    public float getFloatValue(String key, float defValue) {
        return RuntimeCheck.IsServiceProcess() ? getSharedPreference().getFloat(key, defValue) : CommonConfigProvider.getFloatValue(key, defValue);
    }

    /*set data to the SharedPreference*/

    public void setBooleanValue(String key, boolean value) {
        // In the service process each setter writes through an editor and applyToEditor, so all
        // five share one persistence path; in other processes the value is handed to
        // CommonConfigProvider instead.
        if(RuntimeCheck.IsServiceProcess())
        {
            // 要想进行写入数据操作，前提是得获取SharedPreferences的Editor对象
            SharedPreferences.Editor editor = getSharedPreference().edit();

            // 保存用户的偏好数据（key:value形式）
            editor.putBoolean(key, value);

            applyToEditor(editor);
        }
        else
        {
            CommonConfigProvider.setBooleanValue(key,value);
        }

    }

    public void setStringValue(String key, String value) {
        if(RuntimeCheck.IsServiceProcess())
        {
            // 要想进行写入数据操作，前提是得获取SharedPreferences的Editor对象
            SharedPreferences.Editor editor = getSharedPreference().edit();

            // 保存用户的偏好数据（key:value形式）
            editor.putString(key, value);

            applyToEditor(editor);
        }
        else
        {
            CommonConfigProvider.setStringValue(key,value);
        }
    }

    public void setIntValue(String key, int value) {
        if(RuntimeCheck.IsServiceProcess())
        {
            // 要想进行写入数据操作，前提是得获取SharedPreferences的Editor对象
            SharedPreferences.Editor editor = getSharedPreference().edit();

            // 保存用户的偏好数据（key:value形式）
            editor.putInt(key, value);

            applyToEditor(editor);
        }
        else
            {
                CommonConfigProvider.setIntValue(key,value);
            }
    }

    public void setLongValue(String key, long value) {
        if(RuntimeCheck.IsServiceProcess())
        {
            // 要想进行写入数据操作，前提是得获取SharedPreferences的Editor对象
            SharedPreferences.Editor editor = getSharedPreference().edit();

            // 保存用户的偏好数据（key:value形式）
            editor.putLong(key, value);

            applyToEditor(editor);
        }
        else
        {
            CommonConfigProvider.setLongValue(key,value);
        }
    }

    public void setFloatValue(String key, float value) {
        if(RuntimeCheck.IsServiceProcess())
        {
            // 要想进行写入数据操作，前提是得获取SharedPreferences的Editor对象
            SharedPreferences.Editor editor = getSharedPreference().edit();

            // 保存用户的偏好数据（key:value形式）
            editor.putFloat(key, value);

            applyToEditor(editor);
        }
        else
        {
            CommonConfigProvider.setFloatValue(key,value);
        }
    }

    /*
	 * 异步编辑
	 */
    @SuppressLint("NewApi")
    private void applyToEditor(SharedPreferences.Editor editor) {
        // Logs the SDK level on every write, not only once.
        LogUtils.d("show", "SDK_INT  = " + android.os.Build.VERSION.SDK_INT);
        // apply() exists from API 9 (GINGERBREAD) and updates memory at once while writing to disk
        // in the background. On older releases commit() blocks until the write finishes. The
        // SuppressLint annotation silences the lint warning about apply().
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * 判断 锁屏控制是否打开
     * true:打开锁屏
     * false:关闭锁屏
     */

    public final boolean getIS_OPEN_LOCKER_FUNCTION(){
        // Defaults to true, so the locker counts as enabled until false is stored under this key.
        return getBooleanValue("is_open_locker_function",true);
    }

    public final void setIS_OPEN_LOCKER_FUNCTION(boolean isOpen){
        setBooleanValue("is_open_locker_function", isOpen);
    }

    /**
     * 判断 是否保留锁屏上次的图片
     */
    public final boolean getIS_KEEP_LOCKER_LAST_IMG(){
        // Each flag has its own default: this one, auto swipe, full screen and auto blur default
        // to false, and the other flags default to true.
        return getBooleanValue("is_keep_locker_last_img",false);
    }

    public final void setIS_KEEP_LOCKER_LAST_IMG(boolean isKeep){
        setBooleanValue("is_keep_locker_last_img", isKeep);
    }

    /**
     * 判断 锁屏图片是否可以滑动切换
     *
     */

    public final boolean getIS_LOCKER_IMG_CAN_SWIPE(){
        return getBooleanValue("is_locker_img_can_swipe",true);
    }

    public final void setIS_LOCKER_IMG_CAN_SWIPE(boolean canSwipe){
        setBooleanValue("is_locker_img_can_swipe", canSwipe);
    }

    /**
     * 判断 锁屏桌面是否自动轮播
     *
     */

    public final boolean getIS_LOCKER_IMG_AUTO_SWIPE(){
        return getBooleanValue("is_locker_img_auto_swipe",false);
    }

    public final void setIS_LOCKER_IMG_AUTO_SWIPE(boolean autoSwipe){
        setBooleanValue("is_locker_img_auto_swipe", autoSwipe);
    }

    /**
     * 判断 锁屏是否显示卡片
     * true:显示卡片
     * false:不显示卡片
     *
     */
    public final boolean getIS_LOCKER_SHOW_SWIPE_CARD(){
        return getBooleanValue("is_locker_show_swipe_card",true);
    }

    public final void setIS_LOCKER_SHOW_SWIPE_CARD(boolean autoSwipe){
        setBooleanValue("is_locker_show_swipe_card", autoSwipe);
    }



    /**
     * 判断 锁屏是否显示卡片阴影
     * true:有卡片阴影
     * false:没有卡片阴影
     *
     */
    public final boolean getIS_LOCKER_CARD_SHOW_CARD_SHADOW(){
        return getBooleanValue("is_locker_card_show_card_shadow",true);
    }

    public final void setIS_LOCKER_CARD_SHOW_CARD_SHADOW(boolean showCardShadow){
        setBooleanValue("is_locker_card_show_card_shadow", showCardShadow);
    }

    /**
     * 判断 锁屏卡片是否全屏显示
     *
     */
    public final boolean getIS_LOCKER_CARD_FULL_SCREEN(){
        return getBooleanValue("is_locker_card_full_screen",false);
    }

    public final void setIS_LOCKER_CARD_FULL_SCREEN(boolean showOne){
        setBooleanValue("is_locker_card_full_screen", showOne);
    }
    /**
     * 是否自动将背景虚化
     * true,是
     * false,否
     *
     */
    public final boolean getIS_LOCKER_AUTO_BLUR_BG(){
        return getBooleanValue("is_locker_auto_blur_bg",false);
    }

    public final void setIS_LOCKER_AUTO_BLUR_BG(boolean autoBlurBg){
        setBooleanValue("is_locker_auto_blur_bg", autoBlurBg);
    }
    /**
     * 是否显示所有动画
     */
    public final boolean getIS_LOCKER_SHOW_ALL_ANIM(){
        // This class has no matching setter, so it only reads this flag and returns true when
        // nothing is stored.
        return getBooleanValue("is_locker_show_all_anim",true);
    }

    /**
     * 锁屏打开方式
     */
    public int getLOCKER_OPEN_TYPE(){
        // Returns 0 when no type has been stored; the meaning of each int value is decided by
        // callers.
        return getIntValue("locker_open_type",0);
    }

    public void setLOCKER_OPEN_TYPE(int type){
        setIntValue("locker_open_type", type);
    }

}
