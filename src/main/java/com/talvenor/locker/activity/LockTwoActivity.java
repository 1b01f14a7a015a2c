/*
 * Runs a lock screen shown over the keyguard, with a clock, date texts, a slide-to-unlock area, a
 * stack of swipeable photo cards and a boom menu whose entries toggle locker settings. All
 * settings live in ServiceConfigManager. onCreate applies them to the views, builds the menu icons
 * from the same flags, and starts a local image load whose result comes back through onDataLoaded
 * into the card view. Every unlock path (slide, back key, menu entry, fingerprint) goes through
 * finishLockActivity, which may then start DismissKeyguardActivity. onResume and onPause start and
 * stop the clock, animations and fingerprint listening, a handler loop can swipe cards every two
 * seconds, and vanished cards may trigger an interstitial ad.
 */
package com.talvenor.locker.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrerio.swipecard.SwipeCardsView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.talvenor.locker.R;
import com.talvenor.locker.adapter.SwipeCardAdapter;
import com.talvenor.locker.base.bean.ExecuteTask;
import com.talvenor.locker.base.bean.ExecuteTaskManager;
import com.talvenor.locker.base.constant.ServiceConfigManager;
import com.talvenor.locker.base.event.Subscriber;
import com.talvenor.locker.base.log.LogUtils;
import com.talvenor.locker.base.util.CommonUtils;
import com.talvenor.locker.base.util.DateUtils;
import com.talvenor.locker.base.util.DimenUtils;
import com.talvenor.locker.base.util.ImageUtils;
import com.talvenor.locker.base.util.RandomActivityUtils;
import com.talvenor.locker.base.util.RandomUtils;
import com.talvenor.locker.base.util.ToastUtils;
import com.talvenor.locker.base.widget.RoundImageView;
import com.talvenor.locker.base.widget.slide.FingerPrintListener;
import com.talvenor.locker.base.widget.slide.SlideContainerView;
import com.talvenor.locker.base.widget.slide.SlideFrameLayout;
import com.talvenor.locker.base.widget.slide.SlideTextView;
import com.talvenor.locker.base.widget.slide.TimeClock;
import com.talvenor.locker.bean.event.BaseEvent;
import com.talvenor.locker.bean.event.StartLockerEvent;
import com.talvenor.locker.bean.normal.PhotoAlbum;
import com.talvenor.locker.bean.task.GetLocalImageExecuteTask;
import com.minovex.library.base.V;
import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.TextOutsideCircleButton;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.ButtonEnum;
import com.nightonke.boommenu.OnBoomListener;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;
import com.zyyoona7.lib.EasyPopup;

import java.util.List;

/**
 * Acts as its own click listener for the advert image and as the callback that receives the
 * image-loading task result.
 */
public class LockTwoActivity extends BaseActivity implements View.OnClickListener, ExecuteTaskManager.GetExecuteTaskCallback {

    private ImageView imgv_Setting;

    private BoomMenuButton action_bar_left_bmb;

    /**
     * Round advert image; its alpha pulse runs only when isShouldShowAd is true at resume time.
     */
    private RoundImageView imgv_AdvertImage;

    private RelativeLayout bmrl_BlurLayout;

    private View view_LightDot;

    private TimeClock time_lock_time;

    private SlideTextView lock_text;

    private TextView txtv_DateTime;

    private TextView txtv_WeekDays;

    private TextView txtv_Afternoon;

    private AdRequest adRequest;

    /**
     * Settings popup anchored under imgv_Setting; its exit row closes the activity and turns the
     * locker function off.
     */
    private EasyPopup mCirclePop;

    /**
     * Created in initInternalAd at the end of onCreate; showAd shows it only once it has loaded.
     */
    private InterstitialAd mInterstitialAd;

    private SwipeCardsView scv_LockerCard;

    private SlideContainerView scv_SlideView;

    /**
     * Created while the activity is constructed on the main thread, so the auto-swipe runnable
     * also runs on the main thread, where the card view may be touched.
     */
    private Handler handler = new Handler();

    /**
     * Null until the first non-empty image list arrives; showSwipeCards reuses it for every later
     * list.
     */
    private SwipeCardAdapter cardAdapter;

