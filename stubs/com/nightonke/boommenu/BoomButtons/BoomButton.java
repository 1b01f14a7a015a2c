// Small working replacement for the boom menu library: one button of the opened panel, holding
// the image that its owner may change.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class BoomButton extends LinearLayout {

    protected ImageView image;

    public BoomButton(Context context) {
        super(context);
    }

    public ImageView getImage() {
        return image;
    }
}
