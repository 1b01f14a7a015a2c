/*
 * Shows one picture and redraws it as a low-poly image when the phone is shaken hard or the
 * picture is long-pressed. The picture path comes from the "need_style_image_path" extra, or from
 * a single-image picker when that extra is empty. doLoadImage decodes the file for display and
 * copies it to a cache temp path, which doLowPoly then passes, with the seek bar's degree, to a
 * background task. The isExecuting flag lets only one render run at a time, and isVibratoring
 * stops vibration pairs from overlapping. The accelerometer listener is registered in onResume and
 * removed in onPause, and the temp copy is deleted in onDestroy.
 */
package com.talvenor.locker.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import com.talvenor.locker.R;
import com.talvenor.locker.base.bean.ExecuteTask;
import com.talvenor.locker.base.bean.ExecuteTaskManager;
import com.talvenor.locker.base.constant.CommonConstant;
import com.talvenor.locker.base.image.ImageSource;
import com.talvenor.locker.base.image.ScaleImageView;
import com.talvenor.locker.base.log.LogUtils;
import com.talvenor.locker.base.util.FileUtils;
import com.talvenor.locker.base.widget.CommonTitleBar;
import com.talvenor.locker.bean.task.GetImgByPathExecuteTask;
import com.talvenor.locker.bean.task.LowPolyExecuteTask;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

public class LowPolyActivity extends BaseActivity implements View.OnClickListener {
    private String imagePath = "";
    /**
     * Cached copy of the chosen picture and the input path for the low-poly task; it stays empty
     * until the first doLoadImage callback has copied the file.
     */
    private String tempUploadImgPath = "";
    private String lowPolyImgPath = "";


    private MKLoader mk_Loading;
    /**
     * Detail level passed to LowPolyExecuteTask. It starts at 20 and is then replaced by the seek
     * bar's raw progress, so its range follows the seek bar's max from the layout.
     */
    private int lowPolyDegree = 20;
    private CommonTitleBar relel_TitilBar;
    private ScaleImageView imgv_LowPolyImage;
    private SensorManager sensorManager;
    private View relel_SeekbarCover;
    private SeekBar sb_LowPolyDegree;
    private View relel_LoadingCover;
    /**
     * Request code that onActivityResult compares against to recognise the picker's answer.
     */
    private int REQUEST_IMAGE = 10001;
    /**
     * True from the moment doLowPoly starts a task until its callback delivers the result; it
     * gates both new renders and the shake vibration.
     */
    private boolean isExecuting = false;
    private SensorEventListener sensorEventListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Accelerometer readings in m/s² for the x, y and z axes, gravity included, so a phone
            // lying still reads about 9.8 on one axis.
            float[] values = event.values;
            float x = values[0];
            float y = values[1];
            float z = values[2];

            LogUtils.i("Tag", "x轴方向的重力加速度" + x +  "；y轴方向的重力加速度" + y +  "；z轴方向的重力加速度" + z);

