/*
 * Supplies a page with nothing on it: getInstance sets an empty argument Bundle, and onCreateView
 * returns a childless FrameLayout with no background set.
 */
package com.talvenor.locker.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 锁屏第 0 页: 透明的空白页, 锁屏背景从下面透出来.
 */
public class LockWallPaperFragment extends Fragment {

    public LockWallPaperFragment() {
        // Required empty public constructor
    }

    public static LockWallPaperFragment getInstance() {
        LockWallPaperFragment fragment = new LockWallPaperFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view on each call, made in code and left unattached; the fragment manager adds it
        // to container.
        return new FrameLayout(inflater.getContext());
    }
}
