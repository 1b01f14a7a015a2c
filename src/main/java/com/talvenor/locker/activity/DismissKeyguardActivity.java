/*
 * A transparent activity that sets FLAG_DISMISS_KEYGUARD on its window and finishes itself 300 ms
 * after creation. startActivity launches it only while the keyguard is on. If it comes back to the
 * foreground while still alive, it recreates itself, which applies the flag again and restarts the
 * 300 ms timer.
 */
package com.talvenor.locker.activity;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.talvenor.locker.R;

import java.lang.reflect.Method;

public class DismissKeyguardActivity extends Activity {
	/**
	 * Points to the live instance from onCreate until onDestroy clears it.
	 */
	static DismissKeyguardActivity mInstance = null;

	private boolean mPaused = false;
	private boolean mStarted = false;
	private Runnable mRunnable = null;

	public static final void startActivity(Context context) {
		// Does nothing when the keyguard is off. FLAG_ACTIVITY_NEW_TASK allows a non-activity
		// context, such as a service, to start it.
		if (isKeyguardOn(context)) {
			Intent intent = new Intent(context, DismissKeyguardActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			context.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The transparent background and translucent status bar keep the activity from showing
		// anything on screen.
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		mInstance = this;
		setUnlocked();

		mRunnable = new Runnable() {
			@Override
			public void run() {
				finish();
			}
		};
		// The finish is posted to the decor view; onDestroy removes it if the activity ends first.
		getWindow().getDecorView().postDelayed(mRunnable, 300);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// A second onStart with no pause since creation means the activity was stopped without
		// pausing. Posting runs recreate() after this lifecycle call returns.
		if (mStarted && !mPaused) {
			getWindow().getDecorView().post(new Runnable() {

				@Override
				public void run() {
					recreate();
				}

			});
		}

		mStarted = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// mPaused is never reset, but recreate() builds a new instance whose flags start false, so
		// this runs at most once per instance.
		if (mStarted && mPaused) {
			getWindow().getDecorView().post(new Runnable() {
				@Override
				public void run() {
					recreate();
				}
			});
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mPaused = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		mInstance = null;
		if (mRunnable != null) {
			getWindow().getDecorView().removeCallbacks(mRunnable);
		}
		mRunnable = null;
	}

	private void setUnlocked() {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// OR-ing the flag in keeps the window's other flags.
		winParams.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD; 
		win.setAttributes(winParams);
	}

	static boolean isKeyguardOn(Context context) {
		// Checks inKeyguardRestrictedInputMode first. If that is false, API 16+ asks
		// isKeyguardLocked, and API 14-15 calls the same method by reflection. If reflection
		// fails, or on older versions, the result is false.
		boolean isKeyguardEnabled = false;

		KeyguardManager kMgr = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		isKeyguardEnabled = kMgr.inKeyguardRestrictedInputMode();

		if (!isKeyguardEnabled) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

				return kMgr.isKeyguardLocked();

			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				try {
					Method mtd = KeyguardManager.class.getDeclaredMethod("isKeyguardLocked");
					return (Boolean) mtd.invoke(kMgr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return isKeyguardEnabled;
	}

}
