package com.talvenor.locker.utils;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class LockUtils {

    /**
     * Lets the window show over the keyguard, dismisses a keyguard without a secure lock and
     * makes the status bar translucent.
     */
    public static void setLockWindow(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setAttributes(lp);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }
}
