/*
 * Builds a title bar from an inflated layout holding left and right text buttons, left and right
 * image views, a centre title with a second line below it, a centre container and a progress bar.
 * initView inflates the layout and hides every part except the container, and each setter that
 * supplies content also makes its view visible, so only the parts a screen configures appear.
 * Background calls are redirected to the inflated root view. Id-based setVisibility and
 * setOnClickListener let callers reach the children by their layout ids.
 */
package com.talvenor.locker.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvenor.locker.R;
import com.talvenor.locker.base.log.LogUtils;
import com.talvenor.locker.base.util.RandomActivityUtils;

public class CommonTitleBar extends RelativeLayout {
    /**
     * Root of the inflated layout; the background overrides draw on it instead of on this view.
     */
    private View relel_root;
    private ImageView imgv_LeftInfo;
    private ImageView imgv_RightInfo;
    private TextView btn_LeftInfo;
    private TextView btn_RightInfo;
    private TextView txtv_CenterInfo;
    private TextView txtv_CenterInfoBottom;
    /**
     * Container around the centre texts; initView leaves its visibility as the layout defines it.
     */
    private View linel_CenterInfo;
    private ProgressBar prog_Loading;

    /**
     * Delegates to the two-argument constructor, which runs initView.
     */
    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with this as parent attaches the layout as children and returns this, so
        // findViewById searches the new children.
        relel_root = LayoutInflater.from(getContext()).inflate(R.layout.in_commontitlebar, this)
                .findViewById(R.id.relel_root);
        imgv_LeftInfo = (ImageView) findViewById(R.id.imgv_LeftInfo);
        // Each part stays hidden until a setter gives it content or the id-based setVisibility
        // shows it.
        imgv_LeftInfo.setVisibility(View.GONE);
        imgv_RightInfo = (ImageView) findViewById(R.id.imgv_RightInfo);
        imgv_RightInfo.setVisibility(View.GONE);

        btn_LeftInfo = (TextView) findViewById(R.id.btn_LeftInfo);
        btn_LeftInfo.setVisibility(View.GONE);
        btn_RightInfo = (TextView) findViewById(R.id.btn_RightInfo);
        btn_RightInfo.setVisibility(View.GONE);

        txtv_CenterInfo = (TextView) findViewById(R.id.txtv_CenterInfo);
        txtv_CenterInfo.setVisibility(View.GONE);

        txtv_CenterInfoBottom = (TextView) findViewById(R.id.txtv_CenterInfoBottom);
        txtv_CenterInfoBottom.setVisibility(View.GONE);

        linel_CenterInfo = findViewById(R.id.linel_CenterInfo);

