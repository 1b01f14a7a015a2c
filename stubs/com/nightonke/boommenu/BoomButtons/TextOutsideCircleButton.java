// Small working replacement for the boom menu library: a panel button with its image in a
// coloured circle and its text under the circle, made from a Builder.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

public class TextOutsideCircleButton extends BoomButton {

    private TextOutsideCircleButton(Context context, Builder builder) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (10 * density);
        setPadding(padding, padding, padding, padding);

        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // The circle always takes this one colour, and the text below is always white; the boom
        // menu library's builders take normalColor and normalTextColor, which this Builder lacks.
        circle.setColor(0xFF00897B);
        image = new ImageView(context);
        image.setBackground(circle);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setPadding(padding, padding, padding, padding);
        image.setImageResource(builder.normalImageRes);
        addView(image, new LayoutParams((int) (60 * density), (int) (60 * density)));

        TextView text = new TextView(context);
        text.setText(builder.normalText);
        text.setTextColor(Color.WHITE);
        text.setTextSize(12);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams((int) (80 * density), LayoutParams.WRAP_CONTENT));
    }

    public static class Builder {
        private int normalImageRes;
        private String normalText;

        public Builder normalImageRes(int normalImageRes) {
            this.normalImageRes = normalImageRes;
            return this;
        }

        public Builder normalText(String normalText) {
            this.normalText = normalText;
            return this;
        }

        public TextOutsideCircleButton build(Context context) {
            return new TextOutsideCircleButton(context, this);
        }
    }
}
