/*
 * Home screen with two lock-screen cards and a switch for the locker function. A card or its label
 * opens the matching lock activity and stores the choice in ServiceConfigManager as open type 1 or
 * 2. The switch flips the stored on/off flag and slides to the new value. initView reads the
 * stored flag so that the switch starts out matching it.
 */
package com.talvenor.locker.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvenor.locker.R;
import com.talvenor.locker.activity.LockActivity;
import com.talvenor.locker.activity.LockTwoActivity;
import com.talvenor.locker.base.constant.ServiceConfigManager;
import com.talvenor.locker.base.widget.CommonSwitchButton;

/**
 * Description: 主界面
 */

public class MainFragment extends Fragment implements View.OnClickListener {


    private View rootView;
    private CommonSwitchButton csb_settingBtn;

    public MainFragment() {
        // Required empty public constructor
    }

    public static MainFragment getInstance() {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        initView();
    }

    /**
     * Each card and its text label share one click handler and open the same screen.
     */
    private View card_LockOne, card_LockTwo;

    private void initView() {
        rootView.findViewById(R.id.txt_LockOne).setOnClickListener(this);
        card_LockOne = rootView.findViewById(R.id.card_LockOne);
        card_LockOne.setOnClickListener(this);
        card_LockTwo = rootView.findViewById(R.id.card_LockTwo);
        card_LockTwo.setOnClickListener(this);
        rootView.findViewById(R.id.txt_LockTwo).setOnClickListener(this);
        csb_settingBtn = (CommonSwitchButton) rootView.findViewById(R.id.csb_settingBtn);
        csb_settingBtn.setOnClickListener(this);

        boolean isLockerOpen = ServiceConfigManager.getInstanse().getIS_OPEN_LOCKER_FUNCTION();
        // The switch's starting state comes from the stored flag, not from any saved view state.
        csb_settingBtn.setChecked(isLockerOpen);
    }

    @Override
    public void onClick(View v) {
        // Each card and its label are grouped into one case, so either view starts the same lock
        // screen and records the same type.
        switch (v.getId()) {
            case R.id.card_LockOne:
            case R.id.txt_LockOne:
                LockActivity.open(getContext());
                // Type 1 matches the LockActivity screen; the type is stored after the launch is
                // requested.
                ServiceConfigManager.getInstanse().setLOCKER_OPEN_TYPE(1);
                break;
            case R.id.card_LockTwo:
            case R.id.txt_LockTwo:
                LockTwoActivity.startActivity(getContext());
                // Type 2 matches the LockTwoActivity screen.
                ServiceConfigManager.getInstanse().setLOCKER_OPEN_TYPE(2);
                break;
            case R.id.csb_settingBtn:
                // The new value comes from the stored flag rather than the switch's own state; if
                // the flag is true, the switch slides to off and false is saved.
                boolean inSetting = ServiceConfigManager.getInstanse().getIS_OPEN_LOCKER_FUNCTION();
                csb_settingBtn.slideToChecked(!inSetting);
                ServiceConfigManager.getInstanse().setIS_OPEN_LOCKER_FUNCTION(
                        !inSetting);
                break;

        }
    }
}
