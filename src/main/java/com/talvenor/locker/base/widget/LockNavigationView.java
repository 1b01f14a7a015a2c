/*
 * Lays its menu rows out top to bottom and, being clickable, consumes touches that land between
 * rows.
 */
package com.talvenor.locker.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 侧滑菜单面板: DrawerLayout 中 layout_gravity="start" 的抽屉, 竖排放置各菜单行
 */
public class LockNavigationView extends LinearLayout {

    public LockNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 吞掉空白处的点击, 不让触摸落到抽屉下面的页面上
        setClickable(true);
    }
}
