/*
 * Shows a vertical list of images gathered in the background from the camera cache folder, and
 * opens a share chooser when a list row posts a share event. ExecuteTaskManager runs a
 * GetGivenDirectoryImage task and calls back with it; only then is the CommonRecycleAdapter built,
 * and it is handed the RecyclerView so it can follow scroll state. Share requests arrive through
 * the Subscriber-annotated onEvent rather than through a direct callback from the rows.
 */
package com.talvenor.locker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talvenor.locker.R;
import com.talvenor.locker.adapter.CommonRecycleAdapter;
import com.talvenor.locker.adapter.item.BaseStickerItem;
import com.talvenor.locker.base.bean.ExecuteTask;
import com.talvenor.locker.base.bean.ExecuteTaskManager;
import com.talvenor.locker.base.constant.CommonConstant;
import com.talvenor.locker.base.event.Subscriber;
import com.talvenor.locker.bean.event.BaseEvent;
import com.talvenor.locker.bean.event.StickerMasterShareEvent;
import com.talvenor.locker.bean.task.GetGivenDirectoryImage;

import java.io.File;

/**
 * 相册: the camera folder's images followed by the bundled style images, each with its actions.
 */
public class CameraActivity extends BaseActivity {
    private RecyclerView rlv_CameraImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        rlv_CameraImage = (RecyclerView) findViewById(R.id.rlv_CameraImage);
        // The layout manager is set before any adapter exists, so the list stays empty until the
        // task's callback attaches one.
        rlv_CameraImage.setLayoutManager(new LinearLayoutManager(this));

        ExecuteTaskManager.getInstance().getData(
                GetGivenDirectoryImage.generateTask(this, CommonConstant.CACHE_CAMERA_PATH, true, false),
                new ExecuteTaskManager.GetExecuteTaskCallback() {
                    @Override
                    public void onDataLoaded(ExecuteTask task) {
                        // The callback receives the base ExecuteTask type, so this check guards
                        // the cast that reads the list data.
                        if (task instanceof GetGivenDirectoryImage) {
                            // The list mixes discovery rows (type 0) with the sticker null row (type 3).
                            rlv_CameraImage.setAdapter(new CommonRecycleAdapter(CameraActivity.this,
                                    ((GetGivenDirectoryImage) task).getListData(), rlv_CameraImage, BaseStickerItem.itemTypeCount));
                        }
                    }
                });
    }

    /**
     * The list's share action: offers the image to other apps through the app's FileProvider.
     */
    @Subscriber
    private void onEvent(BaseEvent baseEvent) {
        if (baseEvent instanceof StickerMasterShareEvent) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            // getUriForFile builds a content URI under the authority packageName +
            // ".fileprovider"; it throws IllegalArgumentException when the file lies outside the
            // provider's configured paths.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",
                    new File(((StickerMasterShareEvent) baseEvent).getShareImgPath())));
            // Without this flag the receiving app could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // A chooser makes the user pick the target app each time, instead of a default handler
            // being used.
            startActivity(Intent.createChooser(intent, "分享图片"));
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CameraActivity.class);
        // An activity started from a non-activity context such as the application needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
