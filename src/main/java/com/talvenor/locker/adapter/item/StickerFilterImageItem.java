/*
 * Shows one FilterImage as a tile with its name, its code in a slanted label, its icon resource,
 * and a cover while it is checked. Tapping a tile makes it the checked filter among the
 * StickerFilterImageItem rows of the same adapter, redraws the list and posts a FilterImageEvent
 * carrying the tapped filter. The checked flag lives on the FilterImage objects, and bindData
 * reads it on every bind.
 */
package com.talvenor.locker.adapter.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvenor.locker.R;
import com.talvenor.locker.base.adapter.AbstractItem;
import com.talvenor.locker.base.adapter.AbstractViewHolder;
import com.talvenor.locker.base.event.EventBus;
import com.talvenor.locker.base.widget.SlantedTextView;
import com.talvenor.locker.bean.event.FilterImageEvent;
import com.talvenor.locker.bean.normal.FilterImage;


/**
 * 贴纸
 */
public class StickerFilterImageItem extends BaseStickerItem implements View.OnClickListener {

    private FilterImage filterImage;


    public StickerFilterImageItem(Context context, FilterImage image, int itemType) {

        super(context, itemType);

        filterImage = image;
    }

    @Override
    protected int getItemViewLayout() {
        // Layout given as the raw resource id 2130968761.
        return 2130968761;
    }

    @Override
    protected AbstractViewHolder getViewHolder(View root) {
        return new ViewHolder(root);
    }

    @Override
    public void bindData(AbstractViewHolder viewHolder, AbstractItem item,
                         boolean isLoading) {
        // Mismatched holder or item types leave the row untouched.
        if (null != viewHolder && viewHolder instanceof ViewHolder && null != item
                && item instanceof StickerFilterImageItem) {

            final ViewHolder holder = (ViewHolder) viewHolder;
            final StickerFilterImageItem filterItem = (StickerFilterImageItem) item;

            // A null filter hides the tile.
            if (filterItem.filterImage != null) {
                holder.relel_PhotoOne.setOnClickListener(this);
                setVisibility(holder.relel_PhotoOne, View.VISIBLE);
                holder.relel_PhotoOne.setTag(filterItem.filterImage);
                // The cover follows isChecked on every bind, set both ways because holders are
                // reused.
                if (filterItem.filterImage.isChecked()) {
                    setVisibility(holder.view_cover, View.VISIBLE);
                } else {
                    setVisibility(holder.view_cover, View.GONE);
                }

                // Name, or blank, so a reused holder does not keep another filter's name.
                if (!TextUtils.isEmpty(filterItem.filterImage.getFilterName())) {
                    holder.txtv_PhotoOneDesc.setText(filterItem.filterImage.getFilterName());
                }else {
                    holder.txtv_PhotoOneDesc.setText("");
                }
                // An empty code hides the label.
                if (!TextUtils.isEmpty(filterItem.filterImage.getFilterCode())) {
                    holder.txtv_WebSiteNameOne.setText(filterItem.filterImage.getFilterCode());
                    setVisibility(holder.txtv_WebSiteNameOne, View.VISIBLE);
                } else {
                    setVisibility(holder.txtv_WebSiteNameOne, View.GONE);
                }

                // Icon ids above 0 are used as given; 0 or below falls back to resource
                // 2130837721.
                if (filterItem.filterImage.getFilterIconRes() > 0){
                    holder.imgv_PhotoOne.setImageResource(filterItem.filterImage.getFilterIconRes());
                }else {
                    holder.imgv_PhotoOne.setImageResource(2130837721);
                }
            } else {
                setVisibility(holder.relel_PhotoOne, View.GONE);
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relel_Photo_One:
                // The tag set in bindData identifies which filter was tapped.
                if (null != view.getTag() && view.getTag() instanceof FilterImage) {
                    FilterImage tappedFilter = (FilterImage) view.getTag();
                    if (null != getRecycleAdapter()){
                        // All filters are unchecked first; other items and tiles without a filter
                        // are skipped.
                        for (Object image : getRecycleAdapter().getListData()){
                            if (image instanceof StickerFilterImageItem && ((StickerFilterImageItem) image).filterImage != null) {
                                ((StickerFilterImageItem) image).filterImage.setChecked(false);
                            }
                        }
                    }

                    // Checked after the clearing loop, so it ends as the only checked filter in
                    // the list: with A checked and C tapped, A and B end false and C true. If the
                    // adapter is null, no others are cleared.
                    tappedFilter.setChecked(true);
                    // Rebinds the rows so the covers reflect the new checked flags.
                    notifyDataSetChanged();
                    // Listeners receive the FilterImage object itself, now marked checked.
                    EventBus.getDefault().post(new FilterImageEvent(FilterImageEvent.FILTER_IMAGE_CHECKED_CHANGE, tappedFilter));
                }
                break;
        }
    }

    private static class ViewHolder extends AbstractViewHolder {

        ImageView imgv_PhotoOne;
        View relel_PhotoOne;
        TextView txtv_PhotoOneDesc, txtv_PhotoOneTime;
        SlantedTextView txtv_WebSiteNameOne;
        View view_cover;


        public ViewHolder(View view) {

            super(view);
            imgv_PhotoOne = (ImageView) view.findViewById(R.id.imgv_Photo_One);
            relel_PhotoOne = view.findViewById(R.id.relel_Photo_One);
            txtv_PhotoOneDesc = (TextView) view.findViewById(R.id.txtv_Photo_One_Desc);
            txtv_PhotoOneTime = (TextView) view.findViewById(R.id.txtv_Photo_One_Time);
            txtv_WebSiteNameOne = (SlantedTextView) view.findViewById(R.id.txtv_WebSite_One_Name);
            view_cover = view.findViewById(R.id.view_cover);
        }
    }
}
