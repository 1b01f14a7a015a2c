package com.dalrerio.swipecard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A stack of cards built from the adapter's card layout, getVisibleCardCount() deep. Each lower
 * card is pushed down by the y step and faded and shrunk by the alpha and scale steps. The top card
 * follows a horizontal drag; dragged past a quarter of the width, or sent by slideCardOut, it
 * leaves to that side and the next card comes up.
 */
public class SwipeCardsView extends ViewGroup {

    public enum SlideType {
        LEFT, RIGHT
    }

    public interface CardsSlideListener {
        void onShow(int index);

        void onCardVanish(int index, SlideType type);

        void onItemClick(View cardImageView, int index);
    }

    private BaseCardAdapter mAdapter;
    private CardsSlideListener mListener;
    /** Card views, top card first; the top card is the last child so it is drawn over the rest. */
    private List<View> mCards = new ArrayList<>();
    private int mShowingIndex = 0;
    private boolean mEnableSwipe = true;
    private boolean mRetainLastCard = false;
    private boolean mFullScreen = false;
    private int mYOffsetStep = 0;
    private int mAlphaOffsetStep = 0;
    private float mScaleOffsetStep = 0f;
    private boolean mAnimating = false;
    private boolean mDragging = false;
    private float mDownX, mDownY;
    private final int mTouchSlop;

    public SwipeCardsView(Context context) {
        this(context, null);
    }

    public SwipeCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCardsSlideListener(CardsSlideListener listener) {
        mListener = listener;
    }

    /** Off, neither a drag nor slideCardOut moves a card. */
    public void enableSwipe(boolean enable) {
        mEnableSwipe = enable;
    }

    /** On, the last card cannot leave, so the stack never empties. */
    public void retainLastCard(boolean retain) {
        mRetainLastCard = retain;
    }

    /** Full screen, a card takes the whole view; else it is inset and room is kept for the stack. */
    public void setFullScreen(boolean fullScreen) {
        mFullScreen = fullScreen;
        requestLayout();
    }

    public void setyOffsetStep(int yOffsetStep) {
        setyOffsetStep(yOffsetStep, false);
    }

    public void setyOffsetStep(int yOffsetStep, boolean relayout) {
        mYOffsetStep = yOffsetStep;
        if (relayout) requestLayout();
    }

    /** Alpha (0-255) taken off per level. */
    public void setAlphaOffsetStep(int alphaOffsetStep) {
        mAlphaOffsetStep = alphaOffsetStep;
    }

    public void setScaleOffsetStep(float scaleOffsetStep) {
        mScaleOffsetStep = scaleOffsetStep;
    }

    public void setAdapter(BaseCardAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        mCards.clear();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getVisibleCardCount(); i++) {
            View card = inflater.inflate(adapter.getCardLayoutId(), this, false);
            mCards.add(card);
            addView(card, 0);
        }
        notifyDatasetChanged(0);
    }

    /** Binds the cards again from the given index, which becomes the top card. */
    public void notifyDatasetChanged(int index) {
        if (mAdapter == null) return;
        mShowingIndex = index;
        for (int level = 0; level < mCards.size(); level++) {
            bindCard(level);
        }
        applyLevels();
        if (mShowingIndex < mAdapter.getCount() && mListener != null) {
            mListener.onShow(mShowingIndex);
        }
    }

    public void slideCardOut(SlideType type) {
        if (!canSlideOut()) return;
        View top = mCards.get(0);
        float distance = getWidth() + top.getWidth();
        mAnimating = true;
        top.animate().translationX(type == SlideType.LEFT ? -distance : distance).setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        top.animate().setListener(null);
                        onCardGone(type);
                    }
                });
    }

    private boolean canSlideOut() {
        if (mAdapter == null || mCards.isEmpty() || mAnimating || !mEnableSwipe) return false;
        int count = mAdapter.getCount();
        return mShowingIndex < count && !(mRetainLastCard && mShowingIndex == count - 1);
    }

    /** The gone top card becomes the deepest one and takes the next position behind the stack. */
    private void onCardGone(SlideType type) {
        mAnimating = false;
        int vanished = mShowingIndex;
        mShowingIndex++;
        View top = mCards.remove(0);
        mCards.add(top);
        removeView(top);
        addView(top, 0);
        top.setTranslationX(0);
        top.setRotation(0);
        bindCard(mCards.size() - 1);
        applyLevels();
        if (mListener != null) {
            mListener.onCardVanish(vanished, type);
            if (mShowingIndex < mAdapter.getCount()) mListener.onShow(mShowingIndex);
        }
    }

    private void bindCard(int level) {
        View card = mCards.get(level);
        int position = mShowingIndex + level;
        if (position < mAdapter.getCount()) {
            card.setVisibility(VISIBLE);
            mAdapter.onBindData(position, card);
        } else {
            card.setVisibility(INVISIBLE);
        }
    }

    private void applyLevels() {
        for (int level = 0; level < mCards.size(); level++) {
            View card = mCards.get(level);
            float scale = Math.max(0f, 1f - level * mScaleOffsetStep);
            card.setPivotX(card.getWidth() / 2f);
            card.setPivotY(card.getHeight());
            card.setScaleX(scale);
            card.setScaleY(scale);
            card.setTranslationY(level * mYOffsetStep);
            card.setAlpha(Math.max(0, 255 - level * mAlphaOffsetStep) / 255f);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int inset = mFullScreen ? 0 : width / 10;
        int reserve = mFullScreen ? 0 : Math.max(0, mCards.size() - 1) * mYOffsetStep;
        int cardWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight() - 2 * inset);
        int cardHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom() - reserve);
        for (View card : mCards) {
            card.measure(MeasureSpec.makeMeasureSpec(cardWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cardHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (View card : mCards) {
            int left = (r - l - card.getMeasuredWidth()) / 2;
            card.layout(left, getPaddingTop(), left + card.getMeasuredWidth(), getPaddingTop() + card.getMeasuredHeight());
        }
        applyLevels();
    }

    /** A tap on the top card is reported as an item click; a drag is taken from the children. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDragging = false;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && !mDragging && mListener != null
                && mAdapter != null && mShowingIndex < mAdapter.getCount() && !mCards.isEmpty()) {
            View top = mCards.get(0);
            if (mDownX >= top.getLeft() && mDownX < top.getRight() && mDownY >= top.getTop() && mDownY < top.getBottom()) {
                mListener.onItemClick(top, mShowingIndex);
            }
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isDragging(ev);
    }

    /** A move past the touch slop starts a drag while the top card may slide out. */
    private boolean isDragging(MotionEvent ev) {
        if (!mDragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE && canSlideOut()
                && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            mDragging = true;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mCards.isEmpty()) return false;
        View top = mCards.get(0);
        float dx = ev.getX() - mDownX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (isDragging(ev)) {
                    top.setTranslationX(dx);
                    top.setRotation(dx * 15 / Math.max(1, getWidth()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    if (Math.abs(dx) > getWidth() / 4f && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        slideCardOut(dx < 0 ? SlideType.LEFT : SlideType.RIGHT);
                    } else {
                        top.animate().translationX(0).rotation(0).setDuration(200);
                    }
                }
                return true;
        }
        return true;
    }
}
