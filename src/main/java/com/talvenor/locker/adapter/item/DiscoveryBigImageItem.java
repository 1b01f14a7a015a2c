/*
 * Binds one PhotoAlbum in the discovery list as a large image with a row of action buttons.
 * bindData tags every clickable view with the item being bound and registers this instance as
 * their listener. onClick reads the item back from the tag and dispatches on view id: it opens the
 * large-image viewer or the filter, style or low-poly screens, posts a share event, or deletes the
 * image. Deleting removes the row at once, deletes the file on a background executor, and
 * refreshes the whole list half a second later.
 */
package com.talvenor.locker.adapter.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.talvenor.locker.R;
import com.talvenor.locker.activity.HWApplication;
import com.talvenor.locker.activity.LowPolyActivity;
import com.talvenor.locker.activity.ShowLargeImageActivity;
import com.talvenor.locker.activity.StyleImageActivity;
import com.talvenor.locker.base.adapter.AbstractItem;
import com.talvenor.locker.base.adapter.AbstractViewHolder;
import com.talvenor.locker.base.bean.ExecuteTaskManager;
import com.talvenor.locker.base.event.EventBus;
import com.talvenor.locker.base.util.FileUtils;
import com.talvenor.locker.base.widget.SelectorImageView;
import com.talvenor.locker.bean.event.StickerMasterShareEvent;
import com.talvenor.locker.bean.normal.PhotoAlbum;
import com.talvenor.locker.function.filter.tools.GalleryActivity;

import java.util.ArrayList;

public class DiscoveryBigImageItem extends BaseDiscoveryItem implements View.OnClickListener {


    /**
     * The album this item shows; onClick reads it from the tagged item, not from the instance
     * handling the click.
     */
    private PhotoAlbum photoAlbum;

    public DiscoveryBigImageItem(Context context,
                                 PhotoAlbum image,
                                 int itemType) {

        super(context, itemType);
        photoAlbum = image;
    }

    @Override
    protected int getItemViewLayout() {
        return R.layout.item_discovery_image_layout;
    }

    @Override
    protected AbstractViewHolder getViewHolder(View root) {
        return new ViewHolder(root);
    }

