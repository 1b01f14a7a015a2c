/*
 * Supplies an empty placeholder row for the sticker list. It inflates layout_null_item, and its
 * holder stretches the placeholder view to the height given at construction. bindData draws
 * nothing, so the row's look is fixed when the holder is created.
 */
package com.talvenor.locker.adapter.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talvenor.locker.R;
import com.talvenor.locker.base.adapter.AbstractItem;
import com.talvenor.locker.base.adapter.AbstractViewHolder;

public class StickerNullItem extends BaseStickerItem {
    private int viewHeight = 0;

    public StickerNullItem(Context context, int itemType, int viewHeight) {
        super(context, itemType);
        this.viewHeight = viewHeight;
    }

    @Override
    protected int getItemViewLayout() {
        return R.layout.layout_null_item;
    }

    @Override
    protected AbstractViewHolder getViewHolder(View view) {
        return new ViewHolder(view, viewHeight);
    }

    @Override
    public void bindData(AbstractViewHolder holder, AbstractItem item, boolean isInit) {
    }

    private static class ViewHolder extends AbstractViewHolder {

        private View view_NullItem;

        public ViewHolder(View view, int viewHeight) {
            super(view);
            view_NullItem = view.findViewById(R.id.view_NullItem);
            // A height of zero or less keeps whatever height the layout file declares, which is
            // also the result when the field keeps its default of 0.
            if (viewHeight > 0) {
                ViewGroup.LayoutParams layoutParams = view_NullItem.getLayoutParams();
                layoutParams.height = viewHeight;
                view_NullItem.setLayoutParams(layoutParams);
            }
        }
    }
}
