/*
 * Builds one full-screen page per PhotoAlbum, each holding a zoomable ScaleImageView and a
 * progress bar. instantiateItem picks the image source in a fixed order: the album's own file
 * path, then the file stored under its fid, then bitmaps the AdapterImageLoader already holds.
 * Only when none of these is present does it ask the loader to fetch by URL. Tapping the image
 * finishes the hosting Activity, and doClear releases the loader after the base adapter clears.
 */
package com.talvenor.locker.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.talvenor.locker.R;
import com.talvenor.locker.base.adapter.AbstractPagerAdapter;
import com.talvenor.locker.base.image.ImageSource;
import com.talvenor.locker.base.image.ScaleImageView;
import com.talvenor.locker.base.log.LogUtils;
import com.talvenor.locker.base.memory.AdapterImageLoader;
import com.talvenor.locker.base.util.FileUtils;
import com.talvenor.locker.base.util.MD5Utils;
import com.talvenor.locker.bean.normal.PhotoAlbum;

import java.util.List;

/**
 * 显示大图的ViewPagerAdapter
 */
public class ShowLargeImagePagerAdapter extends AbstractPagerAdapter<PhotoAlbum> implements View.OnClickListener {

    /**
     * Given this adapter when created; instantiateItem reads it for every page and doClear sets it
     * to null, so pages must not be instantiated after clearing.
     */
    private AdapterImageLoader imageLoader = new AdapterImageLoader(this);

    public ShowLargeImagePagerAdapter(Context context, List<PhotoAlbum> listData) {
        super(context, listData);
    }

    @Override
    public void doClear() {
        super.doClear();
        imageLoader = null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LogUtils.i("public Object instantiateItem(ViewGroup container, int position) {  position" + position);
        View rootView = mInflater.inflate(R.layout.item_showlargeimage_layout, null);
        ScaleImageView photoView = (ScaleImageView) rootView.findViewById(R.id.photoView);
        ProgressBar prob_image_loading = (ProgressBar) rootView.findViewById(R.id.prob_image_loading);


        photoView.setOnClickListener(this);

        prob_image_loading.setVisibility(View.GONE);
        String imgFid = mListData.get(position).getImgFid();
        String imgUrl = mListData.get(position).getImgUrl();
        String imgPath = mListData.get(position).getImgPath();
        // A missing fid is derived as the MD5 of the URL, or of the path when the URL is also
        // empty; with an empty fid and both URL and path present, the URL is the one hashed.
        if (TextUtils.isEmpty(imgFid) && !TextUtils.isEmpty(imgUrl)) {
            imgFid = MD5Utils.getMD5String(imgUrl);
        } else if (TextUtils.isEmpty(imgFid) && !TextUtils.isEmpty(imgPath)) {
            imgFid = MD5Utils.getMD5String(imgPath);
        }
        // Resource 2130837651 is set before any lookup, so the page shows it whenever every source
        // below fails.
        photoView.setImage(ImageSource.resource(2130837651));
        if (FileUtils.isFileExist(imgPath)) {
            photoView.setImage(ImageSource.uri(imgPath));
        } else {
            if (FileUtils.isFileExist(FileUtils.getFilePathByFid(imgFid))) {
                photoView.setImage(ImageSource.uri(FileUtils.getFilePathByFid(imgFid)));
            } else {


                if (imageLoader.getBitmapByFid(imgFid) != null) {
                    photoView.setImage(ImageSource.bitmap(imageLoader.getBitmapByFid(imgFid)));

                } else {
                    // Nothing is held yet: the spinner is shown and a fetch by URL is requested,
                    // then the loader is checked again for the fid with arguments 0 and 1 before
                    // falling back to resource 2130837651.
                    prob_image_loading.setVisibility(View.VISIBLE);
                    imageLoader.getBitmapByUrl(imgUrl);
                    if (imageLoader.getBitmapByFid(imgFid, 0) != null) {
                        photoView.setImage(ImageSource.bitmap(imageLoader.getBitmapByFid(imgFid, 0)));

                    } else if (imageLoader.getBitmapByFid(imgFid, 1) != null) {
                        photoView.setImage(ImageSource.bitmap(imageLoader.getBitmapByFid(imgFid, 1)));

                    } else {

                        photoView.setImage(ImageSource.resource(2130837651));

                    }
                }

            }
        }
        // The page was inflated without a parent, so it is added here and returned as the key the
        // pager keeps for this position.
        container.addView(rootView);

        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.photoView:
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
                break;
        }
    }
}
