/*
 * Shows a lock-screen page whose only content is a background image picked by RandomActivityUtils,
 * with lock window attributes set before super.onCreate.
 */
package com.talvenor.locker.activity;

import android.os.Bundle;
import android.view.View;

import com.talvenor.locker.R;
import com.talvenor.locker.base.util.RandomActivityUtils;
import com.talvenor.locker.utils.LockUtils;
import com.minovex.library.base.V;

/**
 * 功能描述: 第三个锁屏界面 当前只有随机一个界面的背景图片
 */
public class LockThreeActivity extends BaseActivity {


    private View relel_LockRoot;//锁屏界面根布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //一定要放在onCreate之前
        LockUtils.setLockWindow(getWindow());//设置锁屏属性
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_lockthree_all);
        // The drawable chosen for the background may differ on each creation.
        relel_LockRoot = V.get(this, R.id.id_relel_root);
        //随机背景图片设置
        relel_LockRoot.setBackgroundResource(RandomActivityUtils.getLockerBgRes());
    }
}
