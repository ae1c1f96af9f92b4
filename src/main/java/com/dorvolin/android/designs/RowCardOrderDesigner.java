/*
 * Exposes the radio button and title of a selectable row. Each getter calls setControl on its
 * first call and keeps the view in a field for later calls.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class RowCardOrderDesigner extends NuevoDesignerBase {

	private RadioButton _radioButton;
	private TextView _title;
	
	public RowCardOrderDesigner(Activity activity, View view) {
		super(activity, view);
	}

	/**
	 * The view is cached after the first non-null lookup, so the checked state is always read from
	 * and written to that same instance.
	 */
	public RadioButton getRadioButton() {
		if (_radioButton == null)
			_radioButton = setControl(R.id.radioButton, RadioButton.class);
		return _radioButton;
	}

	public TextView getTitle() {
		if (_title == null)
			_title = setControl(R.id.title, TextView.class);
		return _title;
	}
	
}