            // 任一轴的加速度超过该阈值即视为摇动
            int medumValue = 18;
            // A threshold of 18 is about twice gravity. For example x = 20, y = 3, z = 9.8 passes
            // because 20 > 18, while a resting phone (z ≈ 9.8) does not. One shake produces many
            // events, so the guards below keep it from starting several renders.
            if (Math.abs(x) > medumValue || Math.abs(y) > medumValue || Math.abs(z) > medumValue) {
                // Vibrate 100 ms later only when no render is running. doLowPoly is still called,
                // and it ignores the shake if a render is already in progress.
                if (!isExecuting) {
                    baseHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doVibrator();

                        }
                    }, 100);
                }

                doLowPoly();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private Vibrator vibrator;    //震动器
    /**
     * True from the first pulse until the second pulse 400 ms later, so shake events in between do
     * not start another pulse pair.
     */
    private boolean isVibratoring = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(true);
        setContentView(R.layout.activity_low_poly);


        // With no path in the extra, the picker opens at once and the rest of onCreate still runs.
        // doLoadImage at the end acts only if FileUtils.isFileExist accepts the path, and the
        // picker's result loads the picture later.
        if (getIntent() != null) {
            imagePath = getIntent().getStringExtra("need_style_image_path");

            if (TextUtils.isEmpty(imagePath)) {
                doSelectImage();
            }
        }

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        relel_TitilBar = (CommonTitleBar) findViewById(R.id.relel_TitilBar);
        relel_TitilBar.setCenterText("用力摇一摇");
        relel_TitilBar.setLeftText("返回");
        relel_TitilBar.setRightText("分享");

        relel_TitilBar.setLeftOnClickListener(this);
        relel_TitilBar.setRightOnClickListener(this);
        relel_TitilBar.setCenterOnClickListener(this);
        relel_TitilBar.setWhiteColorStateList();
        relel_TitilBar.setBackgroundColor(getResources().getColor(R.color.black_alpha_20));

        relel_SeekbarCover = findViewById(R.id.relel_SeekbarCover);
        relel_SeekbarCover.setBackgroundColor(getResources().getColor(R.color.black_alpha_20));

        sb_LowPolyDegree = (SeekBar) findViewById(R.id.sb_LowPolyDegree);
        // Moving the bar only stores the degree; the next shake or long press renders with it.
        sb_LowPolyDegree.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                lowPolyDegree = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        imgv_LowPolyImage = (ScaleImageView) findViewById(R.id.imgv_LowPolyImage);
        imgv_LowPolyImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                doLowPoly();
                // Consumed, so the click toggle of the bars does not also run on release.
                return true;
            }
        });
        // Short taps reach onClick, which shows or hides the title bar and the seek bar together.
        imgv_LowPolyImage.setOnClickListener(this);
        mk_Loading = (MKLoader) findViewById(R.id.mk_Loading);
        relel_LoadingCover = findViewById(R.id.relel_LoadingCover);
        // A click listener makes the loading cover take touches while it is visible, so taps do
        // not reach the picture underneath; onClick has no case for it.
        relel_LoadingCover.setOnClickListener(this);
        relel_LoadingCover.setBackgroundColor(getResources().getColor(R.color.black_alpha_20));

        doLoadImage();

    }

    private void showLoading() {
        relel_LoadingCover.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        relel_LoadingCover.setVisibility(View.GONE);
    }

    public static void startActivity(Context context, String imagePath) {
        Intent intent = new Intent(context, LowPolyActivity.class);
        intent.putExtra("need_style_image_path", imagePath);
        context.startActivity(intent);
    }

    /**
     * Single-select picker with a camera option; its result comes back to onActivityResult under
     * REQUEST_IMAGE.
     */
    private void doSelectImage() {
        MultiImageSelector.create(this)
                .showCamera(true)
                .count(1)
                .single()
                .start(this, REQUEST_IMAGE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelling the picker or getting no path closes the activity, since there is no picture
        // to work on. On success, the first path replaces imagePath and the old temp copy is
        // deleted before reloading.
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                List<String> path = data.getStringArrayListExtra("select_result");
                if (path == null || path.isEmpty()) {
                    finish();
                } else {
                    imagePath = path.get(0);
                    FileUtils.deleteFile(tempUploadImgPath);
                    doLoadImage();
                }
            } else {
                finish();
            }

        }
    }

    /**
     * Decodes imagePath in the background with GetImgByPathExecuteTask. The callback shows the
     * bitmap, then copies the file resolved from the task's fid and imgType to the temp path used
     * by doLowPoly.
     */
    private void doLoadImage() {
        if (FileUtils.isFileExist(imagePath)) {
            ExecuteTaskManager.getInstance().getData(
                    GetImgByPathExecuteTask.generateTask(imagePath, 2), new ExecuteTaskManager.GetExecuteTaskCallback() {
                        @Override
                        public void onDataLoaded(ExecuteTask task) {
                            if (task instanceof GetImgByPathExecuteTask) {
                                GetImgByPathExecuteTask loadImageExecuteTask = (GetImgByPathExecuteTask) task;

                                imgv_LowPolyImage.setImage(ImageSource.bitmap(loadImageExecuteTask.bitmap));

                                String needPath = FileUtils.getImagePathByFid(loadImageExecuteTask.fid, loadImageExecuteTask.imgType);
                                // The temp path is a fixed constant, so every load overwrites the
                                // same file, and onActivityResult and onDestroy delete that same
                                // file.
                                tempUploadImgPath = CommonConstant.CACHE_TEMP_IMAGE_PATH;
                                FileUtils.makeDirs(tempUploadImgPath);
                                FileUtils.copyFile(needPath, tempUploadImgPath);
                            }

                        }
                    });

        }
    }


    /**
     * Sets isExecuting and shows the loading cover before queueing LowPolyExecuteTask with the
     * temp copy and the current degree. Only a LowPolyExecuteTask callback clears the flag, shows
     * the generated file from lowPolyImgPath and hides the cover.
     */
    private void doLowPoly() {
        if (!isExecuting) {
            isExecuting = true;
            showLoading();
            ExecuteTaskManager.getInstance().getData(
                    LowPolyExecuteTask.generateTask(tempUploadImgPath, lowPolyDegree, true), new ExecuteTaskManager.GetExecuteTaskCallback() {
                        @Override
                        public void onDataLoaded(ExecuteTask task) {
                            if (task instanceof LowPolyExecuteTask) {
                                isExecuting = false;
                                LowPolyExecuteTask lowPolyExecuteTask = (LowPolyExecuteTask) task;
                                lowPolyImgPath = lowPolyExecuteTask.lowPolyImgPath;
                                imgv_LowPolyImage.setImage(ImageSource.uri(lowPolyImgPath));
                                hideLoading();
                            }

                        }
                    });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens only while the screen is in the foreground, because onPause unregisters; shakes
        // while the picker is open therefore have no effect here.
        if (sensorManager != null) {// 注册监听器
            sensorManager.registerListener(
                    sensorEventListener
                    , sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                    , SensorManager.SENSOR_DELAY_NORMAL);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorEventListener);// 取消监听器
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mk_Loading = null;
        // Removes the cached copy so it does not remain after the screen closes.
        FileUtils.deleteFile(tempUploadImgPath);
    }

    /**
     * 手机震动功能
     */
    private void doVibrator() {
        // Gives a double buzz: two 100 ms pulses 400 ms apart. The flag blocks a new pair until
        // the second pulse has been issued.
        if (!isVibratoring) {
            isVibratoring = true;
            vibrator.vibrate(100);
            baseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    vibrator.vibrate(100);
                    isVibratoring = false;
                }
            }, 400);

        }

    }

    @Override
    public void onClick(View view) {

        // The picture tap bases its toggle on the title bar's visibility and sets the seek bar
        // cover the same way. The left button closes the screen, and the right button reopens the
        // picker for another picture.
        switch (view.getId()) {
            case R.id.imgv_LowPolyImage:
                if (relel_TitilBar.getVisibility() == View.VISIBLE) {
                    relel_TitilBar.setVisibility(View.GONE);
                    relel_SeekbarCover.setVisibility(View.GONE);
                } else {
                    relel_TitilBar.setVisibility(View.VISIBLE);
                    relel_SeekbarCover.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.btn_LeftInfo:
                finish();
                break;

            case R.id.btn_RightInfo:
                doSelectImage();
                break;
        }
    }
}
