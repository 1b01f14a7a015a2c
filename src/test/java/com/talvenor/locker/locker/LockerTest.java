/*
 * Tests of the lock-screen feature: CoreService opening the lock screen chosen by the stored
 * setting when the screen goes off, NotificationService's foreground notification, LockActivity's
 * pages, broadcasts, gestures and settings popup, and settings read and written through
 * CommonConfigProvider. The services are built from the very intents the application started at
 * launch, which startedIntent looks up. ServiceConfigManager is a singleton shared by all tests,
 * so setUp and tearDown both turn the locker on with style 0. Only a LockActivity opened through
 * openLockOne is kept in lock, and tearDown destroys it.
 */
package com.talvenor.locker.locker;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvenor.locker.R;
import com.talvenor.locker.activity.LockActivity;
import com.talvenor.locker.activity.LockThreeActivity;
import com.talvenor.locker.activity.LockTwoActivity;
import com.talvenor.locker.base.constant.CommonConfigProvider;
import com.talvenor.locker.base.constant.ServiceConfigManager;
import com.talvenor.locker.base.service.CoreService;
import com.talvenor.locker.base.service.NotificationService;
import com.talvenor.locker.burst.BurstParticleSystem;
import com.talvenor.locker.fragment.LockDevotionFragment;
import com.talvenor.locker.fragment.LockMainFragment;
import com.talvenor.locker.fragment.LockWallPaperFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.talvenor.locker.PhoneTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(PhoneTestRunner.class)
public class LockerTest {

