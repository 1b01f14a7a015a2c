/*
 * Lock-screen fragment that shows the clock, the date, the battery level and a charging panel;
 * sliding the bottom view unlocks, and pulling the top view triggers an effect. A broadcast
 * receiver is registered in onCreate and removed in onDestroy. It passes battery, time and power
 * actions to onActionReceived, which sends each one to the matching update method. initView runs
 * from onViewCreated and wires the views, the popup, the interstitial ad and the particle view;
 * onResume and onPause depend on it having run. Each top pull adds a particle burst at a random
 * screen point, then shows an ad or swaps the activity background, depending on
 * RandomUtils.is30Percent.
 */
package com.talvenor.locker.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.shchurov.particleview.ParticleView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.talvenor.locker.R;
import com.talvenor.locker.activity.LockActivity;
import com.talvenor.locker.base.constant.ServiceConfigManager;
import com.talvenor.locker.base.util.DimenUtils;
import com.talvenor.locker.base.util.RandomActivityUtils;
import com.talvenor.locker.base.util.RandomUtils;
import com.talvenor.locker.base.widget.TouchPullDownView;
import com.talvenor.locker.base.widget.TouchUnLockView;
import com.talvenor.locker.burst.BurstParticleSystem;
import com.talvenor.locker.burst.MyTextureAtlasFactory;
import com.talvenor.locker.manager.ChargeManager;
import com.talvenor.locker.utils.DateUtils;
import com.minovex.library.base.DateUtil;
import com.minovex.library.base.TextUtil;
import com.minovex.library.base.V;
import com.socks.library.KLog;
import com.zyyoona7.lib.EasyPopup;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Random;

public class LockMainFragment extends Fragment {

    private View mRootView;
    private TouchPullDownView mPullDownView;
    private TouchUnLockView mUnlockView;

    private View mContainerView;
    private View mChargeContainer;
    private TextView mLockTime;
    private TextView mLockDate;
    private TextView mChargePercent;

    private ImageView mBatteryIcon;

    /**
     * Null means no receiver is registered; the register and unregister methods use this to avoid
     * registering twice or unregistering one that was never registered.
     */
    protected UIChangingReceiver mUIChangingReceiver;
    /**
     * Set once to today's string by initVerseOfDay and kept after that.
     */
    private String mDateOfVerse;
    private EasyPopup mCirclePop;
    private View imgv_Setting;
    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest;
    private ParticleView pv_ParticleView;
    /**
     * Shared between the particle view, which renders it, and doCrossPullDown, which adds bursts
     * to it.
     */
    private BurstParticleSystem particleSystem;
    private Random random = new Random();

