/*
 * Supplies a RecyclerView with ten placeholder carousel rows, each showing its index twice on a
 * random opaque background. The constructor fills parallel color and position arrays once, so a
 * row keeps its color when it is rebound. onCreateViewHolder inflates the row layout and wraps it
 * in a designer kept by the holder, and onBindViewHolder reads both arrays at the bound position.
 */
package com.dorvolin.android.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.RowDummyCarouselDesigner;

import java.util.Random;

public final class DummyAdapter
        extends RecyclerView.Adapter<DummyAdapter.TestViewHolder> {
    private final Random mRandom = new Random();
    /**
     * Field initializers run in textual order, so this count must come before the two arrays sized
     * from it. Changing it later would not resize them, and getItemCount would no longer match
     * their length.
     */
    private int mItemsCount = 10;
    private final int[] mColors = new int[mItemsCount];
    public final int[] mPosition = new int[mItemsCount];

    public DummyAdapter() {
        for (int i = 0; mItemsCount > i; i++) {
            // Alpha is fixed at 255 so every row is opaque, and nextInt(256) yields each channel
            // in 0..255.
            mColors[i] =
                    Color.argb(
                            255, mRandom.nextInt(256), mRandom.nextInt(256), mRandom.nextInt(256));

            // Holds each row's own index, so row 3 shows "3" in both text fields.
            mPosition[i] = i;
        }
    }

    public static class TestViewHolder
            extends RecyclerView.ViewHolder {
        private final RowDummyCarouselDesigner designer;

        TestViewHolder(final RowDummyCarouselDesigner designer) {
            // The designer's root view becomes the itemView whose background onBindViewHolder
            // sets.
            super(designer.get_rootview());
            this.designer = designer;
        }
    }

    @Override
    public TestViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dummy_carousel, parent, false);
        return new TestViewHolder(new RowDummyCarouselDesigner(null, view));
    }

    @Override
    public void onBindViewHolder(final TestViewHolder holder, final int position) {
        holder.designer.getCItem1().setText(String.valueOf(mPosition[position]));
        holder.designer.getCItem2().setText(String.valueOf(mPosition[position]));
        holder.itemView.setBackgroundColor(mColors[position]);
    }

    @Override
    public int getItemCount() {
        return mItemsCount;
    }
}
