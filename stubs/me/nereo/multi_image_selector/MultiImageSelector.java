// Small working replacement for the multi-image-selector library's builder: opens MultiImageSelectorActivity.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class MultiImageSelector {
    public static final String EXTRA_RESULT = "select_result";
    static final String EXTRA_SHOW_CAMERA = "show_camera";
    static final String EXTRA_COUNT = "max_select_count";
    static final String EXTRA_MULTI = "select_count_mode";

    private boolean mShowCamera = true;
    private int mCount = 9;
    private boolean mMulti = true;

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean show) {
        mShowCamera = show;
        return this;
    }

    public MultiImageSelector count(int count) {
        mCount = count;
        return this;
    }

    public MultiImageSelector single() {
        mMulti = false;
        return this;
    }

    public MultiImageSelector multi() {
        mMulti = true;
        return this;
    }

    /** The chosen paths come back to onActivityResult as the ArrayList extra "select_result". */
    public void start(Activity activity, int requestCode) {
        // Starts the picker with no storage-permission check, unlike the multi-image-selector
        // library, which checks first and shows a toast when permission is missing.
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(EXTRA_SHOW_CAMERA, mShowCamera);
        intent.putExtra(EXTRA_COUNT, mCount);
        intent.putExtra(EXTRA_MULTI, mMulti);
        activity.startActivityForResult(intent, requestCode);
    }
}
