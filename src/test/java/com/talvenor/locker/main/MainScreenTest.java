/*
 * Robolectric tests for the app's main screen (LockMainActivity) with its drawer, three tab pages
 * and calendar, plus the contact screen and the heart bubble screen and view. Each test builds its
 * own activity through main() or Robolectric and reads started intents from the application's
 * queue. Because Robolectric lays views out without drawing them, helpers draw into a ShadowCanvas
 * both to inspect what a view painted and to let scroll-driven motion advance. Touch is simulated
 * with ten-step drags, and time with main-looper idles, or real sleeps where the code reads the
 * wall clock.
 */
package com.talvenor.locker.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.minovex.library.base.DateUtil;
import com.talvenor.locker.PhoneTestRunner;
import com.talvenor.locker.R;
import com.talvenor.locker.activity.CameraActivity;
import com.talvenor.locker.activity.ContactUsActivity;
import com.talvenor.locker.activity.HeartBubbleActivity;
import com.talvenor.locker.activity.LockActivity;
import com.talvenor.locker.activity.LockMainActivity;
import com.talvenor.locker.activity.LockTwoActivity;
import com.talvenor.locker.base.constant.ServiceConfigManager;
import com.talvenor.locker.base.util.PackageUtils;
import com.talvenor.locker.base.widget.HeartBubbleView;
import com.talvenor.locker.manager.LockerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

@RunWith(PhoneTestRunner.class)
public class MainScreenTest {

    /**
     * Moves the main looper's clock forward by ms and runs every task due in that window.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Builds a new main screen through create, start and resume on each call, so tests never share
     * an instance.
     */
    private static LockMainActivity main() {
        return Robolectric.buildActivity(LockMainActivity.class).setup().get();
    }

