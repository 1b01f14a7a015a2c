/*
 * Supplies lock-screen resources: a random background out of five drawables, and a fixed
 * text-color selector.
 */
package com.talvenor.locker.base.util;

import com.talvenor.locker.R;

public class RandomActivityUtils {
    private static final int[] LOCKER_BGS = {R.drawable.lock_bg_1, R.drawable.lock_bg_2,
            R.drawable.lock_bg_3, R.drawable.lock_bg_4, R.drawable.lock_bg_5};

    /**
     * One of the lock-screen background drawables, picked at random.
     */
    public static int getLockerBgRes() {
        // Both bounds are inclusive, so every index from 0 to 4 can be picked.
        return LOCKER_BGS[RandomUtils.getRandomNum(0, LOCKER_BGS.length - 1)];
    }

    public static int getWhiteTextColorSelector() {
        return R.color.white_text_selector;
    }
}
