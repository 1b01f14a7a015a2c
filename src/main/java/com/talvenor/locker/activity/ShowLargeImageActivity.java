/*
 * Full-screen pager over a serialized PhotoAlbum list passed in the intent, opening at the
 * "Position" extra. A page counter of the form "n/total" and the current item's title are set at
 * start and refreshed on every page change. Tapping the pager closes the screen, and onDestroy
 * calls doDestory to clear the adapter.
 */
package com.talvenor.locker.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talvenor.locker.R;
import com.talvenor.locker.adapter.ShowLargeImagePagerAdapter;
import com.talvenor.locker.base.log.LogUtils;
import com.talvenor.locker.bean.normal.PhotoAlbum;

import java.util.List;

public class ShowLargeImageActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView txtv_CurrentPager;
	private TextView txtv_CurrentPicDescription;
	private ViewPager vp_LargeImage;
	private ShowLargeImagePagerAdapter adapter;
	private List<PhotoAlbum> listData;
	/**
	 * Zero-based index of the shown page; it is displayed plus one, so index 2 of 5 reads "3/5".
	 */
	private int currentPosition = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		setContentView(R.layout.layout_show_large_image_activity);
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		doDestory();
	}

	@Override
	protected int getActivityId() {
		return 0;
	}

	@Override
	protected void doDestory() {
		if (adapter != null) {
			adapter.doClear();
			adapter = null;
		}
		vp_LargeImage = null;
	}

	@Override
	public void init() {
		if (getIntent().getExtras() != null) {
			try {
				// Unchecked cast of the extra. If it throws, finish is requested and listData
				// stays null, so the setup branch below is skipped.
				listData = (List<PhotoAlbum>) getIntent().getExtras()
						.getSerializable("ListData");
			} catch (Exception e) {
				LogUtils.e("ShowLargePictureActivity:" + e.toString());
				finish();
			}

			if (listData != null) {

				txtv_CurrentPager = (TextView) findViewById(R.id.txtv_CurrentPager);
				txtv_CurrentPicDescription = (TextView) findViewById(R.id.txtv_CurrentPicDescription);
				// Position must be a valid index into listData, or get throws. It is read again
				// with getInt when the pager's start page is set, and both reads give 0 when the
				// extra is missing.
				currentPosition = getIntent().getIntExtra("Position", 0);
				txtv_CurrentPager.setText(currentPosition + 1 + "/"
						+ listData.size());

				if (!TextUtils.isEmpty(listData.get(currentPosition)
						.getImgTitle())) {
					txtv_CurrentPicDescription.setText(listData
							.get(currentPosition).getImgTitle());
				} else {
					txtv_CurrentPicDescription.setText("");
				}

				adapter = new ShowLargeImagePagerAdapter(this, listData);
				vp_LargeImage = (ViewPager) findViewById(R.id.vp_LargeImage);
				vp_LargeImage.setOnClickListener(this);
				vp_LargeImage.setAdapter(adapter);
				vp_LargeImage.setCurrentItem(getIntent().getExtras().getInt(
						"Position"));
				// Keeps the counter, the title and currentPosition matched to the selected page;
				// an empty title shows as blank text.
				vp_LargeImage
						.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

							@Override
							public void onPageSelected(int arg0) {
								txtv_CurrentPager.setText(arg0 + 1 + "/"
										+ listData.size());
								if (!TextUtils.isEmpty(listData.get(arg0)
										.getImgTitle())) {
									txtv_CurrentPicDescription
											.setText(listData.get(arg0)
													.getImgTitle());
								} else {
									txtv_CurrentPicDescription.setText("");
								}
								currentPosition = arg0;
								LogUtils.i("已经进入了public void onPageSelected(int arg0) {");
							}

							@Override
							public void onPageScrolled(int arg0, float arg1,
									int arg2) {
								LogUtils.i("已经进入了public void onPageScrolled(int arg0, float arg1, int arg2) {");
							}

							@Override
							public void onPageScrollStateChanged(int arg0) {
								LogUtils.i("已经进入了public void onPageScrollStateChanged(int arg0) {");
							}
						});
			} else {
				LogUtils.i("ShowLargePictureActivity转换Picture失败");
			}

		} else {
			LogUtils.i("ShowLargePictureActivity传入的参数不正确");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A click on the pager view itself closes the screen.
		case R.id.vp_LargeImage:
			finish();
			break;
		}

	}
}
