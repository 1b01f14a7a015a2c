// Small working replacement for the SlidingTabLayout tab strip: one title view per ViewPager page, a tap selects the page, the selected tab follows the pager.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds one centred title per ViewPager page and restyles the titles on each page selection;
 * unlike the library's SlidingTabLayout, which is a HorizontalScrollView, this is a plain
 * LinearLayout, so tabs never scroll and the indicator jumps instead of sliding.
 */
public class SlidingTabLayout extends LinearLayout {
    private static final int COLOR_SELECTED = 0xFFFFFFFF;
    private static final int COLOR_UNSELECTED = 0xB3FFFFFF;
    private final Paint mIndicatorPaint = new Paint();
    private ViewPager mViewPager;
    private boolean mTabSpaceEqual;
    private float mTabPaddingDp = 20;
    private int mCurrentTab;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    /**
     * XML attributes reach only LinearLayout; text and indicator colours are fixed here, where the
     * library reads them from its styled attributes.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mIndicatorPaint.setColor(COLOR_SELECTED);
    }

    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        mTabSpaceEqual = tabSpaceEqual;
        updateTabStyles();
    }

    /**
     * @param tabPadding horizontal padding of each title, in dp
     */
    public void setTabPadding(float tabPadding) {
        mTabPaddingDp = tabPadding;
        updateTabStyles();
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView title = new TextView(getContext());
            CharSequence text = adapter.getPageTitle(i);
            title.setText(text == null ? "" : text);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            final int position = i;
            title.setOnClickListener(v -> mViewPager.setCurrentItem(position));
            addView(title);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentTab = position;
                updateTabStyles();
            }
        });
        mCurrentTab = viewPager.getCurrentItem();
        updateTabStyles();
    }

    public int getTabCount() {
        return getChildCount();
    }

    public TextView getTitleView(int tab) {
        return (TextView) getChildAt(tab);
    }

    private void updateTabStyles() {
        int padding = (int) (mTabPaddingDp * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            TextView title = getTitleView(i);
            title.setPadding(padding, 0, padding, 0);
            title.setLayoutParams(mTabSpaceEqual
                    ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            title.setSelected(i == mCurrentTab);
            title.setTextColor(i == mCurrentTab ? COLOR_SELECTED : COLOR_UNSELECTED);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(mCurrentTab);
        if (tab == null) return;
        // 2dp indicator under the selected title
        float h = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(tab.getLeft(), getHeight() - h, tab.getRight(), getHeight(), mIndicatorPaint);
    }
}
