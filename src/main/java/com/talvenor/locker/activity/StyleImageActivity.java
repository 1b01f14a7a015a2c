/*
 * Lets the user pick or receive a local photo, upload it to a styling server, ask for a styled
 * version under a chosen style code, then download and show the result. An intent extra or the
 * picker result feeds doLoadImage, which displays the photo and copies it to a temp upload path.
 * Each StyleImageEvent then goes either to postLocalImage, for the first style on a new photo, or
 * straight to getStyleImagePath, which reuses the uploaded image name. getStyleImagePath schedules
 * downloadStyleImageRunnable, which calls downloadStyleImage with bounded retries. showDialog and
 * hideDialog bracket each round with a loading overlay whose countdown forces a failure if the
 * round takes too long.
 */
package com.talvenor.locker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.talvenor.locker.R;
import com.talvenor.locker.adapter.CommonRecycleAdapter;
import com.talvenor.locker.adapter.item.BaseStickerItem;
import com.talvenor.locker.base.adapter.AbstractItem;
import com.talvenor.locker.base.bean.ExecuteTask;
import com.talvenor.locker.base.bean.ExecuteTaskManager;
import com.talvenor.locker.base.constant.CommonConstant;
import com.talvenor.locker.base.event.EventBus;
import com.talvenor.locker.base.event.Subscriber;
import com.talvenor.locker.base.http.okgo.OkGo;
import com.talvenor.locker.base.http.okgo.callback.FileCallback;
import com.talvenor.locker.base.http.okgo.callback.StringCallback;
import com.talvenor.locker.base.http.okgo.request.PostRequest;
import com.talvenor.locker.base.image.ImageSource;
import com.talvenor.locker.base.image.ScaleImageView;
import com.talvenor.locker.base.log.LogUtils;
import com.talvenor.locker.base.util.DataUtils;
import com.talvenor.locker.base.util.FileUtils;
import com.talvenor.locker.base.util.MD5Utils;
import com.talvenor.locker.base.util.ToastUtils;
import com.talvenor.locker.base.widget.CommonTitleBar;
import com.talvenor.locker.base.widget.WaveLoadingView;
import com.talvenor.locker.bean.event.BaseEvent;
import com.talvenor.locker.bean.event.StyleImageEvent;
import com.talvenor.locker.bean.event.StyleImageSaveEvent;
import com.talvenor.locker.bean.normal.PhotoAlbum;
import com.talvenor.locker.bean.normal.StyleImage;
import com.talvenor.locker.bean.task.GetImgByPathExecuteTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class StyleImageActivity extends BaseActivity implements View.OnClickListener {
    private ScaleImageView imgv_PrimaryImage;
    private ScaleImageView imgv_StyleImage;
    private RecyclerView rlv_StyleImage;

    private CommonTitleBar relel_TitilBar;
    private View relel_StyleCover;

    /**
     * Style items from DataUtils, shown in the horizontal list; choosing one is expected to arrive
     * back as a StyleImageEvent.
     */
    private List<AbstractItem> list = null;
    private CommonRecycleAdapter adapter;
    /**
     * Source photo path, taken from the intent extra or from the picker; it may be empty until a
     * selection arrives.
     */
    private String imagePath = "";
    /**
     * Empty until the first image loads; afterwards it is the fixed temp copy that gets uploaded,
     * and onDestroy deletes it.
     */
    private String tempUploadImgPath = "";
    /**
     * Empty means the current photo has not been uploaded yet; once set, it ends in an empty
     * module-code parameter, so appending a style code gives a complete request.
     */
    private String imgStyleUrlNoCode = "";
    private String downloadImageUrl = "";
    private String downloadSuccessPath = "";
    /**
     * Request code for the picker, matched again in onActivityResult.
     */
    private int REQUEST_IMAGE = 10001;
    /**
     * Download attempts made in the current round; getStyleImagePath resets it to zero.
     */
    private int retryTimes = 0;
    // 下载风格化图片，最多重试10次
    private Runnable downloadStyleImageRunnable = new Runnable() {
        @Override
        public void run() {
            // Allows at most ten downloads per round; after the tenth, the counter resets and
            // nothing is rescheduled. Rescheduling happens only in downloadStyleImage's error
            // path.
            if (retryTimes < 10) {
                downloadStyleImage(downloadImageUrl);
                retryTimes++;
            } else {
                retryTimes = 0;
            }
        }
    };

    private WaveLoadingView wlv_Loading;
    /**
     * Countdown value shown on the wave view, starting at 100 and falling by 5 on each tick.
     */
    private int dealProcess = 100;
    private Runnable dealImageProcessRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace: showDialog posts the first tick one second later, and each tick shows the
            // value and then subtracts 5. The ticks show 100, 95, and so on down to 5 over twenty
            // ticks. The 21st tick, about 21 s in, sees 0 and ends the round as a failure.
            if (dealProcess <= 0) {
                dealProcess = 100;
                baseHandler.removeCallbacks(dealImageProcessRunnable);
                // Also drops any pending download retry, so a timeout ends the whole round.
                baseHandler.removeCallbacks(downloadStyleImageRunnable);
                StyleImageActivity.this.hideDialog(false);
            } else {
                wlv_Loading.setProgressValue(dealProcess);
                dealProcess = dealProcess - 5;
                baseHandler.postDelayed(dealImageProcessRunnable, 1000);
            }
        }
    };
    private View relel_LoadingCover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(true);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_style_image);
        // Without a path extra, the picker opens; doLoadImage below then does nothing because the
        // empty path is not an existing file.
        if (getIntent() != null) {
            imagePath = getIntent().getStringExtra(NEED_STYLE_IMAGE_PATH);
            if (TextUtils.isEmpty(imagePath)) {
                doSelectImage();
            }
        }
        imgv_PrimaryImage = (ScaleImageView) findViewById(R.id.imgv_PrimaryImage);
        imgv_PrimaryImage.setOnClickListener(this);
        imgv_StyleImage = (ScaleImageView) findViewById(R.id.imgv_StyleImage);
        imgv_StyleImage.setOnClickListener(this);
        rlv_StyleImage = (RecyclerView) findViewById(R.id.rlv_StyleImage);
        rlv_StyleImage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        relel_TitilBar = (CommonTitleBar) findViewById(R.id.relel_TitilBar);
        relel_TitilBar.setCenterText("艺术,离你只有一部之遥");
        relel_TitilBar.setLeftText("返回");
        relel_TitilBar.setRightText("分享");
        relel_TitilBar.setLeftOnClickListener(this);
        relel_TitilBar.setRightOnClickListener(this);
        relel_TitilBar.setCenterOnClickListener(this);
        relel_TitilBar.setWhiteColorStateList();
        relel_TitilBar.setBackgroundColor(getResources().getColor(R.color.dialog_background));
        relel_StyleCover = findViewById(R.id.relel_StyleCover);
        relel_StyleCover.setBackgroundColor(getResources().getColor(R.color.dialog_background));
        list = new ArrayList<>();
        list.addAll(DataUtils.getStyleImageItem(this));
        adapter = new CommonRecycleAdapter(this, list, rlv_StyleImage, BaseStickerItem.itemTypeCount);
        rlv_StyleImage.setAdapter(adapter);

        wlv_Loading = (WaveLoadingView) findViewById(R.id.wlv_Loading);
        wlv_Loading.setShapeType(WaveLoadingView.ShapeType.CIRCLE);
        wlv_Loading.setAnimDuration(1000);
        relel_LoadingCover = findViewById(R.id.relel_LoadingCover);
        relel_LoadingCover.setOnClickListener(this);
        relel_LoadingCover.setBackgroundColor(getResources().getColor(R.color.dialog_background));

        // Loads the passed image; a picked image is loaded later from onActivityResult instead.
        doLoadImage();
    }

    private void doSelectImage() {
        // Single-image selection with the camera allowed; the result returns through
        // onActivityResult under REQUEST_IMAGE.
        MultiImageSelector.create(this).showCamera(true).count(1).single().start(this, REQUEST_IMAGE);
    }

    private void doLoadImage() {
        // Skips loading when the path is empty or missing, which leaves the screen blank until a
        // picker result arrives.
        if (FileUtils.isFileExist(imagePath)) {
            ExecuteTaskManager.getInstance().getData(GetImgByPathExecuteTask.generateTask(imagePath, 2), new ExecuteTaskManager.GetExecuteTaskCallback() {
                @Override
                public void onDataLoaded(ExecuteTask task) {
                    if (task instanceof GetImgByPathExecuteTask) {
                        // Clearing this makes the next style choice upload the new photo instead
                        // of reusing the previous photo's server name.
                        imgStyleUrlNoCode = "";
                        GetImgByPathExecuteTask imgTask = (GetImgByPathExecuteTask) task;
                        imgv_StyleImage.setImage(ImageSource.bitmap(imgTask.bitmap));
                        String needPath = FileUtils.getImagePathByFid(imgTask.fid, imgTask.imgType);
                        // Every loaded image overwrites the same temp path, so only the latest
                        // photo is ever uploaded.
                        tempUploadImgPath = CommonConstant.CACHE_TEMP_IMAGE_PATH;
                        FileUtils.makeDirs(tempUploadImgPath);
                        FileUtils.copyFile(needPath, tempUploadImgPath);
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // The picker returns chosen paths under this key, and only the first one is used.
                List<String> path = data.getStringArrayListExtra("select_result");
                if (path != null && !path.isEmpty()) {
                    imagePath = path.get(0);
                    doLoadImage();
                } else {
                    // An empty selection or a cancelled picker closes the activity, since there is
                    // no image to style.
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the temp upload copy made in doLoadImage.
        FileUtils.deleteFile(tempUploadImgPath);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_LeftInfo:
                finish();
                break;
            // The right title button reopens the picker, and a new choice reloads through
            // onActivityResult.
            case R.id.btn_RightInfo:
                doSelectImage();
                break;
            // Tapping either image toggles the style list and the title bar together, giving an
            // unobstructed view.
            case R.id.imgv_PrimaryImage:
            case R.id.imgv_StyleImage:
                if (rlv_StyleImage.getVisibility() == View.VISIBLE) {
                    rlv_StyleImage.setVisibility(View.GONE);
                    relel_TitilBar.setVisibility(View.GONE);
                } else {
                    rlv_StyleImage.setVisibility(View.VISIBLE);
                    relel_TitilBar.setVisibility(View.VISIBLE);
                }
        }
    }

    @Subscriber
    private void onEvent(BaseEvent baseEvent) {
        // Ignores every other event type and any style with an empty code.
        if (baseEvent instanceof StyleImageEvent) {
            StyleImage styleImage = ((StyleImageEvent) baseEvent).getStyleImage();
            if (!TextUtils.isEmpty(styleImage.getStyleCode())) {
                // Uploads only when this photo has no server name yet; later styles append their
                // code to the stored prefix.
                if (TextUtils.isEmpty(imgStyleUrlNoCode)) {
                    postLocalImage(tempUploadImgPath, styleImage.getStyleCode());
                } else {
                    getStyleImagePath(imgStyleUrlNoCode, styleImage.getStyleCode());
                }
            }
        }
    }

    public static final String NEED_STYLE_IMAGE_PATH = "need_style_image_path";

    /**
     * Starts this screen for a given image path; an empty path makes it open the picker itself.
     */
    public static void startActivity(Context context, String imagePath) {
        Intent intent = new Intent(context, StyleImageActivity.class);
        intent.putExtra(NEED_STYLE_IMAGE_PATH, imagePath);
        context.startActivity(intent);
    }

    private void postLocalImage(String filePath, final String styleCode) {
        showDialog();
        // Sends the temp file as a multipart field named ImagePath, with the request tagged by
        // this activity.
        PostRequest request = OkGo.post("http://style-server.example/file/uploadimg.ai?at=YOUR_ACCESS_TOKEN")
                .tag(this)
                .params("ImagePath", new File(filePath));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Any status other than 200 ends the round with the failure toast.
                if (response.code() != 200) {
                    StyleImageActivity.this.hideDialog(false);
                } else {
                    LogUtils.w(s + JSON.toJSONString(response));
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // The JSON "data" field carries the server-side image name. It goes into
                        // the stored prefix together with a fixed size code of 1024.
                        String imgName = jsonObject.getString("data");
                        StyleImageActivity.this.imgStyleUrlNoCode = "http://style-server.example/file/uploadimgdata.ai?at=YOUR_ACCESS_TOKEN&dealSizeCode=1024&imgName=" + imgName + "&moduleCode=";
                        LogUtils.w(StyleImageActivity.this.imgStyleUrlNoCode + styleCode);
                        StyleImageActivity.this.getStyleImagePath(StyleImageActivity.this.imgStyleUrlNoCode, styleCode);
                    } catch (Exception e) {
                        StyleImageActivity.this.hideDialog(false);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                StyleImageActivity.this.hideDialog(false);
                LogUtils.w(JSON.toJSONString(response));
            }
        });
    }

    /**
     * A false argument shows the failure toast; success closes the overlay silently.
     */
    private void hideDialog(boolean isSuccess) {
        if (!isSuccess) {
            ToastUtils.toast("画家睡着了");
        }
        // Resetting the countdown here means the next showDialog starts again from 100.
        dealProcess = 100;
        baseHandler.removeCallbacks(dealImageProcessRunnable);
        wlv_Loading.setWaterLevelRatio(1.0f);
        wlv_Loading.pauseAnimation();
        relel_LoadingCover.setVisibility(View.GONE);
    }

    /**
     * Requests the styled image for prefix plus code, then schedules the download instead of
     * downloading immediately.
     */
    private void getStyleImagePath(final String noCodeUrl, String styleCode) {
        showDialog();
        String realUrl = noCodeUrl + styleCode;
        OkGo.get(realUrl)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        StyleImageActivity.this.hideDialog(false);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject realData = new JSONObject(s);
                            // The response's "data" holds a path relative to the server host, so
                            // the host is prepended.
                            downloadImageUrl = "http://style-server.example" + realData.getString("data");
                            LogUtils.w(downloadImageUrl);
                            // Each round starts a fresh retry count; the first download attempt
                            // runs two seconds later.
                            retryTimes = 0;
                            baseHandler.postDelayed(downloadStyleImageRunnable, 2 * 1000);
                            LogUtils.w(JSON.toJSONString(response));
                        } catch (Exception e) {
                            e.printStackTrace();
                            StyleImageActivity.this.hideDialog(false);
                        }
                    }
                });
    }

    // 下载风格化图片，已缓存时直接显示
    private void downloadStyleImage(String imagUrl) {
        // The file name is derived from the URL's MD5, so the same styled URL maps to the same
        // cached file, and choosing a style again can be served from disk.
        final String fileName = MD5Utils.getMD5String(imagUrl) + ".jpg";
        if (FileUtils.isFileExist(CommonConstant.CACHE_TEMP_PATH + "/" + fileName)) {
            // On a cache hit, the pending retry is cancelled and the cached file is shown. No save
            // event is posted in this branch.
            baseHandler.removeCallbacks(downloadStyleImageRunnable);
            StyleImageActivity.this.hideDialog(true);
            downloadSuccessPath = CommonConstant.CACHE_TEMP_PATH + "/" + fileName;
            imgv_StyleImage.setImage(ImageSource.uri(downloadSuccessPath));
        } else {
            OkGo.get(imagUrl)
                    .execute(new FileCallback(fileName) {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // Tries again in two seconds; the runnable enforces the ten-attempt
                            // limit and increments the count.
                            baseHandler.postDelayed(downloadStyleImageRunnable, 2 * 1000);
                            LogUtils.w(JSON.toJSONString(response));
                        }

                        @Override
                        public void onSuccess(File file, Call call, Response response) {
                            if (response.code() != 200) {
                                StyleImageActivity.this.hideDialog(false);
                            } else {
                                LogUtils.w(JSON.toJSONString(response));
                                baseHandler.removeCallbacks(downloadStyleImageRunnable);
                                StyleImageActivity.this.hideDialog(true);
                                downloadSuccessPath = file.getAbsolutePath();
                                imgv_StyleImage.setImage(ImageSource.uri(downloadSuccessPath));
                                // Only fresh downloads are announced through a StyleImageSaveEvent
                                // wrapping the file path.
                                PhotoAlbum photoAlbum = new PhotoAlbum();
                                photoAlbum.setImgPath(downloadSuccessPath);
                                EventBus.getDefault().post(new StyleImageSaveEvent(1, photoAlbum));
                            }
                        }
                    });
        }
    }

    /**
     * Calling this twice in one round, once in postLocalImage and again in getStyleImagePath,
     * removes the old tick before posting a new one, so only one countdown runs. dealProcess is
     * not reset here, so the 21-second budget covers the upload, the style request and the
     * download together.
     */
    private void showDialog() {
        wlv_Loading.setWaterLevelRatio(1.0f);
        relel_LoadingCover.setVisibility(View.VISIBLE);
        wlv_Loading.startAnimation();
        baseHandler.removeCallbacks(dealImageProcessRunnable);
        baseHandler.postDelayed(dealImageProcessRunnable, 1000);
    }
}
