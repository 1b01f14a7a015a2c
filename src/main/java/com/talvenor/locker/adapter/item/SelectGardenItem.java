/*
 * Shows one PhotoAlbum as a square tile on the sticker screen, with a cover view while the album
 * is checked and its modify date in a slanted label. Tapping the tile posts a SelectGardenEvent
 * carrying the album's image path, then finishes the hosting Activity when the context is one.
 */
package com.talvenor.locker.adapter.item;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvenor.locker.R;
import com.talvenor.locker.activity.HWApplication;
import com.talvenor.locker.base.adapter.AbstractItem;
import com.talvenor.locker.base.adapter.AbstractViewHolder;
import com.talvenor.locker.base.event.EventBus;
import com.talvenor.locker.base.util.DimenUtils;
import com.talvenor.locker.base.widget.SlantedTextView;
import com.talvenor.locker.bean.event.SelectGardenEvent;
import com.talvenor.locker.bean.normal.PhotoAlbum;

/**
 * 贴纸
 */
public class SelectGardenItem extends BaseStickerItem implements View.OnClickListener {

    private PhotoAlbum photoAlbum;


    public SelectGardenItem(Context context, PhotoAlbum image, int itemType) {

        super(context, itemType);

        photoAlbum = image;
    }

    @Override
    protected int getItemViewLayout() {
        // The layout is given as the raw resource id 2130968760 rather than through R.
        return 2130968760;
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
                && item instanceof SelectGardenItem) {

            final ViewHolder holder = (ViewHolder) viewHolder;
            final SelectGardenItem gardenItem = (SelectGardenItem) item;

            // An item without an album hides the whole tile.
            if (gardenItem.photoAlbum != null) {
                holder.relel_PhotoOne.setOnClickListener(this);
                setVisibility(holder.relel_PhotoOne, View.VISIBLE);
                // onClick reads the album back from this tag.
                holder.relel_PhotoOne.setTag(gardenItem.photoAlbum);
                // The cover is set both ways because holders are reused; a row once bound as
                // checked would otherwise keep its cover.
                if (gardenItem.photoAlbum.isChecked()) {
                    setVisibility(holder.view_cover, View.VISIBLE);
                } else {
                    setVisibility(holder.view_cover, View.GONE);
                }

                if (!TextUtils.isEmpty(gardenItem.photoAlbum.getImgTitle())) {
                }
                // The description is always cleared, so a reused holder never shows older text.
                holder.txtv_PhotoOneDesc.setText("");
                // An empty modify date hides the label instead of leaving it blank.
                if (!TextUtils.isEmpty(gardenItem.photoAlbum.getModifyDate())) {
                    holder.txtv_WebSiteNameOne.setText(gardenItem.photoAlbum.getModifyDate());
                    setVisibility(holder.txtv_WebSiteNameOne, View.VISIBLE);
                } else {
                    setVisibility(holder.txtv_WebSiteNameOne, View.GONE);
                }
                // Loaded by path with the isLoading flag passed through; a null bitmap shows
                // R.mipmap.image_normal.
                Bitmap bitmap = this.getImageLoader().getBitmapByPath(gardenItem.photoAlbum.getImgPath(), isLoading, 1);
                if (null != bitmap) {
                    holder.imgv_PhotoOne.setImageBitmap(bitmap);
                } else {
                    holder.imgv_PhotoOne.setImageResource(R.mipmap.image_normal);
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
                // Only a PhotoAlbum tag is acted on; the event is posted before the Activity is
                // finished.
                if (null != view.getTag() && view.getTag() instanceof PhotoAlbum) {
                    PhotoAlbum photoAlbum = (PhotoAlbum) view.getTag();
                    EventBus.getDefault().post(new SelectGardenEvent(SelectGardenEvent.STICKER_GARDEN_SELECTED_ID, photoAlbum.getImgPath()));
                    if (mContext instanceof Activity){
                        ((Activity)mContext).finish();
                    }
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
            // The tile is sized only when its params are RecyclerView.LayoutParams, with a width
            // of screen width minus 20 dp; on a 1080 px wide screen at density 3, 20 dp is 60 px,
            // giving 1020 px.
            if (relel_PhotoOne.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) relel_PhotoOne.getLayoutParams();
                params.width = DimenUtils.getScreenWidth(HWApplication.getAppContext()) - DimenUtils.dp2px(HWApplication.getAppContext(), 20.0F);
                // 正方形：高度与宽度相同
                params.height = params.width;
                relel_PhotoOne.setLayoutParams(params);
            }
        }
    }
}
