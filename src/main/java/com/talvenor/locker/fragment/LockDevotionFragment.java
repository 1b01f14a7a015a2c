/*
 * Supplies an empty page: getInstance attaches an empty argument Bundle, and onCreateView builds a
 * bare FrameLayout with no children and no listeners.
 */
package com.talvenor.locker.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 锁屏第 2 页: 没有自己功能的透明空白页.
 */
public class LockDevotionFragment extends Fragment {

    public LockDevotionFragment() {
        // Required empty public constructor
    }

    public static LockDevotionFragment getInstance() {
        LockDevotionFragment fragment = new LockDevotionFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code rather than inflated, and not attached to container here; the fragment
        // manager adds it.
        return new FrameLayout(inflater.getContext());
    }
}
