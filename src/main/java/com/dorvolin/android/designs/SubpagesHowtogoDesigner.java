/*
 * Gives lazy, cached access to the views of a route-planning form: home and work shortcuts, from
 * and to rows, a day row, a time row, an empty-state text and a list. Each getter looks its view
 * up with setControl on first call, using the layout id and widget class, and keeps it in a field
 * for later calls. A null result is not cached, so the lookup repeats until it succeeds. Callers
 * reach the views only through these getters. The getters are independent, so their call order
 * does not matter.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class SubpagesHowtogoDesigner extends NuevoDesignerBase {
    private LinearLayout _home = null;
    private LinearLayout _work = null;
    /**
     * The from, to and day groups each pair a RelativeLayout row with numbered helper views. Index
     * 1 goes with from, 2 with to and 3 with day. The from and to rows also hold an image, a text
     * and a tempRight image.
     */
    private RelativeLayout _from = null;
    private TextView _tempLeft1 = null;
    private ImageView _imgFrom = null;
    private TextView _txtFrom = null;
    private ImageView _tempRight1 = null;
    private RelativeLayout _to = null;
    private TextView _tempLeft2 = null;
    private ImageView _imgTo = null;
    private TextView _txtTo = null;
    private ImageView _tempRight2 = null;
    /**
     * _empty and _listview are looked up separately, and this class does not attach the text to
     * the list as its empty view.
     */
    private TextView _empty = null;
    private RelativeLayout _day = null;
    private TextView _tempLeft3 = null;
    private TextView _txtDay = null;
    private ListView _listview = null;
    /**
     * The field is named _time, but it is filled from R.id.lytTime, not from an id named time.
     */
    private RelativeLayout _time = null;
    private TextView _txtTime = null;

    public SubpagesHowtogoDesigner(Activity context, View root) {
        super(context, root);
    }

    /**
     * getHome and getWork each return the LinearLayout itself, so callers attach click handling or
     * visibility changes to the whole container.
     */
    public LinearLayout getHome() {
        if (_home == null)
            _home = setControl(R.id.home, LinearLayout.class);
        return _home;
    }

    public LinearLayout getWork() {
        if (_work == null)
            _work = setControl(R.id.work, LinearLayout.class);
        return _work;
    }

    public RelativeLayout getFrom() {
        if (_from == null)
            _from = setControl(R.id.from, RelativeLayout.class);
        return _from;
    }

    public TextView getTempLeft1() {
        if (_tempLeft1 == null)
            _tempLeft1 = setControl(R.id.tempLeft1, TextView.class);
        return _tempLeft1;
    }

    public ImageView getImgFrom() {
        if (_imgFrom == null)
            _imgFrom = setControl(R.id.imgFrom, ImageView.class);
        return _imgFrom;
    }

    public TextView getTxtFrom() {
        if (_txtFrom == null)
            _txtFrom = setControl(R.id.txtFrom, TextView.class);
        return _txtFrom;
    }

    public ImageView getTempRight1() {
        if (_tempRight1 == null)
            _tempRight1 = setControl(R.id.tempRight1, ImageView.class);
        return _tempRight1;
    }

    public RelativeLayout getTo() {
        if (_to == null)
            _to = setControl(R.id.to, RelativeLayout.class);
        return _to;
    }

    public TextView getTempLeft2() {
        if (_tempLeft2 == null)
            _tempLeft2 = setControl(R.id.tempLeft2, TextView.class);
        return _tempLeft2;
    }

    public ImageView getImgTo() {
        if (_imgTo == null)
            _imgTo = setControl(R.id.imgTo, ImageView.class);
        return _imgTo;
    }

    public TextView getTxtTo() {
        if (_txtTo == null)
            _txtTo = setControl(R.id.txtTo, TextView.class);
        return _txtTo;
    }

    public ImageView getTempRight2() {
        if (_tempRight2 == null)
            _tempRight2 = setControl(R.id.tempRight2, ImageView.class);
        return _tempRight2;
    }

    public TextView getEmpty() {
        if (_empty == null)
            _empty = setControl(R.id.empty, TextView.class);
        return _empty;
    }

    public RelativeLayout getDay() {
        if (_day == null)
            _day = setControl(R.id.day, RelativeLayout.class);
        return _day;
    }

    public TextView getTempLeft3() {
        if (_tempLeft3 == null)
            _tempLeft3 = setControl(R.id.tempLeft3, TextView.class);
        return _tempLeft3;
    }

    public TextView getTxtDay() {
        if (_txtDay == null)
            _txtDay = setControl(R.id.txtDay, TextView.class);
        return _txtDay;
    }

    /**
     * The list is fetched as a plain ListView; its adapter and items are not set here.
     */
    public ListView getListview() {
        if (_listview == null)
            _listview = setControl(R.id.listview, ListView.class);
        return _listview;
    }

    /**
     * The layout must keep the id lytTime for this getter to find the time row. Renaming that id
     * to time would leave this lookup without a matching view.
     */
    public RelativeLayout getTime() {
        if (_time == null)
            _time = setControl(R.id.lytTime, RelativeLayout.class);
        return _time;
    }

    public TextView getTxtTime() {
        if (_txtTime == null)
            _txtTime = setControl(R.id.txtTime, TextView.class);
        return _txtTime;
    }
}
