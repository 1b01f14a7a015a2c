/*
 * Builds the home screen: a toolbar that opens a side drawer, drawer rows that log a tap and close
 * the drawer, and a three-page ViewPager (study, calendar, discover) tied to a sliding tab bar.
 * onCreate calls initView, which wires the drawer and calls setupViewPager before binding the tab
 * bar. setupViewPager reuses page fragments that onSaveInstanceState stored under their class
 * names, or creates new ones. The screen also records today as an app-entry day, logs screen and
 * page events, and finishes only on a second back press within 500 ms.
 */
package com.talvenor.locker.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.tablayout.SlidingTabLayout;
import com.talvenor.locker.R;
import com.talvenor.locker.adapter.PageAdapter;
import com.talvenor.locker.analyze.Analyze;
import com.talvenor.locker.base.util.PackageUtils;
import com.talvenor.locker.base.widget.LockNavigationView;
import com.talvenor.locker.fragment.CalendarFragment;
import com.talvenor.locker.fragment.DiscoverFragment;
import com.talvenor.locker.fragment.MainFragment;
import com.talvenor.locker.manager.LockerManager;
import com.talvenor.locker.utils.ShareUtil;
import com.minovex.library.ads.AdsManager;
import com.minovex.library.base.DateUtil;
import com.minovex.library.base.DevicesUtil;
import com.minovex.library.base.FontUtils;
import com.minovex.library.base.ToastHelper;
import com.minovex.library.base.V;

import java.util.Calendar;

/**
 * 主界面 include 三个Fragment 学习（MainFragment）,日历（CalendarFragment）,发现（DiscoverFragment）
 */
public class LockMainActivity extends AppCompatActivity {

