/*
 * Exposes the form controls of a new-alarm page. The getters come in six groups of three: a
 * RelativeLayout row, a TextView named temp1 to temp6, and a value TextView, which is line, stop,
 * days, periods, range start or range end. Each getter caches the result of the inherited
 * setControl in its own field on the first call, so a row, its temp label and its value label are
 * looked up separately and can be requested in any order. A button bar and a submit button are
 * resolved the same way. Each field is written only while it is null, so each widget is resolved
 * once per designer instance unless setControl returns null.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class SubpagesAlarmNewDesigner extends NuevoDesignerBase {

    public SubpagesAlarmNewDesigner(Activity activity, View fragment) {
        super(activity, fragment);
    }

    /**
     * The first group's row container; it shares a naming group with getTemp1 and getLine, but
     * each of the three is resolved separately.
     */
    private RelativeLayout _addLine;
    public RelativeLayout getAddLine()
    {
        if (_addLine == null)
            _addLine = setControl(R.id.addLine, RelativeLayout.class);
        return _addLine;
    }

    /**
     * temp1 through temp6 are separate fields, one per group, each bound to its own id from
     * R.id.temp1 to R.id.temp6.
     */
    private TextView _temp1;
    public TextView getTemp1()
    {
        if (_temp1 == null)
            _temp1 = setControl(R.id.temp1, TextView.class);
        return _temp1;
    }

    /**
     * The value label of the first group, returned as a TextView so callers can set its text.
     */
    private TextView _line;
    public TextView getLine()
    {
        if (_line == null)
            _line = setControl(R.id.line, TextView.class);
        return _line;
    }

    private RelativeLayout _addStop;
    public RelativeLayout getAddStop()
    {
        if (_addStop == null)
            _addStop = setControl(R.id.addStop, RelativeLayout.class);
        return _addStop;
    }

    private TextView _temp2;
    public TextView getTemp2()
    {
        if (_temp2 == null)
            _temp2 = setControl(R.id.temp2, TextView.class);
        return _temp2;
    }

    private TextView _stop;
    public TextView getStop()
    {
        if (_stop == null)
            _stop = setControl(R.id.stop, TextView.class);
        return _stop;
    }

    /**
     * The third group; getAddDay, getTemp3 and getDays follow the same pattern as the other rows.
     */
    private RelativeLayout _addDay;
    public RelativeLayout getAddDay()
    {
        if (_addDay == null)
            _addDay = setControl(R.id.addDay, RelativeLayout.class);
        return _addDay;
    }

    private TextView _temp3;
    public TextView getTemp3()
    {
        if (_temp3 == null)
            _temp3 = setControl(R.id.temp3, TextView.class);
        return _temp3;
    }

    private TextView _days;
    public TextView getDays()
    {
        if (_days == null)
            _days = setControl(R.id.days, TextView.class);
        return _days;
    }

    /**
     * The fourth group, whose value label is returned by getPeriods.
     */
    private RelativeLayout _addPeriod;
    public RelativeLayout getAddPeriod()
    {
        if (_addPeriod == null)
            _addPeriod = setControl(R.id.addPeriod, RelativeLayout.class);
        return _addPeriod;
    }

    private TextView _temp4;
    public TextView getTemp4()
    {
        if (_temp4 == null)
            _temp4 = setControl(R.id.temp4, TextView.class);
        return _temp4;
    }

    private TextView _periods;
    public TextView getPeriods()
    {
        if (_periods == null)
            _periods = setControl(R.id.periods, TextView.class);
        return _periods;
    }

    /**
     * The fifth and sixth groups bind the start and the end of a time range; each end has its own
     * row, temp label and value field.
     */
    private RelativeLayout _addTimeStart;
    public RelativeLayout getAddTimeStart()
    {
        if (_addTimeStart == null)
            _addTimeStart = setControl(R.id.addTimeStart, RelativeLayout.class);
        return _addTimeStart;
    }

    private TextView _temp5;
    public TextView getTemp5()
    {
        if (_temp5 == null)
            _temp5 = setControl(R.id.temp5, TextView.class);
        return _temp5;
    }

    private TextView _timeRangeStart;
    public TextView getTimeRangeStart()
    {
        if (_timeRangeStart == null)
            _timeRangeStart = setControl(R.id.timeRangeStart, TextView.class);
        return _timeRangeStart;
    }

    private RelativeLayout _addTimeEnd;
    public RelativeLayout getAddTimeEnd()
    {
        if (_addTimeEnd == null)
            _addTimeEnd = setControl(R.id.addTimeEnd, RelativeLayout.class);
        return _addTimeEnd;
    }

    private TextView _temp6;
    public TextView getTemp6()
    {
        if (_temp6 == null)
            _temp6 = setControl(R.id.temp6, TextView.class);
        return _temp6;
    }

    /**
     * The value label for the range end, bound to R.id.timeRangeEnd and resolved separately from
     * getTimeRangeStart.
     */
    private TextView _timeRangeEnd;
    public TextView getTimeRangeEnd()
    {
        if (_timeRangeEnd == null)
            _timeRangeEnd = setControl(R.id.timeRangeEnd, TextView.class);
        return _timeRangeEnd;
    }

    private LinearLayout _tempButtons;
    public LinearLayout getTempButtons()
    {
        if (_tempButtons == null)
            _tempButtons = setControl(R.id.tempButtons, LinearLayout.class);
        return _tempButtons;
    }

    /**
     * Resolved like the other controls; nothing in this designer links it to the six groups.
     */
    private Button _submit;
    public Button getSubmit()
    {
        if (_submit == null)
            _submit = setControl(R.id.submit, Button.class);
        return _submit;
    }

}