    private Application app;
    private ServiceConfigManager config;
    /**
     * Set only by openLockOne and null otherwise; mainFragment reads it.
     */
    private ActivityController<LockActivity> lock;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        config = ServiceConfigManager.getInstanse();
        config.setIS_OPEN_LOCKER_FUNCTION(true);
        config.setLOCKER_OPEN_TYPE(0);
    }

    @After
    public void tearDown() {
        // The settings singleton outlives each test's application: leave the defaults behind.
        config.setIS_OPEN_LOCKER_FUNCTION(true);
        config.setLOCKER_OPEN_TYPE(0);
        if (lock != null) lock.pause().stop().destroy();
    }

    /** The service intent HWApplication sent at start-up. */
    private Intent startedIntent(Class<?> service) {
        // Matches on the component's class name and fails the test if the application never
        // started that service.
        for (Intent i : shadowOf(app).getAllStartedServices()) {
            if (service.getName().equals(i.getComponent().getClassName())) return i;
        }
        throw new AssertionError(service.getSimpleName() + " was not started by HWApplication");
    }

    private ServiceController<CoreService> startCoreService() {
        // Runs onCreate and then onStartCommand with the application's own intent, flags 0 and
        // start id 1.
        return Robolectric.buildService(CoreService.class, startedIntent(CoreService.class)).create().startCommand(0, 1);
    }

    private Intent screenOff() {
        // Clearing first makes the return value only the activity started by this screen-off, or
        // null when none was started.
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The broadcast is delivered on the main looper, so the looper is drained before reading
        // what was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private LockActivity openLockOne() {
        // The controller is kept so that tearDown can destroy it and mainFragment can find the
        // fragment.
        lock = Robolectric.buildActivity(LockActivity.class).setup();
        return lock.get();
    }

    private LockMainFragment mainFragment() {
        for (Fragment f : lock.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof LockMainFragment) return (LockMainFragment) f;
        }
        throw new AssertionError("no LockMainFragment");
    }

    private static void drag(View v, float dy, boolean release) {
        // Down at (50, 400), a move to y 400 + dy 10 ms later, and an up at that point 20 ms later
        // only when release is true; negative dy moves up, so dy -50 ends at y 350.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 400 + dy, 0));
        if (release) v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 400 + dy, 0));
    }

    // Screen off opens the stored style; nothing while the locker is off.
    @Test
    public void screenOffOpensTheStoredStyleOnlyWhileTheLockerIsOn() {
        startCoreService();
        // Styles 0 and 1 both map to LockActivity, while 2 and 3 map to the other two screens.
        Class<?>[] expected = {LockActivity.class, LockActivity.class, LockTwoActivity.class, LockThreeActivity.class};
        for (int type = 0; type < expected.length; type++) {
            config.setLOCKER_OPEN_TYPE(type);
            Intent opened = screenOff();
            assertNotNull("style " + type, opened);
            assertEquals(expected[type].getName(), opened.getComponent().getClassName());
            // The activity is started from a service's receiver, outside any activity, so Android
            // requires FLAG_ACTIVITY_NEW_TASK.
            assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        config.setIS_OPEN_LOCKER_FUNCTION(false);
        assertNull(screenOff());
    }

    @Test
    public void openingAnotherStyleClosesTheOpenLockScreen() {
        startCoreService();
        // Style 1 reopens the same kind of screen and leaves it open, while style 2 must close it
        // while opening another.
        LockActivity activity = openLockOne();
        config.setLOCKER_OPEN_TYPE(1);
        screenOff();
        assertFalse(activity.isFinishing());
        config.setLOCKER_OPEN_TYPE(2);
        screenOff();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void destroyedCoreServiceStopsListening() {
        // A destroyed service must no longer react to screen-off.
        startCoreService().destroy();
        assertNull(screenOff());
    }

    @Test
    public void notificationServiceKeepsAnOngoingNotificationNamingTheApp() {
        // Only onCreate runs here, and that alone must leave an ongoing foreground notification
        // titled with the app name.
        NotificationService service = Robolectric.buildService(NotificationService.class,
                startedIntent(NotificationService.class)).create().get();
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertNotNull(n);
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(app.getString(R.string.appname), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    // Three pages, opening on the middle one; back does not leave.
    @Test
    public void lockScreenOneOpensOnTheMiddleOfThreePagesAndKeepsTheBackKey() {
        LockActivity activity = openLockOne();
        ViewPager pager = activity.findViewById(R.id.main_view_pager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(3, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof LockWallPaperFragment);
        assertTrue(adapter.getItem(2) instanceof LockDevotionFragment);
        // The pager starts on page 1, the middle of three, and that fragment is resumed.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(adapter.getItem(1).isResumed());

        // A full back press, down then up, must leave the lock screen open.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
    }

    // Time, date, battery and charge panel follow their broadcasts.
    @Test
    public void lockPageFollowsTimeBatteryAndPowerBroadcasts() {
        LockActivity activity = openLockOne();
        TextView time = activity.findViewById(R.id.tv_lock_time);
        TextView date = activity.findViewById(R.id.tv_lock_date);
        assertFalse(time.getText().toString().isEmpty());
        assertTrue(date.getText().toString().contains(" , "));

        // The time is blanked so that only the tick broadcast can fill it again.
        time.setText("");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // The battery intent is sticky, and level 45 while charging is expected to show 45% and
        // the medium charging icon.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(time.getText().toString().isEmpty());
        assertEquals("45%", ((TextView) activity.findViewById(R.id.tv_battery_level)).getText().toString());
        ImageView icon = activity.findViewById(R.id.battery_icon);
        assertEquals(R.drawable.battery_charge_medium, shadowOf(icon.getDrawable()).getCreatedFromResId());
        View chargePanel = activity.findViewById(R.id.container_charge_info);
        assertEquals(View.VISIBLE, chargePanel.getVisibility());

        // Unplugging must hide the charge panel shown on connect.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, chargePanel.getVisibility());
    }

    // An aborted slide restores the page; a full slide unlocks.
    @Test
    public void slidingTheUnlockAreaFinishesAndAnAbortedSlideRestores() {
        LockActivity activity = openLockOne();
        View unlock = activity.findViewById(R.id.touch_bottom);
        View page = activity.findViewById(R.id.frag_container);

        // A 50-pixel upward drag, left unreleased, fades the page and scales it up.
        drag(unlock, -50, false);
        assertTrue(page.getAlpha() < 1f);
        assertTrue(page.getScaleX() > 1f);
        // Lifting at y 350, where the drag stopped, aborts the slide, restores alpha and scale to
        // exactly 1 and keeps the screen open.
        unlock.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 50, 350, 0));
        assertEquals(1f, page.getAlpha(), 0f);
        assertEquals(1f, page.getScaleX(), 0f);
        assertFalse(activity.isFinishing());

        // A 400-pixel upward drag that is released unlocks and finishes the screen.
        drag(unlock, -400, true);
        assertTrue(activity.isFinishing());
    }

    // A tap or a pull on the top strip bursts particles and changes the background or asks for an ad.
    @Test
    public void tapOrPullOnTheTopStripBurstsAndChangesTheBackground() throws Exception {
        LockActivity activity = openLockOne();
        View strip = activity.findViewById(R.id.touch_top);
        // Reflection reaches the fragment's private particle system so the test can step it by
        // hand.
        Field f = LockMainFragment.class.getDeclaredField("particleSystem");
        f.setAccessible(true);
        BurstParticleSystem particles = (BurstParticleSystem) f.get(mainFragment());

        // A tap with dy 0 and a 300-pixel pull together leave 200 particles, which fade after 0.5
        // and are all gone after 1.6 more.
        drag(strip, 0, true);
        drag(strip, 300, true);
        particles.update(0.5);
        assertEquals(200, particles.getParticles().size());
        assertTrue(particles.getParticles().get(0).alpha < 1f);
        particles.update(1.6);
        assertTrue("particles fade out", particles.getParticles().isEmpty());

        // Not an ad (30%), and a different one of the backgrounds: taps until the background changes.
        View background = activity.getContainerView();
        int first = shadowOf(background.getBackground()).getCreatedFromResId();
        int tries = 0;
        // The change is random, so the loop taps until the background resource differs, with at
        // most 40 more taps.
        while (shadowOf(background.getBackground()).getCreatedFromResId() == first && tries++ < 40) {
            drag(strip, 0, true);
        }
        assertNotEquals(first, shadowOf(background.getBackground()).getCreatedFromResId());
    }

    // The settings popup's item turns the locker off and closes the lock screen.
    @Test
    public void settingsPopupItemTurnsTheLockerOffAndCloses() {
        LockActivity activity = openLockOne();
        // The settings icon opens a popup, and tapping its item must switch the locker off and
        // finish the screen.
        activity.findViewById(R.id.iv_setting).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.imgv_menu_bg).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(config.getIS_OPEN_LOCKER_FUNCTION());
    }

    // Lock screen three shows a lock background.
    @Test
    public void lockScreenThreeShowsALockBackground() {
        // This activity is not kept in lock, so tearDown does not destroy it.
        LockThreeActivity activity = Robolectric.buildActivity(LockThreeActivity.class).setup().get();
        int bg = shadowOf(activity.findViewById(R.id.id_relel_root).getBackground()).getCreatedFromResId();
        // The root's background must come from a drawable resource.
        assertEquals("drawable", app.getResources().getResourceTypeName(bg));
    }

    // A value written through the provider (as another process does) is read back, and back again.
    @Test
    public void settingsPersistThroughTheConfigProvider() {
        // A value written through the provider must be read by the singleton, and the singleton's
        // write must be read back by the provider; a missing key returns the given default, null.
        CommonConfigProvider.setIntValue("locker_open_type", 3);
        assertEquals(3, config.getLOCKER_OPEN_TYPE());
        config.setIS_OPEN_LOCKER_FUNCTION(false);
        assertFalse(CommonConfigProvider.getBooleanValue("is_open_locker_function", true));
        assertNull(CommonConfigProvider.getStringValue("no_such_setting", null));

        // With the locker now off, the service's next screen-off must open nothing.
        startCoreService();
        assertNull("the next screen reads the locker as off", screenOff());
    }
}
