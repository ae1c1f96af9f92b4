// Stand-in for the carousel library's zoom transformation: items shrink with their distance from the centre.
package com.azoft.carousellayoutmanager;

import android.view.View;

public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {
    /** itemPositionToCenterDiff: the item's distance from the centre in items (negative before it). */
    @Override
    public ItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation) {
        float scale = (float) (2 * (1 - Math.atan(Math.abs(itemPositionToCenterDiff) + 1) * 2 / Math.PI));
        float shift = Math.signum(itemPositionToCenterDiff) * (1 - scale) / 2;
        return CarouselLayoutManager.VERTICAL == orientation
                ? new ItemTransformation(scale, scale, 0, shift * child.getMeasuredHeight())
                : new ItemTransformation(scale, scale, shift * child.getMeasuredWidth(), 0);
    }
}
