/*
 * Shows a month calendar that marks each day the app was entered, a title for the visible month,
 * the total study minutes from LockerManager, and a banner ad. onCreateView inflates the layout
 * and keeps the root view, onViewCreated wires the calendar and arrow buttons, and initAdView then
 * finds the ad view through that kept root. mScrollDate remembers the previously shown month so
 * that each month scroll can be tracked as a move back or forward. The ad view is destroyed in
 * onDestroy.
 */
package com.talvenor.locker.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talvenor.locker.R;
import com.talvenor.locker.analyze.Analyze;
import com.talvenor.locker.base.widget.calendar.CompactCalendarView;
import com.talvenor.locker.base.widget.calendar.domain.Event;
import com.talvenor.locker.manager.LockerManager;
import com.minovex.library.base.DateUtil;
import com.minovex.library.base.V;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

/**
 * 注释:日历界面
 */

public class CalendarFragment extends Fragment {

    private CompactCalendarView mStudyCalendar;
    private TextView mCalendarTitle;
    private TextView mStudyTimes;
    private ImageView mCalendarNext;
    private ImageView mCalendarPre;

    /**
     * Formats the month name and four-digit year in the device locale; the result is upper-cased
     * before display.
     */
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMM yyyy", Locale.getDefault());

    /**
     * Attaches an empty argument bundle; the fragment reads no arguments from it.
     */
    public static CalendarFragment getInstance() {
        CalendarFragment fragment = new CalendarFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because initAdView looks up the ad view through it rather than through
        // the view passed to onViewCreated.
        rootView = inflater.inflate(2130968657, container, false);
        return rootView;
    }
    /**
     * Starts as the current time but is replaced in onViewCreated by the first day of the shown
     * month, so onMonthScroll compares one month start with another.
     */
    private Date mScrollDate = new Date();
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mStudyCalendar = V.get(view, R.id.study_calendar);
        mStudyCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
        mStudyCalendar.setUseThreeLetterAbbreviation(true);

        //设置月份
        Date currentDate = mStudyCalendar.getFirstDayOfCurrentMonth();
        mScrollDate = currentDate;

        mCalendarTitle = V.get(view, R.id.calendar_title);
        mCalendarTitle.setText(dateFormatForMonth.format(currentDate).toUpperCase());

        //设置时间

        mStudyTimes = V.get(view, R.id.study_times);
        // Shows the stored total study minutes once, when the view is created; the number does not
        // refresh while the screen stays open.
        mStudyTimes.setText(String.valueOf(LockerManager.getInstance().getStudyTotalMins()));

        mCalendarPre = V.get(view, R.id.calendar_pre);
        mCalendarNext = V.get(view, R.id.calendar_next);


        mCalendarPre.setOnClickListener(clickedView -> {
            mStudyCalendar.showPreviousMonth();
        });
        mCalendarNext.setOnClickListener(clickedView -> {
            mStudyCalendar.showNextMonth();
        });


        mStudyCalendar.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                String title = dateFormatForMonth.format(firstDayOfNewMonth);
                mCalendarTitle.setText(title.toUpperCase());
                // Direction comes from comparing against the previously shown month: moving from
                // March to February, the stored date is after the new one, so "prev_mouth" is
                // logged; equal dates count as next.
                if (mScrollDate.after(firstDayOfNewMonth)) {
                    Analyze.trackUI("home_calendar_click", "target", "prev_mouth");
                } else {
                    Analyze.trackUI("home_calendar_click", "target", "next_mouth");
                }
                // Updated after tracking so the next scroll is compared with the month now on
                // screen.
                mScrollDate = firstDayOfNewMonth;
            }
        });

        addEvents();
        mStudyCalendar.requestLayout();
        initAdView();
    }

    private AdView mAdView;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onViewCreated never ran, for example when the fragment is destroyed before its
        // view is created, so the guard avoids calling destroy on nothing.
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    private View rootView;

    private void initAdView() {
        mAdView = V.get(rootView, R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Every override here only calls super and adds no behavior of its own.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }
        });
    }


    private void addEvents() {
        HashSet<String> allEnterAppDays = LockerManager.getInstance().getAllEnterAppDays();
        // Nothing is marked when no entry days are stored, whether the set is null or empty.
        if (allEnterAppDays == null || allEnterAppDays.isEmpty()) return;
        for (String enterDay : allEnterAppDays) {
            // Each stored day string is parsed into a Calendar by DateUtil and marked with one
            // green event at that moment.
            Calendar ca = DateUtil.getDefaultFormatCalendar(enterDay);
            mStudyCalendar.addEvents(Arrays.asList(
                    new Event(Color.parseColor("#2EBB50"), ca.getTimeInMillis())
            ));

        }
    }

}
