/*
 * Supplies PhotoAlbum cards to a swipe-card view, with at most three visible at once. Each card's
 * image is loaded by path through ImageManager and tagged with its position. A tap and a long
 * press both go through doClick, which opens LockerLargeImageActivity with a one-item list holding
 * that album.
 */
package com.talvenor.locker.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dalrerio.swipecard.BaseCardAdapter;
import com.talvenor.locker.R;
import com.talvenor.locker.activity.LockerLargeImageActivity;
import com.talvenor.locker.base.memory.ImageManager;
import com.talvenor.locker.bean.normal.PhotoAlbum;

import java.util.ArrayList;
import java.util.List;

public class SwipeCardAdapter extends BaseCardAdapter implements View.OnLongClickListener {

    private List<PhotoAlbum> listData;
    private Context mContext;

    /**
     * A null list becomes an empty ArrayList; otherwise the caller's list itself is kept, so later
     * setData calls append into it.
     */
    public SwipeCardAdapter(List<PhotoAlbum> listData, Context context) {
        if (null == listData) {
            this.listData = new ArrayList<>();
        } else {
            this.listData = listData;
        }
        mContext = context;
    }

    /**
     * Appends rather than replaces; null or empty input leaves the list unchanged.
     */
    public void setData(List<PhotoAlbum> datas) {
        if (datas != null && !datas.isEmpty()) {
            listData.addAll(datas);
        }
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public int getCardLayoutId() {
        return R.layout.item_swipecard;
    }

    @Override
    public void onBindData(int position, View cardview) {
        if (listData == null || listData.size() == 0) {
            return;
        }
        ImageView imageView = (ImageView) cardview.findViewById(R.id.image);
        // The position stored here is what doClick reads back to find the album.
        imageView.setTag(position);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doClick(view);
            }
        });
        imageView.setOnLongClickListener(this);
        PhotoAlbum picture = listData.get(position);
        ImageManager.getInstance().setBitmapByPath(imageView, picture.getImgPath(), 1);
    }

    @Override
    public int getVisibleCardCount() {
        return 3;
    }

    @Override
    public boolean onLongClick(View view) {
        doClick(view);
        // Consumed, so releasing the long press does not click the card again.
        return true;
    }

    private void doClick(View view) {
        // Only Integer tags are handled; the tag's string form is parsed back to the index, so tag
        // 2 opens listData.get(2), passed under the "ListData" extra as a single-element list.
        if (null != view.getTag() && view.getTag() instanceof Integer) {
            int pos = Integer.parseInt(view.getTag().toString());
            ArrayList<PhotoAlbum> list = new ArrayList<>();
            list.add(listData.get(pos));
            Intent intent = LockerLargeImageActivity.getIntent(mContext);
            intent.putExtra("ListData", list);
            LockerLargeImageActivity.startActivity(mContext, intent);
        }
    }

}
