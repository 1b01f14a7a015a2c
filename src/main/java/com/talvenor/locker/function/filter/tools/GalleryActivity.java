/*
 * Lets the user apply a GPU filter to one image and save the result. The image path comes from the
 * launching intent or, when that is empty, from a single-choice picker whose result arrives in
 * onActivityResult. doLoadImage then loads the bitmap in the background, copies the file to a
 * cache path, sizes the GPUImageView to fit the screen and shows the image. Filters arrive either
 * as a FilterImageEvent or from a dialog, and both go through switchFilterTo, which shares mFilter
 * and mFilterAdjuster with the seek bar handler. The share button captures the rendered view and
 * saves it in the background.
 */
package com.talvenor.locker.function.filter.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.dalrerio.luban.Luban;
import com.talvenor.locker.R;
import com.talvenor.locker.activity.BaseActivity;
import com.talvenor.locker.adapter.CommonRecycleAdapter;
import com.talvenor.locker.adapter.item.BaseStickerItem;
import com.talvenor.locker.base.bean.ExecuteTask;
import com.talvenor.locker.base.bean.ExecuteTaskManager;
import com.talvenor.locker.base.constant.CommonConstant;
import com.talvenor.locker.base.event.Subscriber;
import com.talvenor.locker.base.util.DataUtils;
import com.talvenor.locker.base.util.DimenUtils;
import com.talvenor.locker.base.util.FileUtils;
import com.talvenor.locker.base.widget.CommonTitleBar;
import com.talvenor.locker.bean.event.BaseEvent;
import com.talvenor.locker.bean.event.FilterImageEvent;
import com.talvenor.locker.bean.normal.FilterImage;
import com.talvenor.locker.bean.task.GetImgByPathExecuteTask;
import com.talvenor.locker.bean.task.SaveBitmapToFileExecuteTask;
import com.talvenor.locker.function.filter.GPUImageFilter;
import com.talvenor.locker.function.filter.GPUImageView;

import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

public class GalleryActivity extends BaseActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {
    private CommonTitleBar relel_TitilBar;
    private RecyclerView rlv_FilterImage;
    private GPUImageView gpu_FilterImage;
    private View relel_FilterCover;
    
    private CommonRecycleAdapter adapter;
    
    /**
     * The filter on screen; switchFilterTo compares its class with each new filter to decide
     * whether to replace it.
     */
    private GPUImageFilter mFilter;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(true);
        setContentView(R.layout.activity_gallary);
        
        // 获取图片,如果没有传入图片,则调用相册获取图片
        if (getIntent() != null) {
            // Without this extra the picker opens, but setup still runs, and the doLoadImage call
            // at the end of onCreate skips the empty path; the picked image is loaded from
            // onActivityResult.
            imagePath = getIntent().getStringExtra("need_style_image_path");
            if (TextUtils.isEmpty(imagePath)) {
                doSelectImage();
            }
        }
        
        rlv_FilterImage = (RecyclerView) findViewById(R.id.rlv_FilterImage);
        rlv_FilterImage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        
        this.adapter = new CommonRecycleAdapter(this, DataUtils.getFilterImageItem(this), rlv_FilterImage, BaseStickerItem.itemTypeCount);
        rlv_FilterImage.setAdapter(adapter);
        
        // 调节滤镜参数
        SeekBar seekBar = (SeekBar) findViewById(R.id.seekBar);
        // Because onProgressChanged ignores fromUser, the setProgress call in switchFilterTo also
        // reaches the adjuster when the value changes, not only user drags.
        seekBar.setOnSeekBarChangeListener(this);
        
        gpu_FilterImage = (GPUImageView) findViewById(R.id.gpu_FilterImage);
        gpu_FilterImage.setOnClickListener(this);
        
        // 蒙板和功能栏
        relel_FilterCover = findViewById(R.id.relel_FilterCover);
        relel_FilterCover.setBackgroundColor(getResources().getColor(R.color.typefaceBlack));
        
        relel_TitilBar = (CommonTitleBar) findViewById(R.id.relel_TitilBar);
        relel_TitilBar.setCenterText("随时随地变起来");
        relel_TitilBar.setLeftText("返回");
        relel_TitilBar.setRightText("分享");
        relel_TitilBar.setLeftOnClickListener(this);
        relel_TitilBar.setRightOnClickListener(this);
        relel_TitilBar.setCenterOnClickListener(this);
        relel_TitilBar.setWhiteColorStateList();
        relel_TitilBar.setBackgroundColor(getResources().getColor(R.color.typefaceBlack));
        
