// Stand-in for the carousel library's scroll listener: when scrolling stops between items, it glides to the nearest one.
package com.azoft.carousellayoutmanager;

import androidx.recyclerview.widget.RecyclerView;

public class CenterScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(recyclerView.getLayoutManager() instanceof CarouselLayoutManager))
            return;
        CarouselLayoutManager layoutManager = (CarouselLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager.offCentre() != 0)
            recyclerView.smoothScrollToPosition(layoutManager.getCenterItemPosition());
    }
}
