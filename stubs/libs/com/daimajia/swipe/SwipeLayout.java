// Stand-in for the daimajia swipe row: bottom views first, the surface (content) last. A horizontal drag
// of the surface, or open(), slides it aside to show the bottom view bound to that edge; close() slides
// it back. The listeners hear each start and end.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class SwipeLayout extends FrameLayout {
    private final Map<DragEdge, View> bottoms = new EnumMap<>(DragEdge.class);
    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private boolean swipeEnabled = true;
    private DragEdge openEdge;
    private float downX, downY, downOffset;
    private boolean dragging;

    /**
     * Only these two constructors exist here, so unlike the library's SwipeLayout, which also
     * takes a Context alone, a row cannot be built in code from just a Context.
     */
    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Only the horizontal edges exist here; the library's DragEdge also has Top and Bottom.
     */
    public enum DragEdge {
        Left, Right
    }

    public void addDrag(DragEdge edge, View bottomView) {
        bottoms.put(edge, bottomView);
        requestLayout();
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        listeners.remove(listener);
    }

    public void removeAllSwipeListener() {
        listeners.clear();
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public void open() {
        open(true);
    }

    /** Shows the right edge's view when one is bound, else the first bound edge's. */
    public void open(boolean smooth) {
        DragEdge edge = bottoms.containsKey(DragEdge.Right) ? DragEdge.Right : bottoms.isEmpty() ? null : bottoms.keySet().iterator().next();
        if (edge != null)
            open(edge, smooth);
    }

    private void open(DragEdge edge, boolean smooth) {
        if (openEdge != edge) {
            for (SwipeListener listener : new ArrayList<>(listeners))
                listener.onStartOpen(this);
        }
        openEdge = edge;
        slide(offset(edge), smooth, () -> {
            for (SwipeListener listener : new ArrayList<>(listeners))
                listener.onOpen(this);
        });
    }

    public void close() {
        close(true);
    }

    public void close(boolean smooth) {
        if (openEdge == null && (getSurfaceView() == null || getSurfaceView().getTranslationX() == 0))
            return;
        for (SwipeListener listener : new ArrayList<>(listeners))
            listener.onStartClose(this);
        openEdge = null;
        slide(0, smooth, () -> {
            for (SwipeListener listener : new ArrayList<>(listeners))
                listener.onClose(this);
        });
    }

    private float offset(DragEdge edge) {
        View bottom = bottoms.get(edge);
        int width = bottom == null ? 0 : bottom.getWidth();
        return edge == DragEdge.Left ? width : edge == DragEdge.Right ? -width : 0;
    }

    /**
     * The surface moves by translationX, animated over 200 ms when smooth, whereas the library
     * drags it with a ViewDragHelper and lays it out at the new position.
     */
    private void slide(float offset, boolean smooth, Runnable done) {
        View surface = getSurfaceView();
        if (surface == null)
            return;
        surface.animate().cancel();
        if (smooth && isAttachedToWindow()) {
            surface.animate().translationX(offset).setDuration(200).withEndAction(done).start();
        } else {
            surface.setTranslationX(offset);
            done.run();
        }
    }

    /** Bottom views sit at their edges, under the surface; an open row stays open across layouts. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View leftView = bottoms.get(DragEdge.Left), rightView = bottoms.get(DragEdge.Right);
        if (leftView != null && leftView.getParent() == this)
            leftView.layout(getPaddingLeft(), leftView.getTop(), getPaddingLeft() + leftView.getMeasuredWidth(), leftView.getBottom());
        if (rightView != null && rightView.getParent() == this)
            rightView.layout(right - left - getPaddingRight() - rightView.getMeasuredWidth(), rightView.getTop(), right - left - getPaddingRight(), rightView.getBottom());
        View surface = getSurfaceView();
        if (openEdge != null && surface != null && !dragging)
            surface.setTranslationX(offset(openEdge));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return track(event) || super.onTouchEvent(event);
    }

    /** Follows a horizontal drag past the touch slop; on release the row opens past half the bottom view, else closes. */
    private boolean track(MotionEvent event) {
        View surface = getSurfaceView();
        if (!swipeEnabled || surface == null)
            return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downOffset = surface.getTranslationX();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    float offset = Math.max(offset(DragEdge.Right), Math.min(offset(DragEdge.Left), downOffset + dx));
                    DragEdge edge = offset > 0 ? DragEdge.Left : offset < 0 ? DragEdge.Right : null;
                    if (edge != null && openEdge == null) {
                        for (SwipeListener listener : new ArrayList<>(listeners))
                            listener.onStartOpen(this);
                        openEdge = edge;
                    }
                    surface.setTranslationX(offset);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging)
                    return false;
                dragging = false;
                float offset = surface.getTranslationX();
                DragEdge edge = offset > 0 ? DragEdge.Left : offset < 0 ? DragEdge.Right : null;
                if (edge != null && Math.abs(offset) > Math.abs(offset(edge)) / 2)
                    open(edge, true);
                else
                    close(true);
                return true;
            default:
                return dragging;
        }
    }

    /**
     * Four callbacks only; the library's SwipeListener also declares onUpdate and onHandRelease,
     * which its SimpleSwipeListener leaves empty.
     */
    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }
}
