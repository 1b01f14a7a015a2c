package com.talvenor.locker.base.widget.slide;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.talvenor.locker.activity.HWApplication;
import com.talvenor.locker.base.log.LogUtils;

/**
 * Listens for a fingerprint when the device has the hardware and enrolled fingers; the caller
 * calls it on API 23 and up only. Cancelling is safe at any time, also when nothing was started.
 */
public class FingerPrintListener {

    private static FingerPrintListener sInstance;
    private CancellationSignal mCancellationSignal;

    public static synchronized FingerPrintListener getInstance() {
        if (sInstance == null) sInstance = new FingerPrintListener();
        return sInstance;
    }

    public void startFingerPrintListening(FingerprintManager.AuthenticationCallback callback) {
        FingerprintManager manager = (FingerprintManager) HWApplication.getAppContext()
                .getSystemService(Context.FINGERPRINT_SERVICE);
        try {
            if (manager == null || !manager.isHardwareDetected() || !manager.hasEnrolledFingerprints()) return;
            cancelFingerprintListening();
            mCancellationSignal = new CancellationSignal();
            manager.authenticate(null, mCancellationSignal, 0, callback, null);
        } catch (SecurityException e) {
            LogUtils.e("FingerPrintListener:" + e);
        }
    }

    public void cancelFingerprintListening() {
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }
}
