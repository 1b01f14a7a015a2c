/*
 * A base activity that stays registered on the default EventBus from onCreate to onDestroy and
 * logs, through LogUtils, how long it lived, when it stopped and when it came back. It also offers
 * a fade-out helper that can finish the activity when the fade ends, a cancellable finishRunnable
 * that starts that fade, and a fullscreen switch.
 */
package com.talvenor.locker.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;

import com.talvenor.locker.base.event.EventBus;
import com.talvenor.locker.base.log.LogUtils;
import com.talvenor.locker.base.util.DimenUtils;

public abstract class BaseActivity extends AppCompatActivity {
    private boolean isRemoveEventOnPause = false;
    private long createTime = 0;
    private long stopTime = 0;
    private long resumeTime = 0;
    private long destroyTime = 0;
    /**
     * Created with the activity on its creating thread. onDestroy removes finishRunnable from it,
     * so a fade posted here does not start after destruction.
     */
    protected Handler baseHandler=new Handler();
    /**
     * Set after a fade starts and cleared when it ends, so calls during a fade are ignored.
     */
    private boolean isAlphaAnimating=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createTime = System.currentTimeMillis();
        // Registration is undone in onDestroy, so subclasses that override onDestroy must call
        // super.
        EventBus.getDefault().register(this);
        DimenUtils.getStatusBarHeight();
    }

    @Override
    protected void onDestroy() {
        destroyTime = System.currentTimeMillis();
        LogUtils.i("BaseActivity====>id为 " + getActivityId() + " 的Activity共留存了" + (destroyTime - createTime) + "毫秒");
        // The pending finish is cancelled before unregistering and before doDestory and
        // super.onDestroy run.
        baseHandler.removeCallbacks(finishRunnable);
        EventBus.getDefault().unregister(this);
        doDestory();
        super.onDestroy();
    }

    /**
     * Hook for subclasses; it runs after the EventBus unregister and before super.onDestroy().
     */
    protected void doDestory() {

    }

    /**
     * Used only in the log lines; 0 unless a subclass overrides it.
     */
    protected int getActivityId() {
        return 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isRemoveEventOnPause) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();
        LogUtils.i("BaseActivity====>id为 " + getActivityId() + " 的Activity用户进入了" + (stopTime - createTime) + "毫秒便离开了");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRemoveEventOnPause) {
            EventBus.getDefault().register(this);
        }
        resumeTime = System.currentTimeMillis();
        // resumeTime was just set, so only stopTime matters: the first resume after onCreate is
        // not logged, only resumes after a stop.
        if (stopTime != 0 && resumeTime != 0) {
            LogUtils.i("BaseActivity====>id为 " + getActivityId() + " 的Activity用户进入又回来用了" + (resumeTime - createTime) + "毫秒");
        }
    }

    /**
     * The default null makes startAlphaAnimation(true) finish at once without a fade.
     */
    protected View getAlphaAnimationView(){
        return null;
    }


    protected void startAlphaAnimation(final boolean isFinishActivity) {
        startAlphaAnimation(getAlphaAnimationView(),isFinishActivity);
    }

    /**
     * @param view 执行渐隐动画的控件 , 为空且 isFinishActivity 为 true 时立即finish 页面
     * @param isFinishActivity 是否要执行完动画立即finish 页面
     */
    protected void startAlphaAnimation(View view,final boolean isFinishActivity){
        if(!isAlphaAnimating){
            if(view==null&&isFinishActivity){
                if(!isFinishing()){
                    finish();
                }
                return;
            }
            // Fades from fully opaque to transparent over 1000 ms, speeding up toward the end.
            ObjectAnimator oaX =    ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0f).setDuration(1000);
            oaX.setRepeatCount(0);
            oaX.setInterpolator(new AccelerateInterpolator());
            oaX.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAlphaAnimating=false;
                    if(isFinishActivity){
                        // isFinishing() is checked so finish() is not called on an activity that
                        // is already finishing.
                        if(!isFinishing()){
                            finish();
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            oaX.start();
            isAlphaAnimating=true;
        }
    }


    protected Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            startAlphaAnimation(true);

        }
    };

    public void init() {

    }

    /**
     * 设置全屏
     */
    public void setFullScreen(boolean isSetFull) {
        // requestWindowFeature only works before content is set, so the true branch must run
        // before setContentView.
        if (isSetFull) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            WindowManager.LayoutParams attrs = this.getWindow().getAttributes();
            // Clears FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, but the title removed by the other
            // branch is not brought back.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().setAttributes(attrs);
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }


}
