/*
 * Robolectric tests for the card-style lock screen (LockTwoActivity) and the full-size photo
 * viewer it opens. setUp resets the shared ServiceConfigManager flags to known values and fills a
 * fake media store with four photos. open() builds the activity and waits until the SwipeCardsView
 * has cards. Helpers then send touch sequences, open the boom menu and click its panel buttons,
 * reading back both the icon and the stored flag. The tests cover the clock text, swiping and
 * tapping cards, settings read at launch, each menu item, the unlock paths, and the viewer's page
 * counter.
 */
package com.talvenor.locker.locktwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrerio.swipecard.SwipeCardsView;
import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.talvenor.locker.PhoneTestRunner;
import com.talvenor.locker.R;
import com.talvenor.locker.TestMediaStore;
import com.talvenor.locker.activity.DismissKeyguardActivity;
import com.talvenor.locker.activity.LockTwoActivity;
import com.talvenor.locker.activity.LockerLargeImageActivity;
import com.talvenor.locker.base.constant.ServiceConfigManager;
import com.talvenor.locker.bean.normal.PhotoAlbum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

@RunWith(PhoneTestRunner.class)
public class LockTwoTest {

    /**
     * Tests set flags on it before open() to check launch-time behaviour, and read it after menu
     * clicks to check what was stored.
     */
    private ServiceConfigManager cfg;
    /**
     * Kept so a test can drive the activity through pause, stop and destroy; each open() call
     * replaces it.
     */
    private ActivityController<LockTwoActivity> controller;
    private LockTwoActivity activity;
    /**
     * The photo card stack; each child is one card.
     */
    private SwipeCardsView cards;

    @Before
    public void setUp() {
        // The settings singleton outlives each test's application: start from the defaults.
        cfg = ServiceConfigManager.getInstanse();
        cfg.setIS_OPEN_LOCKER_FUNCTION(true);
        cfg.setIS_LOCKER_AUTO_BLUR_BG(false);
        cfg.setIS_LOCKER_CARD_FULL_SCREEN(false);
        cfg.setIS_LOCKER_SHOW_SWIPE_CARD(true);
        cfg.setIS_LOCKER_CARD_SHOW_CARD_SHADOW(true);
        cfg.setIS_LOCKER_IMG_CAN_SWIPE(true);
        cfg.setIS_LOCKER_IMG_AUTO_SWIPE(false);
        cfg.setIS_KEEP_LOCKER_LAST_IMG(false);
        // Photos are added after the store is installed and before any open(), so the activity
        // finds them when it loads its cards.
        TestMediaStore.install();
        // Three photos over 200000 bytes become cards; one of exactly 200000 bytes does not.
        TestMediaStore.addImage("/sdcard/DCIM/a.jpg", 300000);
        TestMediaStore.addImage("/sdcard/DCIM/b.jpg", 250000);
        TestMediaStore.addImage("/sdcard/DCIM/c.jpg", 200001);
        TestMediaStore.addImage("/sdcard/DCIM/small.jpg", 200000);
    }

