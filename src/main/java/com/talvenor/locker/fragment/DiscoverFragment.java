/*
 * Presents a menu screen with four buttons: two open the camera screen, one sends feedback, and
 * one opens the contact screen. The layout is inflated from a raw resource id, and the buttons are
 * wired in onViewCreated once the view exists.
 */
package com.talvenor.locker.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvenor.locker.R;
import com.talvenor.locker.activity.CameraActivity;
import com.talvenor.locker.activity.ContactUsActivity;
import com.talvenor.locker.utils.ShareUtil;

public class DiscoverFragment extends Fragment {

    /**
     * Attaches an empty argument bundle; nothing in this fragment reads it.
     */
    public static DiscoverFragment getInstance() {
        DiscoverFragment fragment = new DiscoverFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(2130968658, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getContext is read when a button is clicked, not when the listener is set, so the
        // current context is used at click time.
        view.findViewById(R.id.btn_camera).setOnClickListener(clickedView -> {
            CameraActivity.startActivity(getContext());
        });
        // Starts CameraActivity exactly as the camera button does, with no extra data to tell the
        // two actions apart.
        view.findViewById(R.id.btn_select_image).setOnClickListener(clickedView -> {
            CameraActivity.startActivity(getContext());
        });

        view.findViewById(R.id.btn_send_feedback).setOnClickListener(clickedView -> {
            ShareUtil.sendFeedback(getContext());
        });
        view.findViewById(R.id.btn_contact_us).setOnClickListener(clickedView -> {
            // Opens the contact screen with an explicit intent built from the fragment's context.
            startActivity(new Intent(getContext(), ContactUsActivity.class));
        });
    }
}