    public LockMainFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a new instance with an empty arguments bundle.
     */
    public static LockMainFragment getInstance() {
        LockMainFragment fragment = new LockMainFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_lock_main, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver covers the whole fragment
        // lifetime, not only the time it is visible.
        registerChargeStateChangeReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // These views are assigned in initView during onViewCreated, which always runs before
        // onResume.
        mPullDownView.startAnim();
        mUnlockView.startAnim();
        pv_ParticleView.startRendering();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPullDownView.stopAnim();
        mUnlockView.stopAnim();
        pv_ParticleView.stopRendering();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mInterstitialAd != null)
            mInterstitialAd = null;
        // Pairs with the registration in onCreate; without it the receiver would stay registered
        // with the context after the fragment is gone.
        unregisterChargeStateChangeReceiver();
    }

    private void initView() {

        // When shown, the popup dims the bottom unlock view with the background colour at 0.4.
        mCirclePop = new EasyPopup(getContext())
                .setContentView(R.layout.layout_circle_pop)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setDimColor(getResources().getColor(R.color.colorBackground))
                .setDimView(V.get(mRootView, R.id.touch_bottom))
                .createPopup();
        // Tapping the menu background closes the lock screen and stores the locker function as
        // switched off.
        mCirclePop.getView(R.id.imgv_menu_bg).setOnClickListener(view -> {
            finishActivity();
            ServiceConfigManager.getInstanse().setIS_OPEN_LOCKER_FUNCTION(false);
        });
        imgv_Setting = V.get(mRootView, R.id.iv_setting);
        imgv_Setting.setOnClickListener(v -> mCirclePop.showAsDropDown(imgv_Setting));
        mChargeContainer = V.get(mRootView, R.id.container_charge_info);
        mContainerView = V.get(mRootView, R.id.frag_container);

        mLockTime = V.get(mRootView, R.id.tv_lock_time);
        mLockDate = V.get(mRootView, R.id.tv_lock_date);
        mBatteryIcon = V.get(mRootView, R.id.battery_icon);
        mChargePercent = V.get(mRootView, R.id.tv_battery_level);

        mPullDownView = V.get(mRootView, R.id.touch_top);
        mPullDownView.setOnTouchPullDownListener(new TouchPullDownView.OnTouchPullDownListener() {
            @Override
            public void onTouchCrossArea() {

            }

            @Override
            public void onPullPercent(float percent) {

            }

            // A completed pull and a tap on the cross both run the same action.
            @Override
            public void onCrossPulled() {
                doCrossPullDown();
            }

            @Override
            public void onCrossClick() {
                doCrossPullDown();
            }
        });

        mUnlockView = V.get(mRootView, R.id.touch_bottom);
        mUnlockView.setOnTouchToUnlockListener(new TouchUnLockView.OnTouchToUnlockListener() {
            @Override
            public void onTouchLockArea() {
                if (mContainerView != null) {
                    // Gives a semi-transparent black backdrop as soon as a touch lands in the lock
                    // area.
                    mContainerView.setBackgroundColor(Color.parseColor("#66000000"));
                }
            }

            @Override
            public void onSlidePercent(float percent) {
                if (mContainerView != null) {
                    // Alpha is 1 - percent, floored at 0.05, and scale grows by up to 8%; for
                    // example, percent 0.3 gives alpha 0.7 and scale 1.024, percent 0.97 gives
                    // alpha 0.05 because 0.03 is below the floor, and any percent above 1 caps
                    // scale at 1.08.
                    mContainerView.setAlpha(1 - percent < 0.05f ? 0.05f : 1 - percent);
                    mContainerView.setScaleX(1 + 0.08f * ((percent > 1) ? 1 : percent));
                    mContainerView.setScaleY(1 + 0.08f * ((percent > 1) ? 1 : percent));
                }
            }

            @Override
            public void onSlideToUnlock() {
                finishActivity();
            }

            @Override
            public void onSlideAbort() {
                // Restores every property changed by the touch and slide callbacks, so an
                // abandoned gesture leaves the content as it was.
                if (mContainerView != null) {
                    mContainerView.setAlpha(1f);
                    mContainerView.setBackgroundColor(Color.TRANSPARENT);
                    mContainerView.setScaleX(1f);
                    mContainerView.setScaleY(1f);
                }
            }
        });

        initVerseOfDay();

        // Fills the time and battery views once before any broadcast arrives; otherwise the time
        // would stay blank until the next ACTION_TIME_TICK, which the system sends once a minute.
        updateTimeUI();
        updateBatteryUI();
        updateBatteryInfo(ChargeManager.getInstance().isCharging());

        initInternalAd();
        // The particle view gets its texture atlas and particle system here; rendering starts only
        // in onResume.
        pv_ParticleView = V.get(mRootView, R.id.pv_ParticleView);
        particleSystem = new BurstParticleSystem();
        pv_ParticleView.setTextureAtlasFactory(new MyTextureAtlasFactory(getResources()));
        pv_ParticleView.setParticleSystem(particleSystem);
    }

    /**
     * 初始化谷歌广告
     */
    private void initInternalAd() {
        // Creates the interstitial for the host activity and starts loading the first ad at once.
        // The listener reloads after each close so an ad can be ready for the next showAd call;
        // the other callbacks only call super.
        mInterstitialAd = new InterstitialAd(getActivity());
        // set the ad unit ID
        mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        requestNewInterstitial();
        // Create an ad listener to determine when the user is done with the ad.
        mInterstitialAd.setAdListener(new AdListener() {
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

            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
    }

    /**
     * 请求新广告
     */
    public void requestNewInterstitial() {
        // Each call builds a fresh request and starts a new load on the same interstitial.
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * 显示广告
     */
    public void showAd() {
        // Shows the ad only if one has finished loading; otherwise it starts a load, so nothing
        // appears now but a later call may succeed.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            requestNewInterstitial();
        }
    }

    private void finishActivity() {
        // The null check covers a detached fragment, and the isFinishing check stops finish from
        // running twice when unlock and the popup both fire.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    private void doCrossPullDown() {
        // Picks a burst point with x in [0, screen width) and y in [0, screen height);
        // Random.nextInt requires both sizes to be positive.
        particleSystem.addBurst(random.nextInt(DimenUtils.getScreenWidth(getContext())), random.nextInt(DimenUtils.getScreenHeight(getContext())));
        if (RandomUtils.is30Percent()) {
            showAd();
        } else {
            // The background is swapped only when the host is a LockActivity; other hosts get only
            // the burst.
            if (getActivity() instanceof LockActivity) {
                ((LockActivity) getActivity()).getContainerView().setBackgroundResource(RandomActivityUtils.getLockerBgRes());
            }
        }
    }

    private void initVerseOfDay() {
        // Only an empty value is replaced, so a date already set is kept.
        if (TextUtil.isEmpty(mDateOfVerse)) {
            mDateOfVerse = DateUtil.getTodayString();
        }
    }

    public void registerChargeStateChangeReceiver() {
        // The null guard makes repeated calls no-ops while a receiver is registered.
        if (mUIChangingReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
            intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_USER_PRESENT);
            mUIChangingReceiver = new UIChangingReceiver();
            KLog.i("charge", "registerReceiver ACTION_TIME_TICK");
            // Uses getContext, so the fragment must be attached, as it is during onCreate.
            getContext().registerReceiver(mUIChangingReceiver, intentFilter);
        }
    }

    public void unregisterChargeStateChangeReceiver() {
        // The field is cleared after unregistering so that registering can happen again and a
        // second call does nothing; unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        if (mUIChangingReceiver != null) {
            KLog.i("charge", "unregisterChargeStateChangeReceiver");
            getContext().unregisterReceiver(mUIChangingReceiver);
            mUIChangingReceiver = null;
        }
    }

    private void updateTimeUI() {
        mLockTime.setText(DateUtils.getHourString(getContext(), System.currentTimeMillis()));

        Calendar cal = GregorianCalendar.getInstance();
        // The date reads as the full weekday name, then " , ", then the abbreviated month and the
        // day without a leading zero, all in the default locale.
        SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
        SimpleDateFormat monthDayFormat = new SimpleDateFormat("MMM d", Locale.getDefault());
        mLockDate.setText(weekdayFormat.format(cal.getTime()) + " , " + monthDayFormat.format(cal.getTime()));
    }

    private void updateBatteryUI() {
        int level = ChargeManager.getInstance().getBatteryLevel();
        mChargePercent.setText(level + "%");

        // Level 0–30 shows the low icon, 31–60 medium, 61–99 high and exactly 100 finish; for
        // example, 45 picks medium, and a value above 100 leaves the icon unchanged.
        if (level <= 30) {
            mBatteryIcon.setImageResource(R.drawable.battery_charge_low);
        } else if (level <= 60) {
            mBatteryIcon.setImageResource(R.drawable.battery_charge_medium);
        } else if (level < 100) {
            mBatteryIcon.setImageResource(R.drawable.battery_charge_high);
        } else if (level == 100) {
            mBatteryIcon.setImageResource(R.drawable.battery_charge_finish);
        }
        // The animation runs only below 100% and only for an Animatable drawable; it runs while
        // charging with the charge screen enabled and is stopped otherwise.
        if (level < 100 && mBatteryIcon.getDrawable() instanceof Animatable) {
            Animatable animatable = (Animatable) mBatteryIcon.getDrawable();
            if (ChargeManager.getInstance().isCharging() && ChargeManager.isChargeScreenEnabled()) {
                animatable.start();
            } else {
                animatable.stop();
            }
        }
    }

    private void updateBatteryInfo(boolean charging) {
        // The charge panel shows only when both the charging flag and the charge-screen setting
        // are true.
        if (charging && ChargeManager.isChargeScreenEnabled()) {
            mChargeContainer.setVisibility(View.VISIBLE);
        } else {
            mChargeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Routes each registered action to an update method. Power connected and disconnected pass an
     * explicit flag instead of asking ChargeManager. Screen off, screen on and user present change
     * nothing here.
     */
    protected void onActionReceived(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            updateBatteryUI();
        } else if (action.equals(Intent.ACTION_TIME_TICK)) {
            updateTimeUI();
        } else if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
            updateBatteryInfo(true);
        } else if (action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
            updateBatteryInfo(false);
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {

        }
    }

    private class UIChangingReceiver extends BroadcastReceiver {
        public UIChangingReceiver() {

        }

        /**
         * Logs every action, then forwards only non-empty ones.
         */
        public void onReceive(Context context, Intent intent) {
            KLog.i("charge", "UIChangingReceiver: " + intent.getAction());
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                onActionReceived(action);
            }
        }
    }
}
