// Stand-in for the carousel library's per-item transformation: scale and translation applied to a child.
package com.azoft.carousellayoutmanager;

public class ItemTransformation {
    final float scaleX, scaleY, translationX, translationY;

    public ItemTransformation(float scaleX, float scaleY, float translationX, float translationY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.translationX = translationX;
        this.translationY = translationY;
    }
}
