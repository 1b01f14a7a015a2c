package com.talvenor.locker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.talvenor.locker.base.adapter.AbstractItem;
import com.talvenor.locker.base.adapter.AbstractViewHolder;

import java.util.List;

/**
 * RecyclerView adapter that asks each AbstractItem for its type, layout, holder and binding.
 * While the list flings, items bind with shouldRequest false (cache only); when it settles the
 * list is bound again with requests allowed.
 */
public class CommonRecycleAdapter extends RecyclerView.Adapter<AbstractViewHolder> {

    private List<AbstractItem> mListData;
    private boolean mShouldRequest = true;

    /**
     * @param viewTypeCount number of item types the list may hold; RecyclerView needs no count
     *                      up front, so it is not kept.
     */
    public CommonRecycleAdapter(Context context, List<AbstractItem> listData, RecyclerView recyclerView,
                                int viewTypeCount) {
        mListData = listData;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView view, int newState) {
                    boolean shouldRequest = newState != RecyclerView.SCROLL_STATE_SETTLING;
                    if (shouldRequest != mShouldRequest) {
                        mShouldRequest = shouldRequest;
                        if (shouldRequest) {
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mListData.get(position).getItemType();
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (AbstractItem item : mListData) {
            if (item.getItemType() == viewType) {
                return item.createViewHolder(parent);
            }
        }
        throw new IllegalStateException("No item of view type " + viewType);
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        AbstractItem item = mListData.get(position);
        item.setRecycleAdapter(this);
        item.setPosition(position);
        item.bindData(holder, item, mShouldRequest);
    }

    @Override
    public int getItemCount() {
        return mListData == null ? 0 : mListData.size();
    }

    public void removeItem(int position) {
        if (position >= 0 && position < mListData.size()) {
            mListData.remove(position);
            notifyItemRemoved(position);
            // Rows after it move up, so they are bound again with their new positions.
            notifyItemRangeChanged(position, mListData.size() - position);
        }
    }

    public List getListData() {
        return mListData;
    }
}
