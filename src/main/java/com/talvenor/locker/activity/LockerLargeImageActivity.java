/*
 * Shows a full-screen, swipeable image viewer that can appear over the lock screen. The launching
 * intent carries a serialized list of PhotoAlbum entries under "ListData" and a zero-based start
 * index under "Position". init reads these, fills the pager through ShowLargeImagePagerAdapter,
 * and keeps an "n/total" counter and title text in step with the selected page. A click on the
 * pager finishes the screen, and onDestroy clears the adapter. getIntent builds the launch intent
 * and startActivity hands it to CommonUtils.
 */
package com.talvenor.locker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talvenor.locker.R;
import com.talvenor.locker.adapter.ShowLargeImagePagerAdapter;
import com.talvenor.locker.base.log.LogUtils;
import com.talvenor.locker.base.util.CommonUtils;
import com.talvenor.locker.bean.normal.PhotoAlbum;

import java.util.List;

public class LockerLargeImageActivity extends FragmentActivity implements View.OnClickListener {

    private ViewPager vp_LargeImage;
    /**
     * Zero-based index of the shown image; the counter displays it plus one.
     */
    private int currentPosition = 0;
    private TextView txtv_CurrentPager;
    private TextView txtv_CurrentPicDescription;
    private List<PhotoAlbum> listData;
    private ShowLargeImagePagerAdapter adapter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Window attributes are applied before super.onCreate and setContentView so they are in
        // place when the window is built.
        setWindow(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showlargeimage);
        init();
    }

    public static void setWindow(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();

        // FLAG_TRANSLUCENT_STATUS is only added above JELLY_BEAN_MR2, so from API 19 on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(lp);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // These two flags let the viewer appear over the keyguard and ask the system to dismiss
        // it.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adapter is only created when the intent held a readable list, so it may still be null
        // here.
        if (adapter!=null){
            adapter.doClear();
            adapter=null;
        }
        vp_LargeImage=null;
    }

    public void init() {
        if (getIntent().getExtras() != null) {
            try {
                // If the extra is not a list, the cast fails and the catch finishes the activity;
                // listData stays null, so the else branch below also logs.
                listData = (List<PhotoAlbum>) getIntent().getExtras().getSerializable("ListData");
            } catch (Exception e) {
                LogUtils.e("LockerLargeImageActivity:" + e.toString());
                finish();
            }
            if (listData != null) {

                txtv_CurrentPager = (TextView) findViewById(R.id.id_txtv_pagePosition);
                txtv_CurrentPicDescription = (TextView) findViewById(R.id.id_txtv_PictureDescription);
                // The description view is hidden, yet its text is still kept up to date for every
                // page.
                txtv_CurrentPicDescription.setVisibility(View.GONE);
                int colorShadow = Color.parseColor("#99FF6600");
                txtv_CurrentPager.setShadowLayer(1.2f,
                        0.5f, 0.5f, colorShadow);
                txtv_CurrentPicDescription.setShadowLayer(1.2f,
                        0.5f, 0.5f, colorShadow);

                // A missing "Position" extra defaults to 0; for example index 2 in a list of 5
                // gives the counter "3/5".
                currentPosition = getIntent().getIntExtra("Position", 0);
                txtv_CurrentPager.setText((currentPosition + 1) + "/" + listData.size());
                // A null or empty title leaves the description blank rather than keeping a
                // previous page's text.
                if (!TextUtils.isEmpty(listData.get(currentPosition).getImgTitle())) {
                    txtv_CurrentPicDescription.setText(listData.get(currentPosition).getImgTitle());
                } else {
                    txtv_CurrentPicDescription.setText("");
                }

                adapter = new ShowLargeImagePagerAdapter(this, listData);
                vp_LargeImage = (ViewPager) findViewById(R.id.id_vp_largeImage);
                vp_LargeImage.setOnClickListener(this);
                vp_LargeImage.setAdapter(adapter);
                // getInt also returns 0 when the key is absent, matching the default used for
                // currentPosition.
                vp_LargeImage.setCurrentItem(getIntent().getExtras()
                        .getInt("Position"));
                vp_LargeImage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int arg0) {
                        // Example: swiping to index 4 of 5 images sets the counter to "5/5".
                        txtv_CurrentPager
                                .setText((arg0 + 1) + "/" + listData.size());
                        if (!TextUtils.isEmpty(listData.get(arg0).getImgTitle())) {
                            txtv_CurrentPicDescription.setText(listData.get(arg0).getImgTitle());
                        } else {
                            txtv_CurrentPicDescription.setText("");
                        }

                        currentPosition = arg0;
                        LogUtils.i("已经进入了public void onPageSelected(int arg0) {");
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                        LogUtils.i("已经进入了public void onPageScrolled(int arg0, float arg1, int arg2) {");
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                        LogUtils.i("已经进入了public void onPageScrollStateChanged(int arg0) {");
                    }
                });
            } else {
                LogUtils.i("LockerLargeImageActivity转换Picture失败");
            }
        } else {
            LogUtils.i("LockerLargeImageActivity传入的参数不正确");
        }
    }

    public static void startActivity(Context context, Intent intent) {
        CommonUtils.startActivity(context, intent);
    }

    /**
     * The caller must still add the "ListData" and "Position" extras; NEW_TASK allows starting
     * from a non-activity context, and EXCLUDE_FROM_RECENTS keeps the viewer out of the recents
     * list.
     */
    public static Intent getIntent(Context pCtx) {
        Intent lIntent = new Intent();
        lIntent.setClass(pCtx, LockerLargeImageActivity.class);

        lIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        lIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        lIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        return lIntent;
    }

    @Override
    public void onClick(View v) {
        // Only a click on the pager closes the viewer; any other view id is ignored.
        switch (v.getId()) {
            case R.id.id_vp_largeImage:
                finish();
                break;
            default:
                break;
        }
    }


}
