// Small working replacement for the boom menu library's BoomMenuButton: a round button with nine
// dots. A tap opens a panel over the window with one image-and-text button per added builder; a tap
// on one reports its index to the OnBoomListener and closes the panel, as do a tap beside the
// buttons and the back key.
package com.nightonke.boommenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.TextOutsideCircleButton;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

import java.util.ArrayList;
import java.util.List;

public class BoomMenuButton extends View {

    private final List<TextOutsideCircleButton.Builder> builders = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnBoomListener onBoomListener;
    private boolean backgroundEffect = true;
    private FrameLayout panel;

    public BoomMenuButton(Context context) {
        this(context, null);
    }

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> boom());
    }

    // Only the round text-outside button, the nine dots and the 3-column panel exist here.
    public void setButtonEnum(ButtonEnum buttonEnum) {
    }

    public void setPiecePlaceEnum(PiecePlaceEnum piecePlaceEnum) {
    }

    public void setButtonPlaceEnum(ButtonPlaceEnum buttonPlaceEnum) {
    }

    public void setShadowEffect(boolean shadowEffect) {
        setElevation(shadowEffect ? 4 * getResources().getDisplayMetrics().density : 0);
    }

    /** Off, only the dots are drawn, without the circle behind them. */
    public void setBackgroundEffect(boolean backgroundEffect) {
        this.backgroundEffect = backgroundEffect;
        invalidate();
    }

    public void addBuilder(TextOutsideCircleButton.Builder builder) {
        builders.add(builder);
    }

    public List<TextOutsideCircleButton.Builder> getBuilders() {
        return builders;
    }

    public void setOnBoomListener(OnBoomListener onBoomListener) {
        this.onBoomListener = onBoomListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        if (backgroundEffect) {
            paint.setColor(0xFF00897B);
            canvas.drawCircle(cx, cy, r, paint);
        }
        paint.setColor(Color.WHITE);
        for (int i = -1; i <= 1; i++) {
            for (int j = -1; j <= 1; j++) {
                canvas.drawCircle(cx + i * r / 2.5f, cy + j * r / 2.5f, r / 10, paint);
            }
        }
    }

    /** Builds the panel from the builders as they are now, so changes to them show on each opening. */
    private void boom() {
        if (panel != null || builders.isEmpty()) return;
        Context context = getContext();
        panel = new FrameLayout(context);
        panel.setBackgroundColor(0x99000000);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(3);
        for (int i = 0; i < builders.size(); i++) {
            final int index = i;
            final BoomButton button = builders.get(i).build(context);
            button.setOnClickListener(v -> {
                if (onBoomListener != null) onBoomListener.onClicked(index, button);
                hide();
            });
            grid.addView(button);
        }
        panel.addView(grid, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        panel.setOnClickListener(v -> {
            if (onBoomListener != null) onBoomListener.onBackgroundClick();
            hide();
        });
        panel.setFocusableInTouchMode(true);
        panel.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP) hide();
            return true;
        });
        if (onBoomListener != null) onBoomListener.onBoomWillShow();
        ((ViewGroup) getRootView()).addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        panel.requestFocus();
        if (onBoomListener != null) onBoomListener.onBoomDidShow();
    }

    private void hide() {
        if (panel == null) return;
        if (onBoomListener != null) onBoomListener.onBoomWillHide();
        ViewGroup parent = (ViewGroup) panel.getParent();
        if (parent != null) parent.removeView(panel);
        panel = null;
        if (onBoomListener != null) onBoomListener.onBoomDidHide();
    }
}
