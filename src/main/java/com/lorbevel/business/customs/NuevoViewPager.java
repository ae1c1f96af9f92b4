/*
 * ViewPager whose swiping can be switched off: while disabled, both touch handlers return false,
 * so the pager neither intercepts nor consumes touches.
 */
package com.lorbevel.business.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NuevoViewPager extends ViewPager {
    private boolean enabled;

    public NuevoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.enabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.enabled) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.enabled) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    /**
     * Takes effect on the next touch event; page changes made from code are unaffected.
     */
    public void setPagingEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isPagingEnabled() {
        return this.enabled;
    }

}