    /**
     * Takes one intent off the application's queue, so starts from any activity are seen in order;
     * returns null once the queue is empty.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The 10 ms idle runs work the click posted before the caller checks its results.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(10);
    }

    private static void assertStarted(Class<?> cls) {
        Intent i = nextStarted();
        assertEquals(cls.getName(), i.getComponent().getClassName());
    }

    /**
     * The view must already be laid out with a nonzero size, since Bitmap.createBitmap rejects a
     * zero width or height. The returned shadow lists every text, circle and rounded rectangle the
     * view drew.
     */
    private static ShadowCanvas drawn(View v) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
        v.draw(canvas);
        return shadowOf(canvas);
    }

    /** Robolectric lays out but does not draw; drawing runs computeScroll, which moves the drawer and pager. */
    private static void settle(Activity a) {
        View root = a.getWindow().getDecorView();
        // Thirty rounds of 20 ms give 600 ms of clock, with a draw after each step so the scroll
        // moves on.
        for (int i = 0; i < 30; i++) {
            idle(20);
            drawn(root);
        }
    }

    /**
     * Ten moves 30 ms apart, each a tenth of the way; for example from 432 to 48 on a 480 px view
     * the x values step down by 38.4. The finger lifts 30 ms after the last move, and a second of
     * idling lets the view settle.
     */
    private static void drag(View v, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, toX, y, 0));
        idle(1000);
    }

    @Test
    public void mainScreenHasTitleAndThreeTabsThatSwitchPagesAndStoresToday() {
        LockMainActivity a = main();
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // The toolbar title is the app name with three leading spaces.
        assertEquals("   " + a.getString(R.string.appname), toolbar.getTitle().toString());
        SlidingTabLayout tabs = a.findViewById(R.id.id_tabs);
        ViewPager pager = a.findViewById(R.id.id_viewpager);
        assertEquals(3, tabs.getTabCount());
        int[] titles = {R.string.study, R.string.calendar, R.string.discover};
        for (int i = 0; i < 3; i++) {
            assertEquals(a.getString(titles[i]), tabs.getTitleView(i).getText().toString());
        }
        // a swipe to the left shows the next page and its tab is selected
        drag(pager, pager.getWidth() * 0.9f, pager.getWidth() * 0.1f);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getTitleView(1).isSelected());
        // A tab tap only starts the pager scrolling; settle draws the screen until it reaches page
        // 2.
        tabs.getTitleView(2).performClick();
        settle(a);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getTitleView(2).isSelected());
        assertFalse(tabs.getTitleView(1).isSelected());
        // Opening the main screen records today among the days the app was entered.
        assertTrue(LockerManager.getInstance().getAllEnterAppDays().contains(DateUtil.getTodayString()));
    }

    @Test
    public void drawerOpensOnToolbarTapAndItsRowsAct() {
        LockMainActivity a = main();
        DrawerLayout drawer = a.findViewById(R.id.id_drawerlayout);
        View nav = a.findViewById(R.id.main_navview);
        // Each of these three rows is opened from a fresh drawer: the toolbar tap opens it and
        // tapping the row closes it.
        for (int row : new int[]{R.id.ll_favorite, R.id.ll_awards, R.id.ll_reminde}) {
            a.findViewById(R.id.toolbar).performClick();
            settle(a);
            assertTrue(drawer.isDrawerOpen(nav));
            a.findViewById(row).performClick();
            settle(a);
            assertFalse(drawer.isDrawerOpen(nav));
        }
        // About shows the version label followed by the package version as a toast.
        click(a, R.id.ll_about);
        assertEquals(a.getString(R.string.version) + PackageUtils.getPkgVer(a, a.getPackageName()),
                ShadowToast.getTextOfLatestToast());
        click(a, R.id.ll_rateus);
        Intent market = nextStarted();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // Rate us opens a market details URI built from the package name.
        assertEquals("market://details?id=" + a.getPackageName(), market.getDataString());
        click(a, R.id.ll_shareapp);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps a send intent carrying the share text inside a chooser.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(a.getString(R.string.share_app_txt), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateUsWithoutStoreShowsToast() {
        LockMainActivity a = main();
        // With checkActivities on, Robolectric throws when no activity resolves an intent, so the
        // market intent fails as on a phone without a store.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(a, R.id.ll_rateus);
        assertNull(nextStarted());
        assertEquals("Couldn't launch the market !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesOnlyOnSecondPressWithin500ms() throws InterruptedException {
        LockMainActivity a = main();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed and only shows the press-again toast.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(a.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        // the screen reads the wall clock, so real time has to pass
        Thread.sleep(600);
        // This press comes more than 500 ms after the first, so it counts as a new first press: a
        // second toast and no exit.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(a.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        // Pressed straight after, the third press falls inside the window and closes the screen.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void studyCardsOpenLockStylesAndSwitchFlipsLockerFunction() {
        ServiceConfigManager config = ServiceConfigManager.getInstanse();
        // The locker starts off so the switch's first state is known.
        config.setIS_OPEN_LOCKER_FUNCTION(false);
        LockMainActivity a = main();
        // Each pair is a view id and the lock type it should store; the card and its caption both
        // open the same style, type 1 with LockActivity and type 2 with LockTwoActivity.
        int[][] cards = {{R.id.card_LockOne, 1}, {R.id.txt_LockOne, 1}, {R.id.card_LockTwo, 2}, {R.id.txt_LockTwo, 2}};
        for (int[] card : cards) {
            click(a, card[0]);
            assertStarted(card[1] == 1 ? LockActivity.class : LockTwoActivity.class);
            assertEquals(card[1], config.getLOCKER_OPEN_TYPE());
        }
        View sw = a.findViewById(R.id.csb_settingBtn);
        assertSwitch(sw, false);
        for (boolean on : new boolean[]{true, false}) {
            sw.performClick();
            // 500 ms lets the switch's thumb animation finish before it is drawn.
            idle(500);
            assertEquals(on, config.getIS_OPEN_LOCKER_FUNCTION());
            assertSwitch(sw, on);
        }
    }

    /** On: green track, thumb on the right. Off: grey track, thumb on the left. */
    private static void assertSwitch(View sw, boolean on) {
        ShadowCanvas c = drawn(sw);
        // The first rounded rectangle drawn is the track, checked by colour.
        assertEquals(on ? 0xFF2EBB50 : 0xFFBDBDBD, c.getDrawnRoundRect(0).paint.getColor());
        // The first circle drawn is the thumb; its centre right of the middle means on.
        assertEquals(on, c.getDrawnCircle(0).centerX > sw.getWidth() / 2f);
    }

    @Test
    public void calendarShowsMonthTitleEntryDotsAndStudyMinutes() {
        LockMainActivity a = main();
        TextView title = a.findViewById(R.id.calendar_title);
        View calendar = a.findViewById(R.id.study_calendar);
        SimpleDateFormat format = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
        Calendar month = Calendar.getInstance();
        int today = month.get(Calendar.DAY_OF_MONTH);
        // The title is the month and year in the default locale, upper-cased, for example "MAR
        // 2024".
        assertEquals(format.format(month.getTime()).toUpperCase(), title.getText().toString());
        assertTrue(hasGreenDotUnder(calendar, today));
        int[] steps = {R.id.calendar_next, R.id.calendar_pre, R.id.calendar_pre};
        // Next, back, back ends one month before the current one, which does not hold today's dot.
        int[] offsets = {1, -1, -1};
        for (int i = 0; i < steps.length; i++) {
            click(a, steps[i]);
            month.add(Calendar.MONTH, offsets[i]);
            assertEquals(format.format(month.getTime()).toUpperCase(), title.getText().toString());
        }
        assertFalse(hasGreenDotUnder(calendar, today));
        // a swipe to the left shows the next month, which holds today
        drag(calendar, calendar.getWidth() * 0.8f, calendar.getWidth() * 0.2f);
        month.add(Calendar.MONTH, 1);
        assertEquals(format.format(month.getTime()).toUpperCase(), title.getText().toString());
        assertTrue(hasGreenDotUnder(calendar, today));
        TextView minutes = a.findViewById(R.id.study_times);
        // The study page shows the total minutes kept by LockerManager.
        assertEquals(String.valueOf(LockerManager.getInstance().getStudyTotalMins()), minutes.getText().toString());
    }

    /**
     * Looks for a day number drawn on the calendar and a green circle centred within 1 px of the
     * text's x and below it. Every drawn copy of the number is tried, and the first match returns
     * true.
     */
    private static boolean hasGreenDotUnder(View calendar, int day) {
        ShadowCanvas c = drawn(calendar);
        for (int i = 0; i < c.getTextHistoryCount(); i++) {
            ShadowCanvas.TextHistoryEvent text = c.getDrawnTextEvent(i);
            if (!text.text.equals(String.valueOf(day))) continue;
            for (int j = 0; j < c.getCirclePaintHistoryCount(); j++) {
                ShadowCanvas.CirclePaintHistoryEvent dot = c.getDrawnCircle(j);
                if (Math.abs(dot.centerX - text.x) < 1 && dot.centerY > text.y
                        && dot.paint.getColor() == Color.parseColor("#2EBB50")) return true;
            }
        }
        return false;
    }

    @Test
    public void discoverButtonsOpenCameraMailAndContactUs() {
        LockMainActivity a = main();
        click(a, R.id.btn_camera);
        // Both the camera button and the image button open CameraActivity.
        assertStarted(CameraActivity.class);
        click(a, R.id.btn_select_image);
        assertStarted(CameraActivity.class);
        click(a, R.id.btn_send_feedback);
        // With no app to handle mail nothing starts and a line is logged under the feedback tag.
        assertNull(nextStarted());
        assertEquals("No email client is installed", ShadowLog.getLogsForTag("feedback").get(0).msg);
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "mail.app";
        mail.activityInfo.name = "mail.app.Compose";
        // Registering an app for a mailto view intent gives the feedback button something to
        // resolve.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:mailcheck@mail.example")), mail);
        click(a, R.id.btn_send_feedback);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mailIntent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The feedback button now starts a chooser whose wrapped intent uses a mailto URI.
        assertEquals("mailto", mailIntent.getData().getScheme());
        click(a, R.id.btn_contact_us);
        assertStarted(ContactUsActivity.class);
    }

    @Test
    public void contactUsCopiesAccountsAndTitleBackCloses() {
        ContactUsActivity c = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        ClipboardManager clipboard = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
        c.findViewById(R.id.imgv_qq).performClick();
        // A tap on the first icon copies its account text and shows a toast.
        assertEquals("123456789", clipboard.getText().toString());
        assertEquals("已复制QQ到剪贴板", ShadowToast.getTextOfLatestToast());
        c.findViewById(R.id.imgv_wechat).performLongClick();
        assertEquals("example_wechat", clipboard.getText().toString());
        // The clipboard is cleared so the next check proves the third icon copied on its own.
        clipboard.setText("");
        c.findViewById(R.id.imgv_official).performLongClick();
        // The third icon copies the same text as the second.
        assertEquals("example_wechat", clipboard.getText().toString());
        assertEquals("已复制微信公众号到剪贴板", ShadowToast.getTextOfLatestToast());
        // The left title button closes the screen.
        c.findViewById(R.id.btn_LeftInfo).performClick();
        assertTrue(c.isFinishing());
    }

    @Test
    public void heartBubblesCloseOnTapOrAfterDelayButNotOnBack() {
        // one animation frame per idle, so the clock moves only as far as each idle says
        ShadowChoreographer.setPaused(true);
        HeartBubbleActivity timed = Robolectric.buildActivity(HeartBubbleActivity.class).setup().get();
        // A full back press, down and up, does not close the bubble screen.
        timed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        timed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // at least 20 bubbles: no close before 4 s; at most 100: closed after 12 s and the 1 s fade
        idle(3900);
        assertFalse(timed.isFinishing());
        // Ten more seconds bring the total to 13.9 s, past the latest close.
        for (int i = 0; i < 10; i++) idle(1000);
        assertTrue(timed.isFinishing());

        HeartBubbleActivity tapped = Robolectric.buildActivity(HeartBubbleActivity.class).setup().get();
        View bubbles = tapped.findViewById(R.id.hbv_Heart);
        bubbles.performClick();
        // Two steps of 300 ms give the fade frames to start; after 600 ms the view is partly faded
        // but the screen is still open.
        idle(300);
        idle(300);
        assertTrue(bubbles.getAlpha() < 1f);
        assertFalse(tapped.isFinishing());
        // By 1400 ms after the tap the fade has ended and the screen has closed.
        idle(800);
        assertTrue(tapped.isFinishing());
    }

    @Test
    public void bubblesRiseFromTheBottomAndFadeUntilGone() {
        ShadowChoreographer.setPaused(true);
        HeartBubbleView view = new HeartBubbleView(RuntimeEnvironment.getApplication());
        // The view is laid out as 200 by 400 px by hand, since it is not attached to a window.
        view.layout(0, 0, 200, 400);
        ColorDrawable bubble = new ColorDrawable(Color.RED);
        // Every bubble uses this one drawable, so its bounds and alpha show the last bubble drawn.
        view.setDrawableList(Collections.singletonList(bubble));
        // fewer than ten bubbles all leave at once and fly for 2 s
        view.startAnimation(200, 300, 5);
        idle(100);
        view.draw(new Canvas(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888)));
        int bottom = bubble.getBounds().bottom, alpha = bubble.getAlpha();
        // 100 ms in, the bubble is still near the bottom edge of the 400 px view.
        assertTrue(bottom > 370);
        idle(1000);
        view.draw(new Canvas(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888)));
        // After another second it has risen more than 100 px and faded.
        assertTrue(bubble.getBounds().bottom < bottom - 100);
        assertTrue(bubble.getAlpha() < alpha);
        idle(1000);
        bubble.setBounds(0, 0, 0, 0);
        view.draw(new Canvas(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888)));
        // After 2.1 s the draw no longer sets the drawable's bounds, so the zeroed bounds stay and
        // no bubble is left.
        assertEquals(0, bubble.getBounds().bottom);
    }
}
