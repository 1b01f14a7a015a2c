/*
 * Shows a contact screen whose icons copy fixed strings to the clipboard and confirm with a toast.
 * The WeChat and QQ icons copy on both tap and long press, the official-account image copies only
 * on long press, and the title bar's left button closes the screen. Lifecycle logging and EventBus
 * registration come from BaseActivity.
 */
package com.talvenor.locker.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvenor.locker.R;
import com.talvenor.locker.base.util.ToastUtils;
import com.talvenor.locker.base.widget.CommonTitleBar;

public class ContactUsActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {

    private ImageView imgv_wechat;
    private ImageView imgv_qq;
    private TextView txtv_desc;
    private CommonTitleBar relel_TitilBar;
    private ImageView imgv_official;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view looked up below must exist in this layout; a missing id makes findViewById
        // return null and the next setter throws.
        setContentView(R.layout.activity_kefu);
        imgv_wechat = (ImageView) findViewById(R.id.imgv_wechat);
        imgv_wechat.setOnClickListener(this);
        imgv_wechat.setOnLongClickListener(this);

        imgv_qq = (ImageView) findViewById(R.id.imgv_qq);
        imgv_qq.setOnClickListener(this);
        imgv_qq.setOnLongClickListener(this);
        txtv_desc = (TextView) findViewById(R.id.txtv_desc);
        txtv_desc.setOnClickListener(this);

        relel_TitilBar = (CommonTitleBar) findViewById(R.id.relel_TitilBar);
        relel_TitilBar.setLeftText("返回");
        relel_TitilBar.setCenterText("联系我们");
        // onClick finishes the screen only for a view with id R.id.btn_LeftInfo, so back works
        // only if the title bar's left view has that id.
        relel_TitilBar.setLeftOnClickListener(this);
        imgv_official = (ImageView) findViewById(R.id.imgv_official);
        // Only a long-click listener is set, so tapping this image does nothing.
        imgv_official.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_wechat:
                 // This copies the same string the long-press handler copies for the WeChat icon,
                 // so a change to one must be made in both places.
                 ClipboardManager clipboardManager = (ClipboardManager) ContactUsActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                 clipboardManager.setText("example_wechat");
                ToastUtils.toast("已复制微信到剪贴板");
                break;
            case R.id.imgv_qq:
                ClipboardManager clipboardManager1 = (ClipboardManager) ContactUsActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager1.setText("123456789");
                ToastUtils.toast("已复制QQ到剪贴板");
                break;
            case R.id.txtv_desc:
                // The description text only shows a toast; it copies nothing.
                ToastUtils.toast("亲,不要点我,点上面");
                break;
            case R.id.btn_LeftInfo:
                finish();
                break;
        }
    }

    /**
     * Nothing to release, so the empty override keeps the base teardown order unchanged.
     */
    @Override
    protected void doDestory() {
    }

    @Override
    protected int getActivityId() {
        // The same as the base default, so the lifetime logs for this screen show id 0.
        return 0;
    }

    @Override
    public boolean onLongClick(View v) {

        switch (v.getId()) {
            case R.id.imgv_wechat:
                ClipboardManager clipboardManager = (ClipboardManager) ContactUsActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText("example_wechat");
                ToastUtils.toast("已复制微信到剪贴板");
                break;
            case R.id.imgv_qq:
                ClipboardManager clipboardManager1 = (ClipboardManager) ContactUsActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager1.setText("123456789");
                ToastUtils.toast("已复制QQ到剪贴板");
                break;
            // This copies the same string as the WeChat icon but shows a different toast.
            case R.id.imgv_official:
                ClipboardManager cpm = (ClipboardManager) ContactUsActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                cpm.setText("example_wechat");
                ToastUtils.toast("已复制微信公众号到剪贴板");
                break;
        }
        // Consumed, so releasing a long press on the WeChat or QQ icon does not copy again.
        return true;
    }

}