    /**
     * Polls the condition, sleeping 10 ms of real time each round so background work can run, then
     * runs the main-looper tasks that work posted. It fails once i passes 1000, that is after 1001
     * rounds or roughly 10 s.
     */
    private static void await(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; !cond.getAsBoolean(); i++) {
            if (i > 1000) fail("timed out");
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task that falls due in that
     * window, including animation frames.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * setup() runs the activity through create, start and resume. The cards fill in only after the
     * photos load, so it waits for the first child, then idles 50 ms for layout. Each call builds
     * a new activity and replaces controller, activity and cards.
     */
    private void open() throws InterruptedException {
        controller = Robolectric.buildActivity(LockTwoActivity.class).setup();
        activity = controller.get();
        cards = activity.findViewById(R.id.scv_LockerCardw);
        await(() -> cards.getChildCount() > 0);
        idle(50);
    }

    /**
     * Children added later draw above earlier ones, so the last child is the card on top.
     */
    private View top() {
        return cards.getChildAt(cards.getChildCount() - 1);
    }

    /**
     * The image view's tag holds the card's Integer position, so two different values mean the top
     * card changed.
     */
    private int topPosition() {
        return (Integer) top().findViewById(R.id.image).getTag();
    }

    /**
     * Counts only VISIBLE children; a card that has been slid out but not removed does not count.
     */
    private int visibleCards() {
        int n = 0;
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getChildAt(i).getVisibility() == View.VISIBLE) n++;
        }
        return n;
    }

    /** A finger put down in the middle of the view, moved by dx and lifted. */
    private static void drag(View v, float dx) {
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger moves half-way and then the full distance, with events 50 ms apart; with dx
        // of 0 the sequence is a plain tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x + dx, y, 0));
        // Half a second lets a swiped card fly out or a short drag spring back before the caller
        // checks positions.
        idle(500);
    }

    /** Opens the boom menu and returns its panel button for item i. */
    private BoomButton boom(int i) {
        // The button on the left of the action bar opens the menu; its panel buttons are found by
        // walking the whole window.
        activity.findViewById(R.id.action_bar_left_bmb).performClick();
        List<BoomButton> buttons = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), buttons);
        // Nine items, used by index in the tests: 0 unlocks, 1 blur, 2 full-screen card, 3 show
        // cards, 4 card shadow, 5 swiping, 6 auto-swipe, 7 keep last card, 8 turns the locker off.
        assertEquals(9, buttons.size());
        return buttons.get(i);
    }

    /**
     * Depth-first walk that adds buttons in view-tree order and does not look inside a BoomButton;
     * the tests' indexes assume this order matches the menu's item order.
     */
    private static void collect(View v, List<BoomButton> out) {
        if (v instanceof BoomButton) out.add((BoomButton) v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * The shadow records which drawable resource the icon came from, so checked_btn or uncheck_btn
     * tells the item's state.
     */
    private static int icon(BoomButton b) {
        return shadowOf(b.getImage().getDrawable()).getCreatedFromResId();
    }

    /** Clicks item i and checks that its icon and stored flag flipped to the given state. */
    private void flip(int i, boolean on, BooleanSupplier stored) {
        BoomButton b = boom(i);
        // With on true the icon must read unchecked before the click and checked after it, and the
        // stored flag must be true; with on false everything is the other way round.
        assertEquals(on ? R.drawable.uncheck_btn : R.drawable.checked_btn, icon(b));
        b.performClick();
        assertEquals(on ? R.drawable.checked_btn : R.drawable.uncheck_btn, icon(b));
        assertEquals(on, stored.getAsBoolean());
        // An empty search after the click means the panel has closed itself.
        List<BoomButton> left = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), left);
        assertTrue("panel closed", left.isEmpty());
    }

    /**
     * Makes KeyguardManager report restricted input mode, as when a keyguard is up; the slide and
     * back unlocks then start DismissKeyguardActivity.
     */
    private static void keyguardOn() {
        KeyguardManager km = (KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(km).setinRestrictedInputMode(true);
    }

    @Test
    public void showsTimeDateWeekdayAndAmPm() throws Exception {
        open();
        Date now = new Date(System.currentTimeMillis());
        // The time view is checked against a 24-hour HH:mm string; at 10:00:05, for example,
        // "09:59" is still accepted.
        SimpleDateFormat clock = new SimpleDateFormat("HH:mm", Locale.US);
        String time = ((TextView) activity.findViewById(R.id.time_lock_time)).getText().toString();
        // The clock may have ticked over a minute since its last update.
        assertTrue(time, time.equals(clock.format(now)) || time.equals(clock.format(new Date(now.getTime() - 60000))));
        // The date, weekday and AM/PM views are each compared with the US-locale format of the
        // same instant.
        assertEquals(new SimpleDateFormat("MMMM d", Locale.US).format(now),
                ((TextView) activity.findViewById(R.id.txtv_DateTime)).getText().toString());
        assertEquals(new SimpleDateFormat("EEEE", Locale.US).format(now),
                ((TextView) activity.findViewById(R.id.txtv_WeekDays)).getText().toString());
        assertEquals(new SimpleDateFormat("a", Locale.US).format(now),
                ((TextView) activity.findViewById(R.id.txtv_Afternoon)).getText().toString());
    }

    @Test
    public void photoCardsSwipeOutAndOpenTheLargeImage() throws Exception {
        open();
        // Only the three photos above the size limit become cards, so three are visible.
        assertEquals(3, visibleCards());
        // A tap on the top card opens its photo over the lock screen.
        drag(cards, 0);
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertEquals(LockerLargeImageActivity.class.getName(), first.getComponent().getClassName());
        // The ListData extra carries a list of PhotoAlbum; its first entry is the photo of the
        // tapped card.
        String firstPath = ((List<PhotoAlbum>) first.getSerializableExtra("ListData")).get(0).getImgPath();

        int before = topPosition();
        // A leftward drag of half the card view's width swipes the top card out, which shows a
        // card with another position and leaves two visible.
        drag(cards, -cards.getWidth() / 2f);
        assertNotEquals(before, topPosition());
        assertEquals(2, visibleCards());
        // The same tap now opens the new top card, so a different path shows the next photo was
        // sent.
        drag(cards, 0);
        String secondPath = ((List<PhotoAlbum>) shadowOf(activity).getNextStartedActivity()
                .getSerializableExtra("ListData")).get(0).getImgPath();
        assertNotEquals(firstPath, secondPath);
        // A long press opens the photo once, not again when the finger lifts.
        long t = SystemClock.uptimeMillis();
        float x = cards.getWidth() / 2f, y = cards.getHeight() / 2f;
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding the finger down for 1000 ms, past the platform's long-press timeout, triggers
        // the long press before the finger lifts.
        idle(1000);
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0));
        idle(50);
        // Exactly one start is queued: the first read finds it and the second finds nothing.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A short drag springs back; slid out, the last cards go too when the last is not kept.
        drag(cards, 20);
        // A 20 px drag is too short to throw the card, so two cards are still visible.
        assertEquals(2, visibleCards());
        // slideCardOut throws the top card out in code; 500 ms after each throw lets it finish.
        for (int i = 0; i < 2; i++) {
            cards.slideCardOut(SwipeCardsView.SlideType.RIGHT);
            idle(500);
        }
        assertEquals(0, visibleCards());
    }

    @Test
    public void storedSettingsApplyWhenTheScreenOpens() throws Exception {
        // Flags are set before open() so the activity reads them while it is created.
        cfg.setIS_LOCKER_IMG_AUTO_SWIPE(true);
        cfg.setIS_KEEP_LOCKER_LAST_IMG(true);
        cfg.setIS_LOCKER_CARD_FULL_SCREEN(true);
        cfg.setIS_LOCKER_CARD_SHOW_CARD_SHADOW(false);
        open();
        // In full-screen mode the top card is as wide as the card view.
        assertEquals(cards.getWidth(), top().getWidth());
        // With the shadow off the card below is not moved down.
        assertEquals(0f, cards.getChildAt(cards.getChildCount() - 2).getTranslationY(), 0f);
        // Auto-swipe takes the cards without a touch, up to the kept last one.
        idle(6500);
        // At one card every 2 s, 6.5 s would be enough to take all three; keep-last stops the
        // count at one.
        assertEquals(1, visibleCards());
        // Once the locker is destroyed, auto-swipe stops: nothing is left waiting on the main thread.
        controller.pause().stop().destroy();
        idle(4500);
        // A zero next-task time means the main looper has no task queued, so no swipe timer is
        // left behind.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void boomMenuFlipsAppliesAndStoresEachSetting() throws Exception {
        open();
        View root = activity.findViewById(R.id.relel_root);
        Drawable bg = root.getBackground();
        flip(1, true, cfg::getIS_LOCKER_AUTO_BLUR_BG);
        // The blurred background is set some time after the click, so the test waits for the
        // drawable to change.
        await(() -> root.getBackground() != bg);
        // Turned off, the blur gives way to the phone's wallpaper.
        flip(1, false, cfg::getIS_LOCKER_AUTO_BLUR_BG);
        assertEquals(com.android.internal.R.drawable.default_wallpaper, shadowOf(root.getBackground()).getCreatedFromResId());

        // Item 2 widens the cards; 50 ms lets the new size be laid out.
        flip(2, true, cfg::getIS_LOCKER_CARD_FULL_SCREEN);
        idle(50);
        assertEquals(cards.getWidth(), top().getWidth());
        // The builder keeps the new state for the next opening of the menu; a tap beside closes it.
        BoomButton shown = boom(2);
        assertEquals(R.drawable.checked_btn, icon(shown));
        ((View) shown.getParent().getParent()).performClick();

        // While the shadow is on, the card below the top one sits lower than its resting place.
        View lower = cards.getChildAt(cards.getChildCount() - 2);
        assertTrue(lower.getTranslationY() > 0);
        flip(4, false, cfg::getIS_LOCKER_CARD_SHOW_CARD_SHADOW);
        idle(50);
        assertEquals(0f, lower.getTranslationY(), 0f);

        // With swiping off the same half-width drag leaves the top card in place.
        flip(5, false, cfg::getIS_LOCKER_IMG_CAN_SWIPE);
        int before = topPosition();
        drag(cards, -cards.getWidth() / 2f);
        assertEquals(before, topPosition());
        // Auto-swipe is refused while swiping is off.
        boom(6).performClick();
        assertEquals("请先打开可以滑动的开关", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the stored flag off.
        assertFalse(cfg.getIS_LOCKER_IMG_AUTO_SWIPE());
        flip(5, true, cfg::getIS_LOCKER_IMG_CAN_SWIPE);

        // Auto-swipe takes a card at once and then one every 2 s.
        flip(6, true, cfg::getIS_LOCKER_IMG_AUTO_SWIPE);
        // Tracing the 2 s period: at 400 ms the immediate swipe has taken one card (two left), at
        // 1400 ms nothing more, at 2400 ms the second swipe leaves one.
        idle(400);
        assertEquals(2, visibleCards());
        idle(1000);
        assertEquals(2, visibleCards());
        idle(1000);
        assertEquals(1, visibleCards());
        // With keep-last on, the next 2 s tick falls inside the 2500 ms and still leaves the one
        // card.
        flip(7, true, cfg::getIS_KEEP_LOCKER_LAST_IMG);
        idle(2500);
        assertEquals(1, visibleCards());

        // Item 3 off hides the whole card view rather than single cards.
        flip(3, false, cfg::getIS_LOCKER_SHOW_SWIPE_CARD);
        assertEquals(View.GONE, cards.getVisibility());

        // The last item turns the locker function off and closes the lock screen.
        boom(8).performClick();
        assertFalse(cfg.getIS_OPEN_LOCKER_FUNCTION());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void slideBackAndBigAnimationItemUnlock() throws Exception {
        keyguardOn();
        open();
        View strip = activity.findViewById(R.id.slide_bottom_ll);
        View container = activity.findViewById(R.id.scv_SlideView);
        // A drag of a fifth of the width is not enough: the slide view returns to zero and the
        // screen stays open.
        drag(strip, container.getWidth() / 5f);
        assertEquals(0f, container.getTranslationX(), 0f);
        assertFalse(activity.isFinishing());
        // Half the width unlocks: the activity finishes and, with the keyguard on, starts
        // DismissKeyguardActivity.
        drag(strip, container.getWidth() / 2f);
        assertTrue(activity.isFinishing());
        assertEquals(DismissKeyguardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Each open() builds a fresh activity, so the back-press check starts from a screen that
        // is not finishing.
        open();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(DismissKeyguardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        open();
        // Menu item 0 unlocks with the zoomout exit animation instead of the slide.
        boom(0).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.zoomout, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void fingerprintAndPopupExitUnlock() throws Exception {
        FingerprintManager fm = (FingerprintManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager finger = Shadow.extract(fm);
        // With hardware present and one enrolled fingerprint the screen can listen for a finger
        // when it opens.
        finger.setIsHardwareDetected(true);
        finger.setDefaultFingerprints(1);
        open();
        // A matched finger unlocks with the zoomout exit animation, like menu item 0.
        finger.authenticationSucceeds();
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.zoomout, shadowOf(activity).getPendingTransitionExitAnimationResourceId());

        open();
        // The settings icon shows a popup window; its exit row turns the locker off and closes the
        // screen.
        activity.findViewById(R.id.imgv_Setting).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.layout_exit).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(cfg.getIS_OPEN_LOCKER_FUNCTION());
    }

    @Test
    public void largeImageShowsGivenPhotosWithCounter() throws Exception {
        // Two small blue PNGs are written to temporary files so the viewer has real images to
        // decode.
        ArrayList<PhotoAlbum> list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
            File file = File.createTempFile("photo", ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            PhotoAlbum album = new PhotoAlbum();
            album.setImgPath(file.getAbsolutePath());
            list.add(album);
        }
        Intent intent = LockerLargeImageActivity.getIntent(RuntimeEnvironment.getApplication());
        // Position is zero-based: position 1 of two photos shows "2/2", the position plus one over
        // the list size.
        intent.putExtra("ListData", list).putExtra("Position", 1);
        LockerLargeImageActivity large = Robolectric.buildActivity(LockerLargeImageActivity.class, intent).setup().get();
        TextView counter = large.findViewById(R.id.id_txtv_pagePosition);
        ViewPager pager = large.findViewById(R.id.id_vp_largeImage);
        assertEquals("2/2", counter.getText().toString());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The window flag lets the viewer appear over the lock screen.
        assertTrue((large.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        // Turning to page 0 updates the counter to "1/2".
        pager.setCurrentItem(0);
        assertEquals("1/2", counter.getText().toString());
    }
}
