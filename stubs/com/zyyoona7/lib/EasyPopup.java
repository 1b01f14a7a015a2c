// Small working replacement for com.zyyoona7.lib.EasyPopup: a PopupWindow shown under an anchor that dims a view group (or, without one, the whole activity window) while it is open.
package com.zyyoona7.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class EasyPopup {

    private final Context mContext;
    private int mLayoutId;
    private boolean mFocusAndOutsideEnable;
    private boolean mBackgroundDimEnable;
    private float mDimValue = 0.7f;
    private int mDimColor = Color.BLACK;
    private ViewGroup mDimView;
    private View mContentView;
    private PopupWindow mPopupWindow;
    private ViewGroup mDimmed;
    private final ColorDrawable mDimDrawable = new ColorDrawable();

    public EasyPopup(Context context) {
        mContext = context;
    }

    public EasyPopup setContentView(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    /** Focusable, and a touch outside the popup dismisses it. */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        mBackgroundDimEnable = enable;
        return this;
    }

    /** Opacity of the dim, 0..1. */
    public EasyPopup setDimValue(float dimValue) {
        mDimValue = dimValue;
        return this;
    }

    public EasyPopup setDimColor(int color) {
        mDimColor = color;
        return this;
    }

    public EasyPopup setDimView(ViewGroup dimView) {
        mDimView = dimView;
        return this;
    }

    public EasyPopup createPopup() {
        mContentView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mFocusAndOutsideEnable) {
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mPopupWindow.setOnDismissListener(this::clearDim);
        return this;
    }

    public View getView(int id) {
        return mContentView.findViewById(id);
    }

    public void showAsDropDown(View anchor) {
        applyDim();
        mPopupWindow.showAsDropDown(anchor);
    }

    private void applyDim() {
        if (!mBackgroundDimEnable || mDimmed != null) {
            return;
        }
        mDimmed = mDimView;
        if (mDimmed == null && mContext instanceof Activity) {
            mDimmed = (ViewGroup) ((Activity) mContext).getWindow().getDecorView().getRootView();
        }
        if (mDimmed != null) {
            mDimDrawable.setColor(mDimColor);
            mDimDrawable.setAlpha((int) (255 * mDimValue));
            mDimDrawable.setBounds(0, 0, mDimmed.getWidth(), mDimmed.getHeight());
            mDimmed.getOverlay().add(mDimDrawable);
        }
    }

    private void clearDim() {
        if (mDimmed != null) {
            mDimmed.getOverlay().remove(mDimDrawable);
            mDimmed = null;
        }
    }
}
