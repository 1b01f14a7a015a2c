package com.talvenor.locker.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvenor.locker.adapter.CommonRecycleAdapter;
import com.talvenor.locker.base.memory.AdapterImageLoader;

/**
 * A self-describing list row: it names its layout, creates its view holder and binds itself.
 * The type picks the RecyclerView view type.
 */
public abstract class AbstractItem {

    protected Context mContext;
    private int mItemType;
    private int mPosition;
    private CommonRecycleAdapter mRecycleAdapter;
    private AdapterImageLoader mImageLoader;

    public AbstractItem(Context context, int type) {
        mContext = context;
        mItemType = type;
    }

    protected abstract int getItemViewLayout();

    protected abstract AbstractViewHolder getViewHolder(View root);

    /**
     * @param shouldRequest false while the list flings: only cached images are shown then.
     */
    public abstract void bindData(AbstractViewHolder holder, AbstractItem item, boolean shouldRequest);

    public int getItemType() {
        return mItemType;
    }

    /**
     * Inflates this item's layout into parent and wraps it in the item's holder.
     */
    public AbstractViewHolder createViewHolder(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(getItemViewLayout(), parent, false);
        return getViewHolder(root);
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public CommonRecycleAdapter getRecycleAdapter() {
        return mRecycleAdapter;
    }

    public void setRecycleAdapter(CommonRecycleAdapter adapter) {
        if (mRecycleAdapter != adapter) {
            mRecycleAdapter = adapter;
            mImageLoader = null;
        }
    }

    /**
     * Loader whose finished loads refresh this item's adapter.
     */
    public AdapterImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new AdapterImageLoader(mRecycleAdapter);
        }
        return mImageLoader;
    }

    protected void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public void notifyDataSetChanged() {
        if (mRecycleAdapter != null) {
            mRecycleAdapter.notifyDataSetChanged();
        }
    }
}
