package com.talvenor.locker.base.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter over a list of T whose pages are plain views made in instantiateItem.
 */
public abstract class AbstractPagerAdapter<T> extends PagerAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mListData;

    public AbstractPagerAdapter(Context context, List<T> listData) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mListData = listData != null ? listData : new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Pages are rebuilt on notifyDataSetChanged, so images that arrive later get shown.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Drops the pages' data when the host screen goes away.
     */
    public void doClear() {
        mListData.clear();
        notifyDataSetChanged();
    }
}
