// Stand-in for the carousel library's LayoutManager: every shown item is laid out at the centre of the
// list, and the post-layout listener's transformation (from each item's distance to the centre) spreads
// them. Scrolling moves the centre one item per item size; the listeners hear when the centre item
// changes. The circular flag is not read: the items are laid out in a line (the callers pass false).
package com.azoft.carousellayoutmanager;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CarouselLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int orientation;
    private final List<OnCenterItemSelectionListener> selectionListeners = new ArrayList<>();
    private PostLayoutListener postLayoutListener;
    private int maxVisibleItems = 3;
    private int itemWidth, itemHeight;
    private int scrollOffset;
    private int pendingPosition = RecyclerView.NO_POSITION;
    private int centerItem = RecyclerView.NO_POSITION;

    public CarouselLayoutManager(int orientation, boolean circular) {
        // This stub accepts any orientation value. The library throws IllegalArgumentException for
        // a value other than HORIZONTAL or VERTICAL. With such a value, this stub reports that it
        // can scroll in neither direction, and it measures items by their width.
        this.orientation = orientation;
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    /** How many items, nearest the centre first, are laid out at once. */
    public void setMaxVisibleItems(int maxVisibleItems) {
        this.maxVisibleItems = maxVisibleItems;
        requestLayout();
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        selectionListeners.add(listener);
    }

    public int getCenterItemPosition() {
        if (getItemCount() == 0)
            return RecyclerView.NO_POSITION;
        return Math.min(getItemCount() - 1, Math.round(scrollOffset / (float) itemSize()));
    }

    /** Pixels from the nearest item's resting place. */
    int offCentre() {
        int center = getCenterItemPosition();
        return center == RecyclerView.NO_POSITION ? 0 : scrollOffset - center * itemSize();
    }

    private int itemSize() {
        int size = orientation == VERTICAL ? itemHeight : itemWidth;
        return size > 0 ? size : 1;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            scrollOffset = 0;
            notifyCenter();
            return;
        }
        if (itemWidth == 0 || itemHeight == 0) {
            View first = recycler.getViewForPosition(0);
            addView(first);
            measureChildWithMargins(first, 0, 0);
            itemWidth = getDecoratedMeasuredWidth(first);
            itemHeight = getDecoratedMeasuredHeight(first);
            removeAndRecycleView(first, recycler);
        }
        if (pendingPosition != RecyclerView.NO_POSITION) {
            scrollOffset = pendingPosition * itemSize();
            pendingPosition = RecyclerView.NO_POSITION;
        }
        scrollOffset = Math.max(0, Math.min((state.getItemCount() - 1) * itemSize(), scrollOffset));
        fill(recycler, state.getItemCount());
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || state.getItemCount() == 0)
            return 0;
        int target = Math.max(0, Math.min((state.getItemCount() - 1) * itemSize(), scrollOffset + delta));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        fill(recycler, state.getItemCount());
        return consumed;
    }

    /** Lays out the items nearest the centre, the farthest first so the centre item is drawn on top. */
    private void fill(RecyclerView.Recycler recycler, int itemCount) {
        detachAndScrapAttachedViews(recycler);
        float center = scrollOffset / (float) itemSize();
        List<Integer> shown = new ArrayList<>();
        for (int position = 0; position < itemCount; position++)
            shown.add(position);
        shown.sort((a, b) -> Float.compare(Math.abs(a - center), Math.abs(b - center)));
        shown = shown.subList(0, Math.min(maxVisibleItems, shown.size()));
        for (int i = shown.size() - 1; i >= 0; i--) {
            int position = shown.get(i);
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child), height = getDecoratedMeasuredHeight(child);
            int left = (getWidth() - width) / 2, top = (getHeight() - height) / 2;
            layoutDecorated(child, left, top, left + width, top + height);
            ItemTransformation transformation = postLayoutListener == null
                    ? new ItemTransformation(1, 1, 0, 0)
                    : postLayoutListener.transformChild(child, position - center, orientation);
            child.setScaleX(transformation.scaleX);
            child.setScaleY(transformation.scaleY);
            child.setTranslationX(transformation.translationX);
            child.setTranslationY(transformation.translationY);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList()))
            recycler.recycleView(holder.itemView);
        notifyCenter();
    }

    private void notifyCenter() {
        int center = getCenterItemPosition();
        if (center == centerItem)
            return;
        centerItem = center;
        for (OnCenterItemSelectionListener listener : new ArrayList<>(selectionListeners))
            listener.onCenterItemChanged(center);
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                return orientation == HORIZONTAL ? scrollOffset - getPosition(view) * itemSize() : 0;
            }

            @Override
            public int calculateDyToMakeVisible(View view, int snapPreference) {
                return orientation == VERTICAL ? scrollOffset - getPosition(view) * itemSize() : 0;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        float direction = Math.signum(targetPosition * itemSize() - scrollOffset);
        return orientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    public interface PostLayoutListener {
        ItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }

    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }
}
