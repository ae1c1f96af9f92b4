package com.dorvolin.android.controls;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbevel.business.helpers.CommonHelper;

/**
 * LinearLayoutManager whose vertical scrolling can be locked while the next page loads. A layout
 * pass that meets an adapter changed under it is logged instead of crashing the list.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            CommonHelper.error("WrapContentLinearLayoutManager", e);
        }
    }
}
