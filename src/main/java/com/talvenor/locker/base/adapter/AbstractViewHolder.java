/*
 * Base RecyclerView holder that keeps the item view as root and calls the overridable initView
 * hook from its constructor.
 */
package com.talvenor.locker.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class AbstractViewHolder extends RecyclerView.ViewHolder {

    protected View root;

    public AbstractViewHolder(View itemView) {
        super(itemView);
        root = itemView;
        initView(itemView);
    }

    public void initView(View root){}

}
