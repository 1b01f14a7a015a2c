/*
 * Draws one month as a header row of weekday names and six rows of day numbers, each row a seventh
 * of the height, with up to three colored dots under days that have events. mCurrentMonth holds
 * the first day of the shown month at midnight, set in the constructor and kept by month
 * additions. scrollMonth moves it and tells the listener, whether called from a button method or a
 * horizontal swipe. Events are bucketed by day key when added and looked up by the same key while
 * drawing.
 */
package com.talvenor.locker.base.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.talvenor.locker.base.widget.calendar.domain.Event;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 月历控件: 一行星期名加最多 6 行日期, 有 Event 的日期下方画该颜色的圆点.
 * 左右滑动或 showPreviousMonth / showNextMonth 切换月份, 并回调 onMonthScroll.
 */
public class CompactCalendarView extends View {
    /**
     * Further events on a day are kept but not drawn.
     */
    private static final int MAX_DOTS = 3;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 当前显示月份的第一天 0 点
     */
    private final Calendar mCurrentMonth = Calendar.getInstance();
    /**
     * 按 年*10000+月*100+日 存放当天的标记
     */
    private final Map<Integer, List<Event>> mEvents = new HashMap<>();
    /**
     * A Calendar day constant from SUNDAY (1) to SATURDAY (7), defaulting to the locale's first
     * day of the week.
     */
    private int mFirstDayOfWeek = mCurrentMonth.getFirstDayOfWeek();
    private boolean mUseThreeLetterAbbreviation = false;
    private CompactCalendarViewListener mListener;
    private float mDownX, mDownY;
    /**
     * Three touch slops; a release must move farther than this horizontally to change the month.
     */
    private final int mSwipeDistance;

    public interface CompactCalendarViewListener {
        void onMonthScroll(Date firstDayOfNewMonth);
    }

    public CompactCalendarView(Context context) {
        this(context, null);
    }

    public CompactCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCurrentMonth.set(Calendar.DAY_OF_MONTH, 1);
        mCurrentMonth.set(Calendar.HOUR_OF_DAY, 0);
        mCurrentMonth.set(Calendar.MINUTE, 0);
        mCurrentMonth.set(Calendar.SECOND, 0);
        mCurrentMonth.set(Calendar.MILLISECOND, 0);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        mSwipeDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
    }

    public void setFirstDayOfWeek(int dayOfWeek) {
        mFirstDayOfWeek = dayOfWeek;
        invalidate();
    }

    public void setUseThreeLetterAbbreviation(boolean useThreeLetterAbbreviation) {
        mUseThreeLetterAbbreviation = useThreeLetterAbbreviation;
        invalidate();
    }

    public void setListener(CompactCalendarViewListener listener) {
        mListener = listener;
    }

    public Date getFirstDayOfCurrentMonth() {
        // Calendar.getTime returns a new Date, so callers cannot shift mCurrentMonth through it.
        return mCurrentMonth.getTime();
    }

    public void showPreviousMonth() {
        scrollMonth(-1);
    }

    public void showNextMonth() {
        scrollMonth(1);
    }

    private void scrollMonth(int offset) {
        // Calendar.add carries into the year, so -1 from January lands on December of the previous
        // year while day 1 is kept.
        mCurrentMonth.add(Calendar.MONTH, offset);
        invalidate();
        if (mListener != null) {
            mListener.onMonthScroll(getFirstDayOfCurrentMonth());
        }
    }

    public void addEvents(List<Event> events) {
        // Each event is filed under its day in the default time zone; adding the same event twice
        // gives it two dots, and nothing here removes events.
        Calendar c = Calendar.getInstance();
        for (Event event : events) {
            c.setTimeInMillis(event.getTimeInMillis());
            int key = dayKey(c);
            List<Event> list = mEvents.get(key);
            if (list == null) {
                list = new ArrayList<>();
                mEvents.put(key, list);
            }
            list.add(event);
        }
        invalidate();
    }

    private static int dayKey(Calendar c) {
        // MONTH is zero-based and month and day both stay below 100, so days never share a key,
        // e.g. year * 10000 + 1131 for the last day of December.
        return c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 星期名一行加 6 行日期, 每行 40dp
        int height = (int) (7 * 40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    /**
     * 横向滑动时不让外层 ViewPager 抢走手势
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                // The swipe must be longer than mSwipeDistance and more horizontal than vertical;
                // a tap or a steep drag changes nothing.
                if (Math.abs(dx) > mSwipeDistance && Math.abs(dx) > Math.abs(event.getY() - mDownY)) {
                    // 向左滑看下个月, 向右滑看上个月
                    scrollMonth(dx < 0 ? 1 : -1);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / 7f;
        float textOffset = -(mTextPaint.ascent() + mTextPaint.descent()) / 2;
        float dotRadius = cellH / 16;
        DateFormatSymbols symbols = DateFormatSymbols.getInstance(Locale.getDefault());
        String[] names = mUseThreeLetterAbbreviation ? symbols.getShortWeekdays() : symbols.getWeekdays();
        mTextPaint.setColor(0xFF888888);
        for (int col = 0; col < 7; col++) {
            // The weekday arrays are indexed by Calendar constants from 1 with slot 0 unused; with
            // mFirstDayOfWeek 2 (MONDAY), col 0 gives index 2 and col 6 wraps to 1 (SUNDAY).
            String name = names[(mFirstDayOfWeek - 1 + col) % 7 + 1];
            if (!mUseThreeLetterAbbreviation) name = name.substring(0, 1);
            canvas.drawText(name, cellW * col + cellW / 2, cellH / 2 + textOffset, mTextPaint);
        }
        mTextPaint.setColor(0xFF333333);
        Calendar day = (Calendar) mCurrentMonth.clone();
        // Column of day 1: if it is a WEDNESDAY (4) and weeks start on MONDAY (2), (4 - 2 + 7) % 7
        // = 2, the third column.
        int startCol = (day.get(Calendar.DAY_OF_WEEK) - mFirstDayOfWeek + 7) % 7;
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            int cell = startCol + d - 1;
            float cx = cellW * (cell % 7) + cellW / 2;
            // Row 0 is the header, hence cell / 7 + 1; the largest cell, 6 + 30 = 36, lands in row
            // 6, the last one.
            float cy = cellH * (cell / 7 + 1) + cellH / 2;
            canvas.drawText(String.valueOf(d), cx, cy + textOffset, mTextPaint);
            List<Event> events = mEvents.get(dayKey(day));
            if (events == null) continue;
            int n = Math.min(events.size(), MAX_DOTS);
            for (int i = 0; i < n; i++) {
                mDotPaint.setColor(events.get(i).getColor());
                // Dots are spaced three radii apart around the day's center: three dots sit at -1,
                // 0 and +1 spacing, two at -0.5 and +0.5.
                canvas.drawCircle(cx + (i - (n - 1) / 2f) * dotRadius * 3, cy + cellH * 0.32f, dotRadius, mDotPaint);
            }
        }
    }
}
