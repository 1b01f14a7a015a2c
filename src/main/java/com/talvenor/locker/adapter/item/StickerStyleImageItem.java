/*
 * Binds one StyleImage into a tile and makes the tile one option of a single-choice group. The
 * checked flag lives on each item, and the click handler walks the adapter's list through the link
 * the adapter sets on every bind. The list is then redrawn through that link, so each tile's cover
 * follows the new flags, before the chosen style goes out on the event bus.
 */
package com.talvenor.locker.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvenor.locker.R;
import com.talvenor.locker.base.adapter.AbstractItem;
import com.talvenor.locker.base.adapter.AbstractViewHolder;
import com.talvenor.locker.base.event.EventBus;
import com.talvenor.locker.base.widget.SlantedTextView;
import com.talvenor.locker.bean.event.StyleImageEvent;
import com.talvenor.locker.bean.normal.StyleImage;

/**
 * 风格选择Item. A tap marks this style alone as checked and posts it in a StyleImageEvent.
 */
public class StickerStyleImageItem extends BaseStickerItem implements View.OnClickListener {

    /**
     * Kept per item, not per holder, so it survives view recycling and is applied again on every
     * bind.
     */
    private StyleImage styleImage;
    private boolean isChecked;

    public StickerStyleImageItem(Context context, StyleImage image, int itemType) {
        super(context, itemType);
        styleImage = image;
    }

    /**
     * The same tile layout as the filter tiles.
     */
    @Override
    protected int getItemViewLayout() {
        return R.layout.item_sticker_filter_image;
    }

    @Override
    protected AbstractViewHolder getViewHolder(View root) {
        return new ViewHolder(root);
    }

    @Override
    public void bindData(AbstractViewHolder viewHolder, AbstractItem item, boolean isLoading) {
        // CommonRecycleAdapter passes this row as item, and both casts are guarded so a mismatched
        // holder or item is ignored.
        if (viewHolder instanceof ViewHolder && item instanceof StickerStyleImageItem) {
            ViewHolder holder = (ViewHolder) viewHolder;
            StickerStyleImageItem styleItem = (StickerStyleImageItem) item;
            holder.relel_PhotoOne.setOnClickListener(this);
            // The tag lets onClick find the row from the clicked view, because holders are reused
            // across rows.
            holder.relel_PhotoOne.setTag(styleItem);
            // Visibility is set both ways because a recycled holder may still show the cover from
            // the row it bound before.
            setVisibility(holder.view_cover, styleItem.isChecked ? View.VISIBLE : View.GONE);
            holder.txtv_PhotoOneDesc.setText(styleItem.styleImage.getStyleName());
            holder.txtv_WebSiteNameOne.setText(styleItem.styleImage.getStyleCode());
            // Every style tile shows the same placeholder drawable, whatever the isLoading flag
            // says.
            holder.imgv_PhotoOne.setImageResource(R.drawable.filter_default_icon);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() instanceof StickerStyleImageItem) {
            StickerStyleImageItem tapped = (StickerStyleImageItem) view.getTag();
            // Before the first bind there is no adapter link, so no other rows are cleared, yet
            // the tapped row is still marked.
            if (null != getRecycleAdapter()) {
                for (Object item : getRecycleAdapter().getListData()) {
                    if (item instanceof StickerStyleImageItem) {
                        ((StickerStyleImageItem) item).isChecked = false;
                    }
                }
            }
            tapped.isChecked = true;
            // This goes through the row's adapter link and does nothing when that link is null.
            notifyDataSetChanged();
            // The event carries the StyleImage itself, not the row, tagged with the
            // STYLE_IMAGE_CHECKED_CHANGE action.
            EventBus.getDefault().post(new StyleImageEvent(StyleImageEvent.STYLE_IMAGE_CHECKED_CHANGE, tapped.styleImage));
        }
    }

    /**
     * Looks up the tile's views once per inflated layout; the view at txtv_WebSite_One_Name has to
     * be a SlantedTextView, or the cast throws.
     */
    private static class ViewHolder extends AbstractViewHolder {
        ImageView imgv_PhotoOne;
        View relel_PhotoOne;
        TextView txtv_PhotoOneDesc;
        SlantedTextView txtv_WebSiteNameOne;
        View view_cover;

        public ViewHolder(View view) {
            super(view);
            imgv_PhotoOne = (ImageView) view.findViewById(R.id.imgv_Photo_One);
            relel_PhotoOne = view.findViewById(R.id.relel_Photo_One);
            txtv_PhotoOneDesc = (TextView) view.findViewById(R.id.txtv_Photo_One_Desc);
            txtv_WebSiteNameOne = (SlantedTextView) view.findViewById(R.id.txtv_WebSite_One_Name);
            view_cover = view.findViewById(R.id.view_cover);
        }
    }
}
