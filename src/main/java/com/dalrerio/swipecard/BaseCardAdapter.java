package com.dalrerio.swipecard;

import android.view.View;

public abstract class BaseCardAdapter<T> {

    public abstract int getCount();

    /**
     * return card layout id
     */
    public abstract int getCardLayoutId();

    /**
     * bind data to card
     */
    public abstract void onBindData(int position, View cardview);

    /**
     * Subclasses may override this; by default three cards are visible at once.
     */
    public int getVisibleCardCount() {
        return 3;
    }
}
