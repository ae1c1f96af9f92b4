/*
 * Auto-complete field that offers suggestions even when empty. enoughToFilter always returns true,
 * and gaining focus starts filtering on the current text, so the drop-down can open before
 * anything is typed.
 */
package com.dorvolin.android.controls;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class ShowHistoryEditText extends AppCompatAutoCompleteTextView {


    public ShowHistoryEditText(Context context) {
        super(context);
    }

    public ShowHistoryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowHistoryEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if(focused)
            performFiltering(getText(),0);
    }

    @Override
    public void onFilterComplete(int count) {
        // This replaces the superclass handling: a count of zero closes the drop-down, and any
        // other count does nothing here.
        if(count==0)
            dismissDropDown();
    }
    @Override
    public boolean enoughToFilter() {
        return true;
    }
}
