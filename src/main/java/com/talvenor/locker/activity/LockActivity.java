/*
 * Shows the lock screen as a three-page ViewPager of wallpaper, main lock and devotion fragments,
 * opening on the middle page. init reuses fragments restored from saved state when they exist and
 * otherwise creates them. onSaveInstanceState writes them back under the same class-name keys. A
 * StartLockerEvent whose id is not 1 closes the screen, and the back key is blocked. open starts
 * the screen from any Context in its own task, left out of the recents list.
 */
package com.talvenor.locker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.talvenor.locker.R;
import com.talvenor.locker.base.event.Subscriber;
import com.talvenor.locker.base.util.RandomActivityUtils;
import com.talvenor.locker.bean.event.BaseEvent;
import com.talvenor.locker.bean.event.StartLockerEvent;
import com.talvenor.locker.fragment.LockDevotionFragment;
import com.talvenor.locker.fragment.LockMainFragment;
import com.talvenor.locker.fragment.LockWallPaperFragment;
import com.talvenor.locker.utils.LockUtils;
import com.minovex.library.base.V;

import java.util.ArrayList;
import java.util.List;

public class LockActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private LockDevotionFragment mDevotionFragment;
    private LockMainFragment mMainLockFragment;
    private LockWallPaperFragment mWallPagerFrament;
    private List<Fragment> mListFragment;
    private ViewPager mMainPager;
    private MainPagerAdapter pagerAdapter;
    private View mContainerView;
    private View mProcessContainer;
    private View mScreenContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is configured as a lock window before the layout is inflated.
        LockUtils.setLockWindow(getWindow());
        setContentView(2130968607);
        init(savedInstanceState);
    }

    private void init(Bundle savedInstanceState) {

        mContainerView = V.get(this, R.id.root_view_container);
        mProcessContainer = V.get(this, R.id.lock_process_container);
        mScreenContainer = V.get(this, R.id.main_container);
        // The background from RandomActivityUtils is applied each time the activity is created.
        mScreenContainer.setBackgroundResource(RandomActivityUtils.getLockerBgRes());

        // After a recreation the FragmentManager has already restored the pages, so the fields are
        // pointed at those instances, looked up by the keys written in onSaveInstanceState,
        // instead of building new ones.
        if (savedInstanceState != null) {
            mWallPagerFrament = (LockWallPaperFragment) getSupportFragmentManager().getFragment(savedInstanceState, LockWallPaperFragment.class.getName());
            mDevotionFragment = (LockDevotionFragment) getSupportFragmentManager().getFragment(savedInstanceState, LockDevotionFragment.class.getName());
            mMainLockFragment = (LockMainFragment) getSupportFragmentManager().getFragment(savedInstanceState, LockMainFragment.class.getName());
        }
        mMainPager = (ViewPager) findViewById(R.id.main_view_pager);
        if (mWallPagerFrament == null) {
            mWallPagerFrament = LockWallPaperFragment.getInstance();
        }
        if (mDevotionFragment == null) {
            mDevotionFragment = LockDevotionFragment.getInstance();
        }
        if (mMainLockFragment == null) {
            mMainLockFragment = LockMainFragment.getInstance();
        }
        // List order fixes the pager positions: 0 wallpaper, 1 main lock, 2 devotion.
        mListFragment = new ArrayList<Fragment>();
        mListFragment.add(mWallPagerFrament);
        mListFragment.add(mMainLockFragment);
        mListFragment.add(mDevotionFragment);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), mListFragment);
        mMainPager.setAdapter(pagerAdapter);
        // With three pages the limit is 2, so every page stays alive even from either end.
        mMainPager.setOffscreenPageLimit(mListFragment.size() - 1);
        mMainPager.addOnPageChangeListener(this);
        // Starts on the main lock page, leaving wallpaper one swipe to the left and devotion one
        // to the right.
        mMainPager.setCurrentItem(1);
        initGuideDialog();
    }

    public View getContainerView() {
        return mScreenContainer;
    }

    private void initGuideDialog() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putFragment throws IllegalStateException for a fragment that is not in the manager, so
        // each one is saved only when added.
        if (mDevotionFragment != null && mDevotionFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, LockDevotionFragment.class.getName(), mDevotionFragment);
        }
        if (mMainLockFragment != null && mMainLockFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, LockMainFragment.class.getName(), mMainLockFragment);
        }
        if (mWallPagerFrament != null && mWallPagerFrament.isAdded()) {
            getSupportFragmentManager().putFragment(outState, LockWallPaperFragment.class.getName(), mWallPagerFrament);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public static class MainPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> listFragment = null;

        public MainPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            // A null list becomes an empty one, so getCount returns 0 instead of failing.
            if (list != null) {
                listFragment = list;
            } else {
                listFragment = new ArrayList<Fragment>(0);
            }
        }

        @Override
        public int getCount() {
            return listFragment.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Position must be within 0 to getCount() - 1; the shared list is read directly.
            return listFragment.get(position);
        }
    }

    @Subscriber
    public void onEvent(BaseEvent event) {
        // Only StartLockerEvent is acted on: id 1 keeps the lock screen open and any other id
        // finishes it.
        if (event instanceof StartLockerEvent) {
            if (event.getEventId() != 1) {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Blocks back on both down and up, so the lock screen cannot be dismissed that way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void open(Context context) {
        Intent i;
        i = new Intent(context, LockActivity.class);
        // NEW_TASK lets callers without an Activity, such as services, start this screen; the
        // other flags keep it out of recents and bring an existing task forward.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        i.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        context.startActivity(i);
    }
}
