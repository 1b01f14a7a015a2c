/*
 * Renders one list row of up to three PhotoAlbum tiles side by side. getViewHolder sizes the three
 * image views as equal squares from the screen width and pins them left, centre and right.
 * bindData then fills each tile from the albums held by the item it is given: an image, the image
 * URL as caption and, once a bitmap is available, the modify date on a slanted label. Each visible
 * tile carries its album as a view tag and routes clicks through onClick to doClick, which reads
 * that tag back.
 */
package com.talvenor.locker.adapter.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvenor.locker.R;
import com.talvenor.locker.activity.HWApplication;
import com.talvenor.locker.base.adapter.AbstractItem;
import com.talvenor.locker.base.adapter.AbstractViewHolder;
import com.talvenor.locker.base.constant.UIConfigManager;
import com.talvenor.locker.base.util.DimenUtils;
import com.talvenor.locker.base.widget.SlantedTextView;
import com.talvenor.locker.bean.normal.PhotoAlbum;

public class StickerThreeImageItem extends BaseStickerItem implements View.OnClickListener {
    private PhotoAlbum one;
    private PhotoAlbum two;
    private PhotoAlbum three;
    private boolean isShowTopLine;
    private boolean isShowBottomLine;

    public boolean isShowTopLine() {
        return isShowTopLine;
    }

    public boolean isShowBottomLine() {
        return isShowBottomLine;
    }

    public StickerThreeImageItem(Context context, int itemType,
                                 PhotoAlbum one, PhotoAlbum two, PhotoAlbum three) {
        super(context, itemType);
        this.one = one;
        this.two = two;
        this.three = three;
    }

    @Override
    protected int getItemViewLayout() {
        return R.layout.item_common_3iamge;
    }

