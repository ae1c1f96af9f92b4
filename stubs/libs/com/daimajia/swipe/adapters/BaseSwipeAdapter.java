// Stand-in for the daimajia swipe list adapter: builds a row once (generateView), fills it every time
// (fillValues), and in Single mode closes the other rows when one starts opening.
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class BaseSwipeAdapter extends BaseAdapter {
    private final Set<SwipeLayout> rows = Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * This adapter starts in Multiple mode, unlike the library's, which defaults to Single, so
     * here rows close each other only after setMode(Single).
     */
    private Attributes.Mode mode = Attributes.Mode.Multiple;

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView == null ? generateView(position, parent) : convertView;
        View swipe = view.findViewById(getSwipeLayoutResourceId(position));
        if (swipe instanceof SwipeLayout && rows.add((SwipeLayout) swipe)) {
            ((SwipeLayout) swipe).addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                    if (mode != Attributes.Mode.Single)
                        return;
                    for (SwipeLayout other : rows.toArray(new SwipeLayout[0])) {
                        if (other != layout)
                            other.close();
                    }
                }
            });
        }
        fillValues(position, view);
        return view;
    }
}