    @Override
    public void bindData(AbstractViewHolder viewHolder, AbstractItem item,
                         boolean shouldRequest) {

        // A holder or item of another type is skipped and nothing is bound.
        if (null != viewHolder && viewHolder instanceof DiscoveryBigImageItem.ViewHolder
                && null != item && item instanceof DiscoveryBigImageItem) {

            final DiscoveryBigImageItem bigImageItem = (DiscoveryBigImageItem) item;
            final DiscoveryBigImageItem.ViewHolder holder = (DiscoveryBigImageItem.ViewHolder) viewHolder;


            // The tag carries the item passed to bindData, which need not be this instance, so
            // each click acts on the row that was bound.
            holder.siv_BigImage.setOnClickListener(this);
            holder.siv_BigImage.setTag(bigImageItem);
            holder.txtv_DiscoveryDelete.setOnClickListener(this);
            holder.txtv_DiscoveryDelete.setTag(bigImageItem);
            holder.txtv_DiscoveryFilter.setOnClickListener(this);
            holder.txtv_DiscoveryFilter.setTag(bigImageItem);
            holder.txtv_DiscoveryShake.setOnClickListener(this);
            holder.txtv_DiscoveryShake.setTag(bigImageItem);
            holder.txtv_DiscoveryShare.setOnClickListener(this);
            holder.txtv_DiscoveryShare.setTag(bigImageItem);
            holder.txtv_DiscoverySticker.setOnClickListener(this);
            holder.txtv_DiscoverySticker.setTag(bigImageItem);
            holder.txtv_DiscoveryStyle.setOnClickListener(this);
            holder.txtv_DiscoveryStyle.setTag(bigImageItem);

            // shouldRequest is passed straight to the loader; when it returns null the row shows
            // R.mipmap.image_normal.
            Bitmap bitmap =  getImageLoader().getBitmapByPath(bigImageItem.photoAlbum.getImgPath(), shouldRequest, 1);
            if (null != bitmap) {
                holder.siv_BigImage.setImageBitmap(bitmap);
            } else {
                holder.siv_BigImage.setImageResource(R.mipmap.image_normal);
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Views without a DiscoveryBigImageItem tag, and items whose album is null, are ignored.
        if (null != view.getTag() && view.getTag() instanceof DiscoveryBigImageItem) {

            final DiscoveryBigImageItem bigImageItem = (DiscoveryBigImageItem) view.getTag();
            if (bigImageItem.photoAlbum != null) {

                final PhotoAlbum photoAlbum = bigImageItem.photoAlbum;

                switch (view.getId()) {
                    case R.id.siv_BigImage:
                        ArrayList<PhotoAlbum> list = new ArrayList<PhotoAlbum>();
                        list.add(photoAlbum);

                        // The viewer receives a one-element list under "ListData", the same key
                        // SwipeCardAdapter uses.
                        Intent intent = new Intent(mContext, ShowLargeImageActivity.class);
                        intent.putExtra("ListData", list);
                        mContext.startActivity(intent);

                        break;
                    // The filter, style and low-poly screens each receive only the image path.
                    case R.id.txtv_Discovery_Filter:
                        GalleryActivity.startActivity(mContext, photoAlbum.getImgPath());
                        break;
                    case R.id.txtv_Discovery_Style:
                        StyleImageActivity.startActivity(mContext,photoAlbum.getImgPath());
                        break;
                    case R.id.txtv_Discovery_Shake:
                        LowPolyActivity.startActivity(mContext,photoAlbum.getImgPath());

                        break;

                    case R.id.txtv_Discovery_Share:
                        // Sharing is handled by whoever receives the event, which carries the
                        // discovery share id and the image path.
                        EventBus.getDefault().post(new StickerMasterShareEvent(StickerMasterShareEvent.STICKER_MASTER_SHARE_DISCOVERY_ID, photoAlbum.getImgPath()));
                        break;
                    case R.id.txtv_Discovery_Delete:


                        // The row is removed from the adapter first, using the position the item
                        // holds, so the list changes before the file is gone.
                        if (null != getRecycleAdapter()) {

                            getRecycleAdapter().removeItem(bigImageItem.getPosition());
                        }


                        // File deletion runs on the shared executor, off the thread handling the
                        // click.
                        ExecuteTaskManager.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {

                                FileUtils.deleteFile(photoAlbum.getImgPath());

                            }
                        });
                        // 500 ms later the whole list is redrawn on the application handler; the
                        // adapter is looked up again because it may be unavailable by then.
                        HWApplication.getInstance().getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (null != getRecycleAdapter()) {
                                    getRecycleAdapter().notifyDataSetChanged();
                                }
                            }
                        }, 500);

                        break;

                }


            }

        }
    }

    /**
     * Looks up the image and the six action text views once per inflated row.
     */
    private static class ViewHolder extends AbstractViewHolder {

        private SelectorImageView siv_BigImage;
        private TextView txtv_DiscoveryDelete, txtv_DiscoverySticker, txtv_DiscoveryShake;
        private TextView txtv_DiscoveryFilter, txtv_DiscoveryStyle, txtv_DiscoveryShare;


        public ViewHolder(View view) {
            super(view);
            siv_BigImage = (SelectorImageView) view.findViewById(R.id.siv_BigImage);
            txtv_DiscoveryDelete = (TextView) view.findViewById(R.id.txtv_Discovery_Delete);
            txtv_DiscoverySticker = (TextView) view.findViewById(R.id.txtv_Discovery_Sticker);
            txtv_DiscoveryShake = (TextView) view.findViewById(R.id.txtv_Discovery_Shake);
            txtv_DiscoveryFilter = (TextView) view.findViewById(R.id.txtv_Discovery_Filter);
            txtv_DiscoveryStyle = (TextView) view.findViewById(R.id.txtv_Discovery_Style);
            txtv_DiscoveryShare = (TextView) view.findViewById(R.id.txtv_Discovery_Share);
        }
    }
}