    @Override
    protected AbstractViewHolder getViewHolder(View view) {
        ViewHolder vh = new ViewHolder(view);
        // Splits the screen width, minus four 10dp gaps, into three with integer division and adds
        // 2 px; for example a 1080 px screen where dp2px gives 30 yields (1080 - 4*30)/3 + 2 = 322
        // px per side.
        int tileSize = (DimenUtils.getScreenWidth(HWApplication.getAppContext())
                - DimenUtils.dp2px(HWApplication.getAppContext(), 10.0F) * 4) / 3 + 2;
        // Each tile gets its own LayoutParams because each instance carries its own alignment
        // rule; the three rules place the tiles flush left, centred and flush right within the
        // row.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(tileSize, tileSize);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(tileSize,
                tileSize);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(tileSize, tileSize);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        vh.imgv_PhotoOne.setLayoutParams(layoutParams1);
        vh.imgv_PhotoTwo.setLayoutParams(layoutParams2);
        vh.imgv_PhotoThree.setLayoutParams(layoutParams3);
        return vh;
    }

    @Override
    public void bindData(AbstractViewHolder holder, AbstractItem item, boolean shouldRequest) {
        // A holder or item of another type is ignored silently, so such a row keeps whatever
        // content it showed before.
        if (holder == null || !(holder instanceof ViewHolder)) return;
        if (item == null || !(item instanceof StickerThreeImageItem)) return;
        ViewHolder vh = (ViewHolder) holder;
        // Data is read from the passed item rather than from this instance, while this instance
        // becomes the click listener; the tag carries the album, so the click handler does not
        // depend on which instance is listening.
        StickerThreeImageItem commonItem = (StickerThreeImageItem) item;
        // Both branches set visibility explicitly so a recycled view does not keep the divider
        // state of the row it showed before.
        if (commonItem.isShowTopLine()) {
            setVisibility(vh.view_top_line, View.VISIBLE);
        } else {
            setVisibility(vh.view_top_line, View.GONE);
        }
        if (commonItem.isShowBottomLine()) {
            setVisibility(vh.view_bottom_line, View.VISIBLE);
        } else {
            setVisibility(vh.view_bottom_line, View.GONE);
        }
        if (commonItem.one != null) {
            vh.relel_PhotoOne.setOnClickListener(this);
            setVisibility(vh.relel_PhotoOne, View.VISIBLE);
            vh.relel_PhotoOne.setTag(commonItem.one);
            // The date label is hidden first and shown again only when a bitmap and a non-empty
            // modify date are both present, so a recycled view never shows a stale date.
            setVisibility(vh.txtv_WebSiteNameOne, View.GONE);
            // A null or empty URL clears the caption instead of leaving the previous row's text in
            // place.
            if (!TextUtils.isEmpty(commonItem.one.getImgUrl())) {
                vh.txtv_PhotoOneDesc.setText(commonItem.one.getImgUrl());
            } else {
                vh.txtv_PhotoOneDesc.setText("");
            }
            // shouldRequest is passed straight to the loader; a null bitmap, for whatever reason,
            // shows the default placeholder drawable and leaves the date label hidden.
            Bitmap imgPhotoOne = this.getImageLoader().getBitmapByPath(commonItem.one.getImgPath(), shouldRequest);
            if (imgPhotoOne != null) {
                vh.imgv_PhotoOne.setImageBitmap(imgPhotoOne);
                if (!TextUtils.isEmpty(commonItem.one.getModifyDate())) {
                    vh.txtv_WebSiteNameOne.setText(commonItem.one.getModifyDate());
                    setVisibility(vh.txtv_WebSiteNameOne, View.VISIBLE);
                }
            } else {
                vh.imgv_PhotoOne.setImageResource(R.drawable.bg_second_default_image_circle);
            }
        } else {
            // INVISIBLE keeps the tile's space reserved, so a row with fewer than three albums
            // still lays out as three columns.
            setVisibility(vh.relel_PhotoOne, View.INVISIBLE);
        }
        // The second and third tiles repeat the first tile's steps with their own views.
        if (commonItem.two != null) {
            vh.relel_PhotoTwo.setOnClickListener(this);
            vh.relel_PhotoTwo.setTag(commonItem.two);
            setVisibility(vh.relel_PhotoTwo, View.VISIBLE);
            setVisibility(vh.txtv_WebSiteNameTwo, View.GONE);
            if (!TextUtils.isEmpty(commonItem.two.getImgUrl())) {
                vh.txtv_PhotoTwoDesc.setText(commonItem.two.getImgUrl());
            } else {
                vh.txtv_PhotoTwoDesc.setText("");
            }

            Bitmap imgPhotoTwo = this.getImageLoader().getBitmapByPath(commonItem.two.getImgPath(), shouldRequest);
            if (imgPhotoTwo != null) {
                vh.imgv_PhotoTwo.setImageBitmap(imgPhotoTwo);
                if (!TextUtils.isEmpty(commonItem.two.getModifyDate())) {
                    vh.txtv_WebSiteNameTwo.setText(commonItem.two.getModifyDate());
                    setVisibility(vh.txtv_WebSiteNameTwo, View.VISIBLE);
                }
            } else {
                vh.imgv_PhotoTwo.setImageResource(R.drawable.bg_second_default_image_circle);
            }
        } else {
            setVisibility(vh.relel_PhotoTwo, View.INVISIBLE);
        }
        if (commonItem.three != null) {
            vh.relel_PhotoThree.setOnClickListener(this);
            vh.relel_PhotoThree.setTag(commonItem.three);
            setVisibility(vh.relel_PhotoThree, View.VISIBLE);
            setVisibility(vh.txtv_WebSiteNameThree, View.GONE);
            if (!TextUtils.isEmpty(commonItem.three.getImgUrl())) {
                vh.txtv_PhotoThreeDesc.setText(commonItem.three.getImgUrl());
            } else {
                vh.txtv_PhotoThreeDesc.setText("");
            }
            Bitmap imgPhotoThree = this.getImageLoader().getBitmapByPath(commonItem.three.getImgPath(), shouldRequest);
            if (imgPhotoThree != null) {
                vh.imgv_PhotoThree.setImageBitmap(imgPhotoThree);
                if (!TextUtils.isEmpty(commonItem.three.getModifyDate())) {
                    vh.txtv_WebSiteNameThree.setText(commonItem.three.getModifyDate());
                    setVisibility(vh.txtv_WebSiteNameThree, View.VISIBLE);
                }
            } else {
                vh.imgv_PhotoThree.setImageResource(R.drawable.bg_second_default_image_circle);
            }
        } else {
            setVisibility(vh.relel_PhotoThree, View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the three tile containers are handled; clicks from any other id fall through with
        // no effect.
        switch (v.getId()) {
            case R.id.relel_PhotoOne:
            case R.id.relel_PhotoTwo:
            case R.id.relel_PhotoThree:
                doClick(v);
                break;
        }
    }

    /**
     * Proceeds only when UIConfigManager reports piano mode off and the tag set in bindData is
     * present and is a PhotoAlbum.
     */
    private void doClick(View v) {
        if (!UIConfigManager.getInstanse().getIsOpenPianoMode()
                && v.getTag() != null && v.getTag() instanceof PhotoAlbum) {
            PhotoAlbum photo = (PhotoAlbum) v.getTag();
        }
    }

    /**
     * Looks up every child view once at creation so bindData can reach them without repeated
     * findViewById calls; the casts assume the layout declares matching view types.
     */
    static class ViewHolder extends AbstractViewHolder {
        SlantedTextView txtv_WebSiteNameOne;
        SlantedTextView txtv_WebSiteNameTwo;
        SlantedTextView txtv_WebSiteNameThree;
        View relel_PhotoOne;
        View relel_PhotoTwo;
        View relel_PhotoThree;
        ImageView imgv_PhotoOne;
        ImageView imgv_PhotoTwo;
        ImageView imgv_PhotoThree;
        TextView txtv_PhotoOneDesc;
        TextView txtv_PhotoOneTime;
        TextView txtv_PhotoTwoDesc;
        TextView txtv_PhotoTwoTime;
        TextView txtv_PhotoThreeDesc;
        TextView txtv_PhotoThreeTime;
        View view_top_line;
        View view_bottom_line;

        public ViewHolder(View view) {
            super(view);
            view_top_line = view.findViewById(R.id.view_top_line);
            imgv_PhotoOne = (ImageView) view.findViewById(R.id.imgv_PhotoOne);
            imgv_PhotoTwo = (ImageView) view.findViewById(R.id.imgv_PhotoTwo);
            imgv_PhotoThree = (ImageView) view.findViewById(R.id.imgv_PhotoThree);
            relel_PhotoOne = view.findViewById(R.id.relel_PhotoOne);
            relel_PhotoTwo = view.findViewById(R.id.relel_PhotoTwo);
            relel_PhotoThree = view.findViewById(R.id.relel_PhotoThree);
            txtv_PhotoOneDesc = (TextView) view.findViewById(R.id.txtv_PhotoOneDesc);
            txtv_PhotoOneTime = (TextView) view.findViewById(R.id.txtv_PhotoOneTime);
            txtv_PhotoTwoDesc = (TextView) view.findViewById(R.id.txtv_PhotoTwoDesc);
            txtv_PhotoTwoTime = (TextView) view.findViewById(R.id.txtv_PhotoTwoTime);
            txtv_PhotoThreeDesc = (TextView) view.findViewById(R.id.txtv_PhotoThreeDesc);
            txtv_PhotoThreeTime = (TextView) view.findViewById(R.id.txtv_PhotoThreeTime);
            txtv_WebSiteNameOne = (SlantedTextView) view.findViewById(R.id.txtv_WebSiteNameOne);
            txtv_WebSiteNameTwo = (SlantedTextView) view.findViewById(R.id.txtv_WebSiteNameTwo);
            txtv_WebSiteNameThree = (SlantedTextView) view.findViewById(R.id.txtv_WebSiteNameThree);
            view_bottom_line = view.findViewById(R.id.view_bottom_line);
        }
    }

}