        doLoadImage();
    }
    
    /**
	 * 选择图片
	 */
    private void doSelectImage() {
        // The picked path comes back in onActivityResult under REQUEST_IMAGE; count(1) with
        // single() limits the choice to one image.
        MultiImageSelector.create(this)
                .showCamera(true) // 是否显示拍摄图片
                .count(1) // 最大选择图片数量
                .single() // 单选模式
                .start(this, REQUEST_IMAGE);
    }
    
    /**
     * Ties the picker result to onActivityResult; results with any other request code are passed
     * over there.
     */
    private int REQUEST_IMAGE = 10001;
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For this request, a cancelled picker or an empty selection finishes the activity, since
        // nothing can be edited without an image.
        if (requestCode == REQUEST_IMAGE)
            if (resultCode == RESULT_OK) {
                // 获取选择器返回的数据
                List<String> path = data.getStringArrayListExtra("select_result");
                
                if (path != null && !path.isEmpty()) {
                    imagePath = path.get(0);
                    doLoadImage();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        
    }
    
    // 原始图片地址
    private String imagePath = "";
    
    /**
	 * 加载需要编辑的图片
	 */
    private void doLoadImage() {
        // An empty path loads nothing, which is the case in onCreate when the picker was opened
        // instead.
        if (!TextUtils.isEmpty(imagePath)) {
            // The task runs through ExecuteTaskManager, and the callback receives the finished
            // task; the view is only updated there.
            ExecuteTaskManager.getInstance().getData(GetImgByPathExecuteTask.generateTask(imagePath, 2),
                    new ExecuteTaskManager.GetExecuteTaskCallback() {
                        @Override
                        public void onDataLoaded(ExecuteTask task) {
                            // A wrong task type or a null bitmap leaves the view showing whatever
                            // it had before.
                            if (task instanceof GetImgByPathExecuteTask && ((GetImgByPathExecuteTask) task).bitmap != null) {
                                GetImgByPathExecuteTask imgTask = (GetImgByPathExecuteTask) task;
                                
                                String needPath = FileUtils.getImagePathByFid(imgTask.fid, imgTask.imgType);
                                
                                // 将图片复制到临时工作路径
                                tempUploadImgPath = CommonConstant.CACHE_TEMP_IMAGE_PATH;
                                FileUtils.makeDirs(tempUploadImgPath);
                                // The file found for the task's fid and type is copied to the
                                // fixed cache path, and the layout size is then read from that
                                // copy.
                                FileUtils.copyFile(needPath, tempUploadImgPath);
                                
                                // 重置需要显示图片的布局大小,根据图片大小做适配
                                resetFilterImageLayout(tempUploadImgPath);
                                
                                // 清除旧图片后显示新图片
                                gpu_FilterImage.getGPUImage().deleteImage();
                                gpu_FilterImage.setImage(imgTask.bitmap);
                            }
                        }
                    });
        }
    }
    
    /**
     * Event bus handler; only a FilterImageEvent is acted on, passing its filter and degree to
     * switchFilterTo.
     */
    @Subscriber
    private void onEvent(BaseEvent baseEvent) {
        if (baseEvent instanceof FilterImageEvent) {
            FilterImage filterImage = ((FilterImageEvent) baseEvent).getFilterImage();
            // 切换滤镜
            switchFilterTo(filterImage.getGpuImageFilter(), filterImage.getFilterDegree());
            
            // 刷新显示内容
            gpu_FilterImage.requestRender();
        }
        
    }
    
    /**
     * Entry point for callers that already have an image; the extra key must match the one read in
     * onCreate, or the picker opens instead.
     */
    public static void startActivity(Context context, String imagePath) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra("need_style_image_path", imagePath);
        
        context.startActivity(intent);
        
    }
    
    // 保存图片的路径
    private String sharePath;
    
    // 传入图片大小,适配显示
    private void resetFilterImageLayout(String path) {
        // The size is read from the file, and a width or height that is not positive leaves the
        // layout params unchanged.
        int[] size = Luban.get(this).getImageSize(path);
        int bitmapWidth = size[0];
        int bitmapHeight = size[1];
        
        // Only RelativeLayout params are resized; with any other params the view keeps its size.
        if (gpu_FilterImage.getLayoutParams() instanceof RelativeLayout.LayoutParams && bitmapWidth > 0 &&
                bitmapHeight > 0) {
            int screenWidth = DimenUtils.getScreenWidth(this);
            int screenHeight = DimenUtils.getScreenHeight(this);
            
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gpu_FilterImage.getLayoutParams();
            
            // 图片宽<=图片高,且图片比例不小于屏幕比例
            if (bitmapWidth <= bitmapHeight && !((screenHeight * 1.0 / screenWidth) > (bitmapHeight * 1.0 / bitmapWidth))) {
                // 此时高度以屏幕高度为基准
                layoutParams.height = screenHeight;
                layoutParams.width = (int) (screenHeight * bitmapWidth * 1.0 / bitmapHeight);
                
            } else {
                // 此时宽度以屏幕宽度为基准
                layoutParams.width = screenWidth;
                layoutParams.height = (int) (screenWidth * bitmapHeight * 1.0 / bitmapWidth);
            }
            gpu_FilterImage.setLayoutParams(layoutParams);
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 显示或隐藏标题栏和蒙板
            case R.id.gpu_FilterImage:
                // The cover follows the title bar, so both show or hide together.
                if (relel_TitilBar.getVisibility() == View.VISIBLE) {
                    relel_TitilBar.setVisibility(View.GONE);
                    relel_FilterCover.setVisibility(View.GONE);
                } else {
                    relel_TitilBar.setVisibility(View.VISIBLE);
                    relel_FilterCover.setVisibility(View.VISIBLE);
                }
                break;
            // 默认的返回键
            case R.id.btn_LeftInfo:
                finish();
                break;
            // 重新选择图片
            case R.id.txtv_CenterInfo:
                doSelectImage();
                break;
            // 保存图片
            case R.id.btn_RightInfo:
                try {
                    // The bitmap comes from the view, so it includes the current filter.
                    Bitmap bitmap = gpu_FilterImage.capture();
                    ExecuteTaskManager.getInstance().getData(new SaveBitmapToFileExecuteTask(bitmap, true), new
                            ExecuteTaskManager.GetExecuteTaskCallback() {
                                @Override
                                public void onDataLoaded(ExecuteTask task) {
                                    // sharePath is set only when the background save finishes, so
                                    // it stays null until then.
                                    sharePath = ((SaveBitmapToFileExecuteTask) task).getSavePath();
                                }
                            });
                } catch (Exception e) {
                    // Any exception from capture or from starting the save is printed, and nothing
                    // is saved.
                    e.printStackTrace();
                }
                
                break;
            case R.id.lilstm_EditFilter:
                GPUImageFilterTools.showDialog(this, new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
                    
                    @Override
                    public void onGpuImageFilterChosenListener(final GPUImageFilter filter) {
                        // Dialog choices start at degree 50; choosing a filter of the current
                        // class changes nothing.
                        switchFilterTo(filter, 50);
                        gpu_FilterImage.requestRender();
                    }
                    
                });
                break;
            default:
                break;
            
        }
    }
    
    private void switchFilterTo(final GPUImageFilter filter, int filterDegree) {
        // Replaces the filter when none is set yet or the new one has a different class; a
        // same-class filter, or null once one is set, keeps the current filter, adjuster and
        // degree.
        if (mFilter == null
                || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
            // A new adjuster is bound to each new filter and given the degree before the seek bar
            // is moved to match.
            mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
            mFilterAdjuster.adjust(filterDegree);
            // 根据滤镜强度调整seekbar显示
            ((SeekBar) findViewById(R.id.seekBar)).setProgress(filterDegree);
            
            gpu_FilterImage.setFilter(mFilter);
            // The seek bar is hidden for filters the adjuster reports as not adjustable.
            findViewById(R.id.seekBar).setVisibility(mFilterAdjuster.canAdjust() ? View.VISIBLE : View.GONE);
            
        }
    }
    
    /**
     * Null until the first switchFilterTo, which is why onProgressChanged checks it.
     */
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mFilterAdjuster != null) {
            mFilterAdjuster.adjust(progress);
        }
        // Rendering is requested even with no adjuster, which only redraws the current image.
        gpu_FilterImage.requestRender();
    }
    
    /**
     * Touch start and stop need no handling; each progress step already adjusts and re-renders.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        
    }
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        
        
    }
    
    // 工作图片的地址
    private String tempUploadImgPath = "";
}