    private View relel_root;

    /**
     * Built in onCreate, started by startAnim on every resume and cancelled by stopAnim on every
     * pause.
     */
    private ObjectAnimator dotAnimator, advertAnimator;

    /**
     * Self-rescheduling loop: each run swipes one card and queues itself again 2000 ms later. It
     * keeps going until removeCallbacks is called in doBoomClick case 6 or in onDestroy.
     */
    private Runnable autoSwipeRunnable = new Runnable() {
        @Override
        public void run() {

            autoSwipeCard();
            handler.postDelayed(autoSwipeRunnable, 2000);
        }
    };

    /**
     * startAnim starts advertAnimator only when this flag is true.
     */
    private boolean isShouldShowAd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters below: window flags are set before the layout is inflated, views are
        // looked up before the config is applied to them, and the blur runs after the random
        // locker background is set, so it is that image that gets blurred.
        super.onCreate(savedInstanceState);
        setWindow(getWindow());
        setContentView(R.layout.activity_lock_two);
        // The popup dims scv_SlideView at 0.4 with the black_zzz colour and closes on outside
        // touches, because focus and outside touch are enabled.
        mCirclePop = new EasyPopup(this).setContentView(R.layout.popup_setting).setFocusAndOutsideEnable(true).
                setBackgroundDimEnable(true)
                .setDimValue(0.4f).setDimColor(getResources().getColor(R.color.black_zzz)).
                        setDimView((SlideContainerView) findViewById(R.id.scv_SlideView)).createPopup();

        // Finishes first, then clears IS_OPEN_LOCKER_FUNCTION; no keyguard dismissal is started on
        // this path.
        mCirclePop.getView(R.id.layout_exit).setOnClickListener(view->{
            finish();
            ServiceConfigManager.getInstanse().setIS_OPEN_LOCKER_FUNCTION(false);
        });

        imgv_Setting = V.get(this, R.id.imgv_Setting);

        imgv_Setting.setOnClickListener(view -> {
            mCirclePop.showAsDropDown(imgv_Setting);
        });

        time_lock_time = (TimeClock) findViewById(R.id.time_lock_time);
        lock_text = (SlideTextView) findViewById(R.id.lock_text);
        txtv_DateTime = (TextView) findViewById(R.id.txtv_DateTime);
        txtv_WeekDays = (TextView) findViewById(R.id.txtv_WeekDays);
        txtv_Afternoon = (TextView) findViewById(R.id.txtv_Afternoon);

        scv_SlideView = (SlideContainerView) findViewById(R.id.scv_SlideView);
        // A completed slide unlocks with no exit animation and starts DismissKeyguardActivity.
        scv_SlideView.setOnSlideFinishListener(new SlideContainerView.OnSlideFinishListener() {
            @Override
            public void onSlideFinish() {
                finishLockActivity(false, true);
            }
        });
        SlideFrameLayout slide_bottom_ll = (SlideFrameLayout) findViewById(R.id.slide_bottom_ll);
        // The bottom slide area forwards its unlock gesture to scv_SlideView, which then fires the
        // listener set above.
        slide_bottom_ll.setOnSlideToUnlockListener(scv_SlideView);
        // The date, weekday and afternoon texts are set once from the current time and are not
        // refreshed later in this class.
        txtv_DateTime.setText(DateUtils.getDateTime(System.currentTimeMillis()));
        txtv_WeekDays.setText(DateUtils.getSystemWeekDays(System.currentTimeMillis()));
        txtv_Afternoon.setText(DateUtils.getTodayAfternoon());

        action_bar_left_bmb = (BoomMenuButton) findViewById(R.id.action_bar_left_bmb);
        // Button type and piece and button placements are set before addBoomBuilder adds the
        // entries.
        action_bar_left_bmb.setButtonEnum(ButtonEnum.TextOutsideCircle);
        action_bar_left_bmb.setPiecePlaceEnum(PiecePlaceEnum.DOT_9_1);
        action_bar_left_bmb.setButtonPlaceEnum(ButtonPlaceEnum.SC_9_1);
        action_bar_left_bmb.setShadowEffect(false);
        action_bar_left_bmb.setBackgroundEffect(false);
        addBoomBuilder();
        // Only onClicked does anything; the index it passes follows the builder order from
        // addBoomBuilder.
        action_bar_left_bmb.setOnBoomListener(new OnBoomListener() {
            @Override
            public void onClicked(int index, BoomButton boomButton) {
                doBoomClick(index, boomButton);
            }

            @Override
            public void onBackgroundClick() {

            }

            @Override
            public void onBoomWillHide() {

            }

            @Override
            public void onBoomDidHide() {

            }

            @Override
            public void onBoomWillShow() {

            }

            @Override
            public void onBoomDidShow() {

            }
        });

