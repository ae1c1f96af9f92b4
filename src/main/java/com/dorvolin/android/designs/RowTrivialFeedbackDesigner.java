/*
 * Exposes the date, title and detail text views of a feedback row. Each one is looked up through
 * setControl once and then reused.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class RowTrivialFeedbackDesigner extends NuevoDesignerBase {

	private TextView _date;
	private TextView _title;
	private TextView _detail;
	
	public RowTrivialFeedbackDesigner(Activity activity, View view) {
		super(activity, view);
	}

	/**
	 * The date text is cached after the first lookup, so repeated binds write into one TextView.
	 */
	public TextView getDate() {
		if (_date == null)
			_date = setControl(R.id.date, TextView.class);
		return _date;
	}

	public TextView getTitle() {
		if (_title == null)
			_title = setControl(R.id.title, TextView.class);
		return _title;
	}

	public TextView getDetail() {
		if (_detail == null)
			_detail = setControl(R.id.detail, TextView.class);
		return _detail;
	}

}