        prog_Loading = (ProgressBar) findViewById(R.id.prog_Loading);
        prog_Loading.setVisibility(View.GONE);
        LogUtils.i("imgv_LeftInfo==null:" + (imgv_LeftInfo == null));
    }

    public TextView getCenterTextView() {
        return txtv_CenterInfo;
    }

    /**
     * relel_root is null until initView runs, which happens after the superclass constructor, so
     * background calls made during that constructor are dropped here.
     */
    @Override
    public void setBackground(Drawable drawable) {
        if (relel_root != null) {
            relel_root.setBackground(drawable);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (relel_root != null) {
            relel_root.setBackgroundColor(color);
        }

    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        if (relel_root != null) {
            relel_root.setBackgroundDrawable(background);
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        if (relel_root != null) {
            relel_root.setBackgroundResource(resid);
        }
    }

    /**
     * A null string leaves text and visibility unchanged; an empty string still shows the button.
     */
    public void setLeftText(String leftInfo) {
        if (leftInfo != null) {
            btn_LeftInfo.setText(leftInfo);
            btn_LeftInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resource-id overload: there is no null check, and the id goes straight to setText(int).
     */
    public void setLeftText(int leftInfo) {
        btn_LeftInfo.setText(leftInfo);
        btn_LeftInfo.setVisibility(View.VISIBLE);
    }

    public void setRightText(String rightInfo) {
        if (rightInfo != null) {
            btn_RightInfo.setText(rightInfo);
            btn_RightInfo.setVisibility(View.VISIBLE);
        }
    }

    public void setRightText(int rightInfo) {
        btn_RightInfo.setText(rightInfo);
        btn_RightInfo.setVisibility(View.VISIBLE);
    }

    /**
     * A null string leaves the title as it was; any other string replaces it and shows it.
     */
    public void setCenterText(String centerInfo) {
        if (centerInfo != null) {
            txtv_CenterInfo.setText(centerInfo);
            txtv_CenterInfo.setVisibility(View.VISIBLE);
        }
    }

    public void setCenterText(int centerInfo) {
        txtv_CenterInfo.setText(centerInfo);
        txtv_CenterInfo.setVisibility(View.VISIBLE);
    }

    /**
     * 设置底部文字
     * 
     * @param centerInfo
     */
    public void setCenterBottomText(String centerInfo) {
        // Moves the main title to the bottom of its area so the two lines sit together. Only the
        // id-based setVisibility puts the title back to Gravity.CENTER when the bottom line is
        // hidden.
        if (centerInfo != null) {
            txtv_CenterInfo.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            txtv_CenterInfoBottom.setText(centerInfo);
            txtv_CenterInfoBottom.setVisibility(View.VISIBLE);
        }
    }

    public void setCenterBottomText(int centerInfo) {
        txtv_CenterInfo.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        txtv_CenterInfoBottom.setText(centerInfo);
        txtv_CenterInfoBottom.setVisibility(View.VISIBLE);
    }

    /**
     * The click setters forward the listener to one child; a non-null listener also makes that
     * child clickable.
     */
    public void setLeftOnClickListener(final OnClickListener listener) {
        btn_LeftInfo.setOnClickListener(listener);
    }

    public void setRightOnClickListener(final OnClickListener listener) {
        btn_RightInfo.setOnClickListener(listener);
    }

    public void setCenterOnClickListener(OnClickListener listener) {
        txtv_CenterInfo.setOnClickListener(listener);
    }

    public void setCenterLayoutOnClickListener(OnClickListener listener) {
        // The only way to attach a listener to the centre container; the id-based
        // setOnClickListener has no case for it.
        linel_CenterInfo.setOnClickListener(listener);
    }

    public void setLeftImgvOnClickListener(OnClickListener listener) {
        imgv_LeftInfo.setOnClickListener(listener);
    }

    public void setRightImgvOnClickListener(OnClickListener listener) {
        imgv_RightInfo.setOnClickListener(listener);
    }

    /**
     * Puts the drawable on the left of the left button's text at its intrinsic size; 0 in the
     * other positions means no drawable there.
     */
    public void setLeftResource(int resourceId) {
        setLeftCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);
    }

    /**
     * Same for the right button, with the drawable after its text.
     */
    public void setRightResource(int resourceId) {
        setRightCompoundDrawablesWithIntrinsicBounds(0, 0, resourceId, 0);
    }

    /**
     * Also shows the button, so an icon-only button appears even when no text was set.
     */
    public void setLeftCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        btn_LeftInfo.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        btn_LeftInfo.setVisibility(View.VISIBLE);
    }

    public void setRightCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        btn_RightInfo.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        btn_RightInfo.setVisibility(View.VISIBLE);
    }

    public void setLeftCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right,
            Drawable bottom) {
        btn_LeftInfo.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        btn_LeftInfo.setVisibility(View.VISIBLE);
    }

    public void setRightCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right,
            Drawable bottom) {
        btn_RightInfo.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        btn_RightInfo.setVisibility(View.VISIBLE);
    }

    public void setCenterCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        txtv_CenterInfo.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        txtv_CenterInfo.setVisibility(View.VISIBLE);
    }

    public void setCenterCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right,
            Drawable bottom) {
        txtv_CenterInfo.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        txtv_CenterInfo.setVisibility(View.VISIBLE);
    }

    public void setCenterBottomCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        txtv_CenterInfoBottom.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        txtv_CenterInfoBottom.setVisibility(View.VISIBLE);
    }

    public void setCenterBottomCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right,
            Drawable bottom) {
        txtv_CenterInfoBottom.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        txtv_CenterInfoBottom.setVisibility(View.VISIBLE);
    }

    /**
     * Padding setters change layout only and do not touch visibility.
     */
    public void setCenterPadding(int left, int top, int right, int bottom) {
        txtv_CenterInfo.setPadding(left, top, right, bottom);
    }

    public void setCenterCompoundDrawablePadding(int pad) {
        txtv_CenterInfo.setCompoundDrawablePadding(pad);
    }

    /**
     * Setting a background also shows the button.
     */
    public void setLeftBackgroundResource(int resourceId) {
        btn_LeftInfo.setBackgroundResource(resourceId);
        btn_LeftInfo.setVisibility(View.VISIBLE);
    }

    public void setRightBackgroundResource(int resourceId) {
        btn_RightInfo.setBackgroundResource(resourceId);
        btn_RightInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Each image setter, background or image, shows the image view as well.
     */
    public void setLeftImgvBackgroundResource(int resourceId) {
        imgv_LeftInfo.setBackgroundResource(resourceId);
        imgv_LeftInfo.setVisibility(View.VISIBLE);
    }

    public void setLeftImgvBackgroundDrawable(Drawable drawable) {
        imgv_LeftInfo.setBackgroundDrawable(drawable);
        imgv_LeftInfo.setVisibility(View.VISIBLE);
    }

    public void setLeftImgvImageBitmap(Bitmap bitmap) {
        imgv_LeftInfo.setImageBitmap(bitmap);
        imgv_LeftInfo.setVisibility(View.VISIBLE);
    }

    public void setLeftImgvImageDrawable(Drawable drawable) {
        imgv_LeftInfo.setImageDrawable(drawable);
        imgv_LeftInfo.setVisibility(View.VISIBLE);
    }

    public void setLeftImgvImageResource(int resourceId) {
        imgv_LeftInfo.setImageResource(resourceId);
        imgv_LeftInfo.setVisibility(View.VISIBLE);
    }

    public void setRightImgvBackgroundResource(int resourceId) {
        imgv_RightInfo.setBackgroundResource(resourceId);
        imgv_RightInfo.setVisibility(View.VISIBLE);
    }

    public void setRightImgvBackgroundDrawable(Drawable drawable) {
        imgv_RightInfo.setBackgroundDrawable(drawable);
        imgv_RightInfo.setVisibility(View.VISIBLE);
    }

    public void setRightImgvImageBitmap(Bitmap bitmap) {
        imgv_RightInfo.setImageBitmap(bitmap);
        imgv_RightInfo.setVisibility(View.VISIBLE);
    }

    public void setRightImgvImageDrawable(Drawable drawable) {
        imgv_RightInfo.setImageDrawable(drawable);
        imgv_RightInfo.setVisibility(View.VISIBLE);
    }

    public void setRightImgvImageResource(int resourceId) {
        imgv_RightInfo.setImageResource(resourceId);
        imgv_RightInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Only VISIBLE, INVISIBLE and GONE are accepted; any other int, for example 1, is silently
     * ignored.
     */
    public void setProgressBarVisibility(int visibleType) {
        if (View.VISIBLE == visibleType || View.INVISIBLE == visibleType || View.GONE == visibleType) {
            prog_Loading.setVisibility(visibleType);
        }
    }

    /**
     * Addresses children by layout id. Ids with no case here, such as the root or centre
     * container, fall to default and change nothing.
     */
    public void setVisibility(int viewId, int visibleType) {
        if (View.VISIBLE == visibleType || View.INVISIBLE == visibleType || View.GONE == visibleType) {
            switch (viewId) {
                case R.id.imgv_LeftInfo:
                    imgv_LeftInfo.setVisibility(visibleType);
                    break;
                case R.id.btn_LeftInfo:
                    btn_LeftInfo.setVisibility(visibleType);
                    break;
                case R.id.txtv_CenterInfo:
                    txtv_CenterInfo.setVisibility(visibleType);
                    break;
                case R.id.txtv_CenterInfoBottom:
                    txtv_CenterInfoBottom.setVisibility(visibleType);
                    // Keeps the title aligned with its second line: bottom-aligned while the line
                    // shows, centred once it is INVISIBLE or GONE.
                    if (visibleType == View.VISIBLE) {
                        txtv_CenterInfo.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                    } else {
                        txtv_CenterInfo.setGravity(Gravity.CENTER);
                    }
                    break;
                case R.id.prog_Loading:
                    prog_Loading.setVisibility(visibleType);
                    break;
                case R.id.btn_RightInfo:
                    btn_RightInfo.setVisibility(visibleType);
                    break;
                case R.id.imgv_RightInfo:
                    imgv_RightInfo.setVisibility(visibleType);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Applies the selector id from RandomActivityUtils to the four text views; the image views and
     * progress bar keep their colours.
     */
    public void setWhiteColorStateList() {
        btn_LeftInfo.setTextColor(getResources().getColorStateList(
                RandomActivityUtils.getWhiteTextColorSelector()));
        btn_RightInfo.setTextColor(getResources().getColorStateList(
                RandomActivityUtils.getWhiteTextColorSelector()));
        txtv_CenterInfo.setTextColor(getResources().getColorStateList(
                RandomActivityUtils.getWhiteTextColorSelector()));
        txtv_CenterInfoBottom.setTextColor(getResources().getColorStateList(
                RandomActivityUtils.getWhiteTextColorSelector()));
    }

    /**
     * An overload taking a child id, not an override of View's setOnClickListener. Unknown ids,
     * including the centre container, are ignored.
     */
    public void setOnClickListener(int viewId, OnClickListener listener) {
        switch (viewId) {
            case R.id.imgv_LeftInfo:
                imgv_LeftInfo.setOnClickListener(listener);
                break;
            case R.id.btn_LeftInfo:
                btn_LeftInfo.setOnClickListener(listener);
                break;
            case R.id.txtv_CenterInfo:
                txtv_CenterInfo.setOnClickListener(listener);
                break;
            case R.id.txtv_CenterInfoBottom:
                txtv_CenterInfoBottom.setOnClickListener(listener);
                break;
            case R.id.prog_Loading:
                prog_Loading.setOnClickListener(listener);
                break;
            case R.id.btn_RightInfo:
                btn_RightInfo.setOnClickListener(listener);
                break;
            case R.id.imgv_RightInfo:
                imgv_RightInfo.setOnClickListener(listener);
                break;

            default:
                break;
        }
    }
}