    private CoordinatorLayout mRootView;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private MainFragment mStudyFragment;
    private CalendarFragment mCalenderFragment;
    private DiscoverFragment mDiscoverFragment;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always exceed the 500 ms window.
     */
    private long mPressedTime = 0;
    private DrawerLayout mDrawerLayout;
    private LockNavigationView mMainNavView;
    private LinearLayout mFavorite;
    private LinearLayout mAwards;
    private LinearLayout mReminder;
    private LinearLayout mAbout;
    private LinearLayout mRateUs;
    private LinearLayout mShareApp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main_activity);
        initView(savedInstanceState);
        // Runs on every onCreate, including recreation after a configuration change, so today's
        // date string may be passed more than once in a day.
        LockerManager.getInstance().saveAllEnterAppDays(DateUtil.getTodayString());
        Analyze.trackUI("lock_main_activity_show");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdsManager.destroyInterAdsNotIncludeSplash();

    }

    /**
     * Keeps the pages that are in the fragment manager under their class names, for setupViewPager.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The three fields are set by setupViewPager during onCreate, so they are not null here;
        // isAdded skips pages the pager has not attached yet, because putFragment needs a fragment
        // that is in the manager.
        for (Fragment fragment : new Fragment[]{mStudyFragment, mCalenderFragment, mDiscoverFragment}) {
            if (fragment.isAdded()) {
                getSupportFragmentManager().putFragment(outState, fragment.getClass().getName(), fragment);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long mNowTime = System.currentTimeMillis();
            // Example: a press at 10000 ms shows the toast and stores 10000; a press at 10300 (300
            // ≤ 500) finishes, while a press at 10700 shows the toast again and restarts the
            // window.
            if (mNowTime - mPressedTime > 500) {
                ToastHelper.showLong(getResources().getString(R.string.press_again_to_exit));
                mPressedTime = mNowTime;
            } else {
                finish();
            }
            // Consuming the back key keeps the default handling from finishing the activity on the
            // first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView(Bundle savedInstanceState) {
        Toolbar toolbar = V.get(this, R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        toolbar.setLogo(R.drawable.main_icon);
        // The leading spaces push the title text away from the logo.
        toolbar.setTitle("   " + getResources().getString(R.string.appname));
        // mDrawerLayout is assigned a few lines below, but this listener only runs on a tap after
        // initView returns, so the field is set by then.
        toolbar.setOnClickListener(view -> {
            mDrawerLayout.openDrawer(mMainNavView);
        });
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(false);
        }

        mDrawerLayout = V.get(this, R.id.id_drawerlayout);
        mMainNavView = V.get(this, R.id.main_navview);
        //收藏
        mFavorite = V.get(this, R.id.ll_favorite);
        // Favorite, awards and reminder only log the tap with their target name and close the
        // drawer; no screen is opened from here.
        mFavorite.setOnClickListener(view -> {
            Analyze.trackUI("home_side_menu_click", "target", "favourite");
            mDrawerLayout.closeDrawer(mMainNavView);
        });
        //成就
        mAwards = V.get(this, R.id.ll_awards);
        mAwards.setOnClickListener(view -> {
            Analyze.trackUI("home_side_menu_click", "target", "awards");
            mDrawerLayout.closeDrawer(mMainNavView);
        });
        //提醒
        mReminder = V.get(this, R.id.ll_reminde);
        mReminder.setOnClickListener(view -> {
            Analyze.trackUI("home_side_menu_click", "target", "reminder");
            mDrawerLayout.closeDrawer(mMainNavView);
        });
        //关于
        mAbout = V.get(this, R.id.ll_about);
        mAbout.setOnClickListener(view -> {
            Analyze.trackUI("home_side_menu_click", "target", "about");
            // The toast is the version label followed by the version string that PackageUtils
            // returns for this app's package.
            ToastHelper.showShort(getString(R.string.version)
                    + PackageUtils.getPkgVer(getApplicationContext(), (HWApplication.getAppContext().getPackageName())));
            mDrawerLayout.closeDrawer(mMainNavView);
        });

        //rate us
        mRateUs = V.get(this, R.id.ll_rateus);
        mRateUs.setOnClickListener(view -> {
            Analyze.trackUI("home_side_menu_click", "target", "rateus");
            mDrawerLayout.closeDrawer(mMainNavView);
            // The market URI needs an installed app that handles it; without one, startActivity
            // throws ActivityNotFoundException and a short toast is shown instead.
            try {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), "Couldn't launch the market !", Toast.LENGTH_SHORT).show();
            }

        });

        //分享
        mShareApp = V.get(this, R.id.ll_shareapp);
        mShareApp.setOnClickListener(view -> {
            ShareUtil.shareText(this, getString(R.string.share_app_txt), getString(R.string.appname));
            Analyze.trackUI("home_side_menu_click", "target", "shareapp");
            mDrawerLayout.closeDrawer(mMainNavView);
        });

        mRootView = V.get(this, R.id.id_coordinatorlayout);
        mViewPager = V.get(this, R.id.id_viewpager);
        // With three pages, a limit of 3 keeps every page alive, so switching tabs does not tear
        // down and rebuild fragment views.
        mViewPager.setOffscreenPageLimit(3);
        // The tab bar builds its tabs from the pager's adapter, so setupViewPager must run before
        // setViewPager below.
        setupViewPager(mViewPager, savedInstanceState);
        mTabLayout = V.get(this, R.id.id_tabs);
        //the target of item space
        int width = DevicesUtil.getScreenWidth(this);
        mTabLayout.setTabSpaceEqual(true);
        // Wider screens get less padding: 1440 px gives 4, while exactly 1080 px is not greater
        // and gives 16.
        mTabLayout.setTabPadding(width > 1080 ? 4 : 16);
        mTabLayout.setViewPager(mViewPager);
        Typeface typeface = FontUtils.getRobotoMedium();
        // Title views exist only after setViewPager has created the tabs, so this styling loop
        // must come after it.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TextView title = mTabLayout.getTitleView(i);
            final TextPaint tp = title.getPaint();
            tp.setFakeBoldText(true);
            title.setTypeface(typeface);
        }

        AppBarLayout appBarLayout = V.get(this, R.id.id_appbar);
        appBarLayout.addOnOffsetChangedListener((layout, verticalOffset) -> {
        });

    }

    /**
     * After recreation, the saved state holds the old fragments under their class names
     * (onSaveInstanceState). Reusing them prevents a second set of pages from being added. Any
     * entry that is missing comes back null and falls through to a new instance.
     */
    private void setupViewPager(ViewPager viewPager, Bundle savedInstanceState) {
        Calendar cal = Calendar.getInstance();
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        PageAdapter adapter = new PageAdapter(getSupportFragmentManager());

        if (savedInstanceState != null) {
            mStudyFragment = (MainFragment) getSupportFragmentManager()
                    .getFragment(savedInstanceState, MainFragment.class.getName());
            mCalenderFragment = (CalendarFragment) getSupportFragmentManager()
                    .getFragment(savedInstanceState, CalendarFragment.class.getName());
            mDiscoverFragment = (DiscoverFragment) getSupportFragmentManager()
                    .getFragment(savedInstanceState, DiscoverFragment.class.getName());
        }
        if (mStudyFragment == null) {
            mStudyFragment = MainFragment.getInstance();
        }
        if (mCalenderFragment == null) {
            mCalenderFragment = CalendarFragment.getInstance();
        }

        if (mDiscoverFragment == null) {
            mDiscoverFragment = DiscoverFragment.getInstance();
        }
        // Adding order fixes the page positions 0, 1 and 2 that onPageSelected maps to analytics
        // events.
        adapter.addFragment(mStudyFragment, getString(R.string.study));
        adapter.addFragment(mCalenderFragment, getString(R.string.calendar));
        adapter.addFragment(mDiscoverFragment, getString(R.string.discover));
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only fires on a page change, so the initial page 0 shown at start is not logged
                // here; any position other than 0 or 1 is treated as the discover page.
                if (position == 0) {
                    Analyze.trackUI("home_main_show");
                } else if (position == 1) {
                    Analyze.trackUI("home_calendar_show");
                } else {
                    Analyze.trackUI("home_discover_show");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

}
