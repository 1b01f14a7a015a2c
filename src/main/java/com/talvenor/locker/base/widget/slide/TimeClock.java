/*
 * Shows the current time as text and refreshes it on a handler loop. initClock builds one runnable
 * that formats the wall-clock time, sets it as the text and reposts itself at the next whole
 * second of uptime. startTimer clears any pending post and runs a tick at once. cancelTimer sets
 * the stop flag and removes pending posts. The flag is shared by the runnable and both methods, so
 * a tick that still arrives after cancelTimer returns without updating or rescheduling.
 */
package com.talvenor.locker.base.widget.slide;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 自定义的时间锁屏显示页时间控件
 */

public class TimeClock extends TextView {
    /**
     * Checked at the start of each tick; true makes the tick return before it updates or
     * reschedules, which ends the loop.
     */
    private boolean mTickerStopped = false;
    /**
     * The default pattern gives 24-hour hours and minutes, e.g. 14:05; setFormat replaces it, and
     * the next tick uses the new format.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm");
    private Handler mHandler;
    /**
     * One Date is reused and reset on every tick instead of being allocated each time.
     */
    private Date mDate;
    private Runnable mTicker;

    public TimeClock(Context context) {
        super(context);
        initClock();
    }

    public TimeClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClock();
    }

    /**
     * The no-argument Handler binds to the looper of the thread running the constructor, so every
     * tick runs on that thread.
     */
    private void initClock() {
        mHandler = new Handler();
        mDate = new Date();
        mTicker = new Runnable() {
            public void run() {
                if (mTickerStopped) return;
                // 刷新时间
                mDate.setTime(System.currentTimeMillis());
                String dateTimeString = mSimpleDateFormat.format(mDate);
                setText(dateTimeString);
                postInvalidate();
                // 对齐到下一整秒再次执行
                long now = SystemClock.uptimeMillis();
                // Rounds up to the next multiple of 1000 ms, e.g. now=12345 gives 12345%1000=345
                // and next=12345+655=13000; now=13000 gives 14000, so the delay is never zero.
                long next = now + (1000 - now % 1000);
                // postAtTime takes an uptimeMillis-based time, which is why uptime and not
                // wall-clock time is used for the schedule.
                mHandler.postAtTime(mTicker, next);
            }
        };
    }

    public void startTimer() {
        mTickerStopped = false;
        // Removing pending posts before running keeps at most one tick scheduled, so repeated
        // startTimer calls do not start parallel loops.
        mHandler.removeCallbacks(mTicker);
        mTicker.run();
    }

    public void cancelTimer() {
        if (mHandler != null && mTicker != null) {
            mTickerStopped = true;
            mHandler.removeCallbacks(mTicker);
        }
    }

    public void setFormat(SimpleDateFormat simpleDateFormat) {
        mSimpleDateFormat = simpleDateFormat;
    }

    /**
     * Reports this class's name to accessibility services instead of the TextView name.
     */
    @Override
    public CharSequence getAccessibilityClassName() {
        return TimeClock.class.getName();
    }
}
