/*
 * Plays a bubble animation over the screen using ten drawables and closes itself after a delay
 * that grows with the number of bubbles. The count is picked once in onCreate and drives both the
 * animation and the finish timer. Tapping the view starts the base class's alpha animation, and
 * the back key is swallowed.
 */
package com.talvenor.locker.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.talvenor.locker.R;
import com.talvenor.locker.base.util.DimenUtils;
import com.talvenor.locker.base.util.RandomUtils;
import com.talvenor.locker.base.widget.HeartBubbleView;

import java.util.ArrayList;
import java.util.List;

public class HeartBubbleActivity extends BaseActivity {
    private HeartBubbleView hbv_Heart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968606);
        hbv_Heart = (HeartBubbleView) findViewById(R.id.hbv_Heart);
        List<Drawable> drawableList = new ArrayList<>();
        drawableList.add(getResources().getDrawable(2130837677));
        drawableList.add(getResources().getDrawable(2130837682));
        drawableList.add(getResources().getDrawable(2130837681));
        drawableList.add(getResources().getDrawable(2130837675));
        drawableList.add(getResources().getDrawable(2130837674));
        drawableList.add(getResources().getDrawable(2130837679));
        drawableList.add(getResources().getDrawable(2130837678));
        drawableList.add(getResources().getDrawable(2130837673));
        drawableList.add(getResources().getDrawable(2130837676));
        drawableList.add(getResources().getDrawable(2130837680));
        hbv_Heart.setDrawableList(drawableList);

        int width = DimenUtils.getScreenWidth(this);
        int height = DimenUtils.getContentHeight(this);
        int count = RandomUtils.getRandomNum(20, 100);
        // Bubble area height is random between two-thirds of the content height and the full
        // height, e.g. 900 to 1,350 for a 1,350-pixel content area.
        hbv_Heart.startAnimation(width, RandomUtils.getRandomNum(height * 2 / 3, height), count);
        hbv_Heart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAlphaAnimation(true);
            }
        });

        // Finish delay uses integer division: 57 bubbles give 57/10 + 2 = 7 seconds, so delays run
        // from 4 s at 20 bubbles to 12 s at 100.
        baseHandler.postDelayed(finishRunnable, (count / 10 + 2) * 1000);
    }

    @Override
    protected View getAlphaAnimationView() {
        return hbv_Heart;
    }

    @Override
    protected void doDestory() {

    }

    @Override
    protected int getActivityId() {
        return 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes only the back key's down action; every other key and action goes to the base
        // class.
        if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