        view_LightDot = findViewById(R.id.view_LightDot);
        // The dot slides from 0 to the full screen width over 3 s; an INFINITE repeat count repeats forever
        // and RESTART jumps back to 0 each cycle.
        dotAnimator = ObjectAnimator.ofFloat(view_LightDot, "translationX", 0F, DimenUtils.getScreenWidth(HWApplication.getAppContext()));
        dotAnimator.setInterpolator(new DecelerateInterpolator());
        dotAnimator.setDuration(3 * 1000);
        dotAnimator.setRepeatCount(ValueAnimator.INFINITE);
        dotAnimator.setRepeatMode(ValueAnimator.RESTART);

        imgv_AdvertImage = (RoundImageView) findViewById(R.id.imgv_AdvertImage);

        // Applies to API 18 and below, the same versions for which setWindow skips the translucent
        // status flag. The instanceof check keeps the cast from throwing if the parent layout
        // gives other params.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (imgv_AdvertImage.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgv_AdvertImage.getLayoutParams();
                layoutParams.topMargin = DimenUtils.dp2px(HWApplication.getAppContext(), 16);
            }
        }

        imgv_AdvertImage.setOnClickListener(this);
        imgv_AdvertImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imgv_AdvertImage.setOval(true);
        // Alpha keyframes 0, 0.4, 1, 0.4, 0 spread over 3 s fade the image in and out. Because a
        // cycle ends at 0 and RESTART begins again at 0, the repeats join without a jump.
        advertAnimator = ObjectAnimator.ofFloat(imgv_AdvertImage, "alpha", 0, 0.4F, 1, .4F, 0);
        advertAnimator.setInterpolator(new DecelerateInterpolator());
        advertAnimator.setDuration(3 * 1000);
        advertAnimator.setRepeatCount(ValueAnimator.INFINITE);
        advertAnimator.setRepeatMode(ValueAnimator.RESTART);

        bmrl_BlurLayout = (RelativeLayout) findViewById(R.id.bmrl_BlurLayout);
        relel_root = findViewById(R.id.relel_root);

        // A random locker background is chosen on every creation; setGaoSiBg below blurs this
        // drawable when auto blur is on.
        relel_root.setBackgroundResource(RandomActivityUtils.getLockerBgRes());

        if (ServiceConfigManager.getInstanse().getIS_LOCKER_AUTO_BLUR_BG()) {
            setGaoSiBg();
        }

        scv_LockerCard = (SwipeCardsView) findViewById(R.id.scv_LockerCardw);

        // Each card option is read from the stored config, so the card view starts in the state
        // the menu icons show.
        boolean isKeep = ServiceConfigManager.getInstanse().getIS_KEEP_LOCKER_LAST_IMG();
        scv_LockerCard.retainLastCard(isKeep);

        boolean canSwipe = ServiceConfigManager.getInstanse().getIS_LOCKER_IMG_CAN_SWIPE();
        scv_LockerCard.enableSwipe(canSwipe);

        boolean showSwipe = ServiceConfigManager.getInstanse().getIS_LOCKER_SHOW_SWIPE_CARD();
        // GONE, not INVISIBLE, so hidden cards take no layout space.
        scv_LockerCard.setVisibility(showSwipe ? View.VISIBLE : View.GONE);

        boolean showShadow = ServiceConfigManager.getInstanse().getIS_LOCKER_CARD_SHOW_CARD_SHADOW();
        // With the shadow on, stacked cards are offset by 20 dp per step; 0 turns the offset off.
        // The alpha and scale steps are fixed.
        scv_LockerCard.setyOffsetStep(showShadow ? DimenUtils.dp2px(HWApplication.getAppContext(), 20) : 0);
        scv_LockerCard.setAlphaOffsetStep(40);
        scv_LockerCard.setScaleOffsetStep(0.08f);

        scv_LockerCard.setCardsSlideListener(new SwipeCardsView.CardsSlideListener() {
            @Override
            public void onShow(int index) {

            }

            @Override
            public void onCardVanish(int index, SwipeCardsView.SlideType type) {
                // The switch has only a default branch, so every slide direction is treated alike;
                // RandomUtils.is10Percent decides whether showAd runs.
                switch (type) {
                    default:
                        if (RandomUtils.is10Percent())
                            showAd();
                        break;
                }
            }

            @Override
            public void onItemClick(View cardImageView, int index) {

            }
        });

        // Starts the local image load with this activity as the callback; the result arrives in
        // onDataLoaded.
        ExecuteTaskManager.getInstance().getData(new GetLocalImageExecuteTask(), this);

        // Runs last in onCreate, so the first ad request starts after the views are set up.
        initInternalAd();
    }

    /**
     * Adds one menu button per string in bmb_texts. The array index decides what a button means,
     * so it must match the cases in doBoomClick. Entries 1 to 7 show checked_btn or uncheck_btn
     * from the matching stored flag, entry 0 uses anim_btn and entry 8 uses delete_btn. Example:
     * with IS_LOCKER_SHOW_SWIPE_CARD true, the entry at index 3 gets checked_btn.
     */
    private void addBoomBuilder() {
        String[] texts = getResources().getStringArray(R.array.bmb_texts);

        for (int i = 0; i < texts.length; i++) {
            String text = texts[i];
            int image = 0;
            switch (i) {
                case 0:
                    ServiceConfigManager.getInstanse().getIS_LOCKER_SHOW_ALL_ANIM();
                    image = R.drawable.anim_btn;
                    action_bar_left_bmb.addBuilder(new TextOutsideCircleButton.Builder().normalImageRes(image)
                            .normalText(text));
                    break;
                case 1:
                    boolean autoBlurBg = ServiceConfigManager.getInstanse().getIS_LOCKER_AUTO_BLUR_BG();
                    image = autoBlurBg ? R.drawable.checked_btn : R.drawable.uncheck_btn;
                    action_bar_left_bmb.addBuilder(new TextOutsideCircleButton.Builder().normalImageRes(image)
                            .normalText(text));
                    break;
                case 2:
                    boolean fullScreen = ServiceConfigManager.getInstanse().getIS_LOCKER_CARD_FULL_SCREEN();
                    image = fullScreen ? R.drawable.checked_btn : R.drawable.uncheck_btn;
                    action_bar_left_bmb.addBuilder(new TextOutsideCircleButton.Builder().normalImageRes(image)
                            .normalText(text));
                    break;
                case 3:
                    boolean showSwipe = ServiceConfigManager.getInstanse().getIS_LOCKER_SHOW_SWIPE_CARD();
                    image = showSwipe ? R.drawable.checked_btn : R.drawable.uncheck_btn;
                    action_bar_left_bmb.addBuilder(new TextOutsideCircleButton.Builder().normalImageRes(image)
                            .normalText(text));
                    break;
                case 4:
                    boolean showCardShadow = ServiceConfigManager.getInstanse().getIS_LOCKER_CARD_SHOW_CARD_SHADOW();
                    image = showCardShadow ? R.drawable.checked_btn : R.drawable.uncheck_btn;
                    action_bar_left_bmb.addBuilder(new TextOutsideCircleButton.Builder().normalImageRes(image)
                            .normalText(text));
                    break;
                case 5:
                    boolean canSwipe = ServiceConfigManager.getInstanse().getIS_LOCKER_IMG_CAN_SWIPE();
                    image = canSwipe ? R.drawable.checked_btn : R.drawable.uncheck_btn;
                    action_bar_left_bmb.addBuilder(new TextOutsideCircleButton.Builder().normalImageRes(image)
                            .normalText(text));
                    break;
                case 6:
                    boolean autoSwipe = ServiceConfigManager.getInstanse().getIS_LOCKER_IMG_AUTO_SWIPE();
                    image = autoSwipe ? R.drawable.checked_btn : R.drawable.uncheck_btn;
                    action_bar_left_bmb.addBuilder(new TextOutsideCircleButton.Builder().normalImageRes(image)
                            .normalText(text));
                    break;
                case 7:
                    boolean isKeep = ServiceConfigManager.getInstanse().getIS_KEEP_LOCKER_LAST_IMG();
                    image = isKeep ? R.drawable.checked_btn : R.drawable.uncheck_btn;
                    action_bar_left_bmb.addBuilder(new TextOutsideCircleButton.Builder().normalImageRes(image)
                            .normalText(text));
                    break;
                case 8:
                    image = R.drawable.delete_btn;
                    action_bar_left_bmb.addBuilder(new TextOutsideCircleButton.Builder().normalImageRes(image)
                            .normalText(text));
                    break;
                default:
                    action_bar_left_bmb.addBuilder(new TextOutsideCircleButton.Builder().normalImageRes(image)
                            .normalText(text));
                    break;
            }

        }
    }

    /**
     * Toggle cases 1 to 7 share one pattern: read the stored flag, store its inverse, apply the
     * new value to the view, then set both the tapped button's image and the builder's
     * normalImageRes, so buttons created later from that builder show the same state. Example for
     * case 2 with fullScreen true: the config becomes false, setFullScreen(false) runs and both
     * images become uncheck_btn.
     */
    private void doBoomClick(int index, BoomButton boomButton) {
        switch (index) {
            case 0: //大动画
                // Unlocks with the zoomout exit and keyguard dismissal.
                finishLockActivity(true, true);
                break;
            case 1: //自动切换背景壁纸/高斯
                boolean autoBlurBg = ServiceConfigManager.getInstanse().getIS_LOCKER_AUTO_BLUR_BG();
                // autoBlurBg holds the old value. If it was false, blur is being turned on and the
                // current background is blurred. If it was true, blur is turned off and the system
                // wallpaper replaces the background, not the random locker image.
                ServiceConfigManager.getInstanse().setIS_LOCKER_AUTO_BLUR_BG(autoBlurBg ? false : true);
                if (autoBlurBg == false) {
                    setGaoSiBg();
                } else setWallPaperBg();
                boomButton.getImage().setImageResource(autoBlurBg == false ?
                        R.drawable.checked_btn : R.drawable.uncheck_btn);
                ((TextOutsideCircleButton.Builder) action_bar_left_bmb.getBuilders().get(index))
                        .normalImageRes(autoBlurBg ? R.drawable.uncheck_btn : R.drawable.checked_btn);
                break;
            case 2: //卡片全屏显示
                boolean fullScreen = ServiceConfigManager.getInstanse().getIS_LOCKER_CARD_FULL_SCREEN();
                ServiceConfigManager.getInstanse().setIS_LOCKER_CARD_FULL_SCREEN(!fullScreen);
                scv_LockerCard.setFullScreen(fullScreen == true ? false : true);
                boomButton.getImage().setImageResource(fullScreen == false ?
                        R.drawable.checked_btn : R.drawable.uncheck_btn);
                ((TextOutsideCircleButton.Builder) action_bar_left_bmb.getBuilders().get(index))
                        .normalImageRes(fullScreen ? R.drawable.uncheck_btn : R.drawable.checked_btn);
                break;
            case 3: //显示滑动卡片
                boolean showSwipe = ServiceConfigManager.getInstanse().getIS_LOCKER_SHOW_SWIPE_CARD();
                ServiceConfigManager.getInstanse().setIS_LOCKER_SHOW_SWIPE_CARD(
                        showSwipe ? false : true);
                // The visibility follows the new value: an old true hides the cards and an old
                // false shows them.
                scv_LockerCard.setVisibility(showSwipe ? View.GONE : View.VISIBLE);
                boomButton.getImage().setImageResource(showSwipe == false ?
                        R.drawable.checked_btn : R.drawable.uncheck_btn);
                ((TextOutsideCircleButton.Builder) action_bar_left_bmb.getBuilders().get(index))
                        .normalImageRes(showSwipe ? R.drawable.uncheck_btn : R.drawable.checked_btn);
                break;
            case 4: //卡片阴影
                boolean showCardShadow = ServiceConfigManager.getInstanse().getIS_LOCKER_CARD_SHOW_CARD_SHADOW();
                ServiceConfigManager.getInstanse().setIS_LOCKER_CARD_SHOW_CARD_SHADOW(!showCardShadow);
                // A 20 dp step is restored when the shadow turns on, and 0 is set when it turns
                // off.
                scv_LockerCard.setyOffsetStep(showCardShadow == false ? DimenUtils.dp2px(HWApplication.getAppContext(), 20) : 0, true);
                boomButton.getImage().setImageResource(showCardShadow == false ?
                        R.drawable.checked_btn : R.drawable.uncheck_btn);
                ((TextOutsideCircleButton.Builder) action_bar_left_bmb.getBuilders().get(index))
                        .normalImageRes(showCardShadow ? R.drawable.uncheck_btn : R.drawable.checked_btn);
                break;
            case 5://允许滑动卡片
                boolean canSwipe = ServiceConfigManager.getInstanse().getIS_LOCKER_IMG_CAN_SWIPE();
                ServiceConfigManager.getInstanse().setIS_LOCKER_IMG_CAN_SWIPE(!canSwipe);
                // The card view gets the new value, the inverse of the stored one read above.
                scv_LockerCard.enableSwipe(canSwipe == true ? false : true);
                boomButton.getImage().setImageResource(canSwipe == false ?
                        R.drawable.checked_btn : R.drawable.uncheck_btn);
                ((TextOutsideCircleButton.Builder) action_bar_left_bmb.getBuilders().get(index))
                        .normalImageRes(canSwipe ? R.drawable.uncheck_btn : R.drawable.checked_btn);
                break;
            case 6://是否自动滑动卡片
                // Pending runs are removed first, so turning auto-swipe on never leaves two loops
                // queued. When swiping is disabled, the method returns after the toast with the
                // loop stopped and the stored flag unchanged.
                handler.removeCallbacks(autoSwipeRunnable);
                if (!ServiceConfigManager.getInstanse().getIS_LOCKER_IMG_CAN_SWIPE()) {
                    ToastUtils.toast("请先打开可以滑动的开关");
                    return;
                }

                boolean autoSwipe = ServiceConfigManager.getInstanse().getIS_LOCKER_IMG_AUTO_SWIPE();
                // The old value decides. If it was false, auto-swipe is being turned on and the
                // loop starts now. If it was true, the loop stays removed and swiping stops.
                if (!autoSwipe)
                    handler.post(autoSwipeRunnable);
                ServiceConfigManager.getInstanse().setIS_LOCKER_IMG_AUTO_SWIPE(!autoSwipe);
                boomButton.getImage().setImageResource(autoSwipe == false ?
                        R.drawable.checked_btn : R.drawable.uncheck_btn);
                ((TextOutsideCircleButton.Builder) action_bar_left_bmb.getBuilders().get(index))
                        .normalImageRes(autoSwipe ? R.drawable.uncheck_btn : R.drawable.checked_btn);
                break;
            case 7://保留最后一张卡片
                boolean isKeep = ServiceConfigManager.getInstanse().getIS_KEEP_LOCKER_LAST_IMG();
                ServiceConfigManager.getInstanse().setIS_KEEP_LOCKER_LAST_IMG(!isKeep);
                // The card view gets the new value so the keep-last-card setting applies at once.
                scv_LockerCard.retainLastCard(isKeep == true ? false : true);
                boomButton.getImage().setImageResource(isKeep == false ?
                        R.drawable.checked_btn : R.drawable.uncheck_btn);
                ((TextOutsideCircleButton.Builder) action_bar_left_bmb.getBuilders().get(index))
                        .normalImageRes(isKeep ? R.drawable.uncheck_btn : R.drawable.checked_btn);
                break;
            case 8: //退出开关
                // The locker function flag is cleared before finishing; keyguard dismissal is not
                // started on this path.
                ServiceConfigManager.getInstanse().setIS_OPEN_LOCKER_FUNCTION(false);
                finishLockActivity(true, false);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Stops the two-second loop so it no longer swipes cards on a destroyed activity.
        handler.removeCallbacks(autoSwipeRunnable);
        super.onDestroy();
    }

    @Subscriber
    public void onEvent(BaseEvent event) {
        // Any StartLockerEvent closes this activity unless its event id is 2; other BaseEvent
        // types are ignored.
        if (event instanceof StartLockerEvent) {
            if (event.getEventId() != 2) {
                finish();
            }
        }
    }

    /**
     * Replaces the root background with the wallpaper's fast drawable; on any exception the
     * background stays as it was and the trace is printed.
     */
    private void setWallPaperBg() {
        try {
            WallpaperManager manager = WallpaperManager.getInstance(this.getApplication().getApplicationContext());
            relel_root.setBackground(manager.getFastDrawable());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the current root background on the calling thread, then blurs a bitmap made from it
     * inside an ExecuteTask, passing 40 and true to getBlurBitmap. The result is posted back
     * through the application handler, because views must be changed on the main thread. If the
     * converted drawable is null, the background stays as it is.
     */
    private void setGaoSiBg() {
        try {
            final Drawable background = relel_root.getBackground();
            ExecuteTaskManager.getInstance().newExecuteTask(new ExecuteTask() {
                @Override
                public ExecuteTask doTask() {
                    Bitmap bitmap = ImageUtils.getBlurBitmap(ImageUtils.drawableToBitmap(background), 40, true);
                    Drawable drawable = ImageUtils.bitmapToDrawable(bitmap);
                    if (drawable != null) {
                        HWApplication.getInstance().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                relel_root.setBackground(drawable);
                            }
                        });
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the slide direction from the parity of a random number: 42 is even and slides LEFT, 17
     * is odd and slides RIGHT.
     */
    private void autoSwipeCard() {
        int random = RandomUtils.getRandomNum(0, 100);
        if (random % 2 == 0) {
            //向左滑动
            scv_LockerCard.slideCardOut(SwipeCardsView.SlideType.LEFT);
        } else {
            //向右滑动
            scv_LockerCard.slideCardOut(SwipeCardsView.SlideType.RIGHT);

        }
    }

    @Override
    public void onDataLoaded(ExecuteTask baseExecuteTask) {
        // Only GetLocalImageExecuteTask results are used; other task types are ignored.
        if (baseExecuteTask instanceof GetLocalImageExecuteTask) {
            GetLocalImageExecuteTask task = (GetLocalImageExecuteTask) baseExecuteTask;
            showSwipeCards(task.getListData());
        }
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * A null or empty list returns early, leaving the current cards, full-screen mode and
     * auto-swipe state unchanged. The first list creates and sets the adapter; later lists replace
     * its data and notify the view from position 0. Full-screen mode and auto-swipe are applied
     * after the cards exist, and the loop is posted here only when the stored auto-swipe flag is
     * true.
     */
    private void showSwipeCards(List<PhotoAlbum> listData) {
        if (listData == null || listData.isEmpty()) return;
        if (cardAdapter == null) {
            cardAdapter = new SwipeCardAdapter(listData, this);
            scv_LockerCard.setAdapter(cardAdapter);
        } else {
            cardAdapter.setData(listData);
            scv_LockerCard.notifyDatasetChanged(0);
        }

        boolean fullScreen = ServiceConfigManager.getInstanse().getIS_LOCKER_CARD_FULL_SCREEN();

        scv_LockerCard.setFullScreen(fullScreen);

        boolean autoSwipe = ServiceConfigManager.getInstanse().getIS_LOCKER_IMG_AUTO_SWIPE();
        if (autoSwipe)
            handler.post(autoSwipeRunnable);
    }

    @Override
    protected void onResume() {
        // Each resume restarts the clock and animations. On API 23 and up it also listens for a
        // fingerprint through FingerPrintListener.
        super.onResume();
        startAnim();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerPrintListener.getInstance().startFingerPrintListening(
                    new FingerprintManager.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int errorCode, CharSequence errString) {
                            // Errors and failed matches are only logged; the lock screen stays up.
                            LogUtils.i("onAuthenticationError" + "\t" + errorCode + "\t" + errString);
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            LogUtils.i("onAuthenticationFailed");
                        }

                        @Override
                        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                            // A recognised fingerprint unlocks without starting
                            // DismissKeyguardActivity. The overridePendingTransition call that
                            // follows sets zoomout as the exit animation after finishLockActivity
                            // has set none.
                            finishLockActivity(false, false);
                            overridePendingTransition(0, R.anim.zoomout);
                            LogUtils.i("onAuthenticationSucceeded" + "\t" + result);
                        }
                    }
            );
        }
    }

    @Override
    protected void onPause() {
        // Stops the clock timer, animations and fingerprint listening, all of which onResume
        // starts again.
        super.onPause();

        if (time_lock_time != null)
            time_lock_time.cancelTimer();
        stopAnim();
        FingerPrintListener.getInstance().cancelFingerprintListening();
    }


    /**
     * The isFinishing guard keeps a second unlock path, such as a back press after a completed
     * slide, from running finish, the transition and DismissKeyguardActivity again. hasAnim picks
     * zoomout or no exit animation, and neesCallDisMiss starts DismissKeyguardActivity after
     * finishing. Callers pass: slide and back (false, true), menu entry 0 (true, true), entry 8
     * (true, false), fingerprint (false, false).
     */
    public void finishLockActivity(boolean hasAnim, boolean neesCallDisMiss) {

        if (!isFinishing()) {
            finish();
            if (hasAnim) {
                overridePendingTransition(0, R.anim.zoomout);
            } else overridePendingTransition(0, 0);
            if (neesCallDisMiss) {
                DismissKeyguardActivity.startActivity(this);
            }
        }
    }

    /**
     * Has no null checks; it relies on onCreate having set all these fields before onResume calls
     * it.
     */
    private void startAnim() {
        time_lock_time.startTimer();
        lock_text.startGradientAnim();
        dotAnimator.start();

        if (isShouldShowAd) {
            advertAnimator.start();
        }

    }

    /**
     * Cancels both animators and clears view animations, checking each field for null first.
     */
    private void stopAnim() {
        if (lock_text != null) {
            lock_text.cancelGradientAnim();
        }

        if (dotAnimator != null)
            dotAnimator.cancel();
        if (view_LightDot != null)
            view_LightDot.clearAnimation();

        if (advertAnimator != null)
            advertAnimator.cancel();

        if (imgv_AdvertImage != null)
            imgv_AdvertImage.clearAnimation();
    }

    /**
     * Returns whatever CommonUtils.startActivity reports for the launch.
     */
    public static boolean startActivity(Context context) {
        Intent screenIntent = getIntent(context);
        return CommonUtils.startActivity(context, screenIntent);
    }

    private static Intent getIntent(Context context) {
        Intent screenIntent = new Intent();
        screenIntent.setClass(context, LockTwoActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity;
        // FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps the lock screen out of the recent apps list.
        screenIntent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK);
        screenIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        screenIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        return screenIntent;
    }

    /**
     * Back acts as an unlock without animation that also starts DismissKeyguardActivity, replacing
     * the default finish.
     */
    @Override
    public void onBackPressed() {
        finishLockActivity(false, true);
    }

    public static void setWindow(Window win) {
        WindowManager.LayoutParams winParams = win.getAttributes();
        // The translucent status flag is only requested above API 18; on older versions onCreate
        // adds a top margin to the advert image.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }

        win.setAttributes(winParams);

        View decorView = win.getDecorView();

        // Resets the system UI visibility flags to the visible state.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        // FLAG_SHOW_WHEN_LOCKED lets this window appear over the keyguard, and
        // FLAG_DISMISS_KEYGUARD asks the system to dismiss a non-secure keyguard.
        win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    /**
     * Creates the interstitial, starts its first load and attaches the listener. Only onAdClosed
     * adds behaviour: it requests the next ad, so a later showAd can find one loaded.
     */
    private void initInternalAd() {

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        requestNewInterstitial();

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

    public void requestNewInterstitial() {
        // A fresh AdRequest is built for each load and kept in adRequest.
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Shows the ad only if it has loaded; otherwise this chance is skipped and a new load starts
     * for the next vanished card.
     */
    public void showAd() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            requestNewInterstitial();
        }
    }

}
