/*
 * Lazily resolves and caches the three widgets of a system test screen: an EditText for input, a
 * LinearLayout of buttons and a submit Button.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

@SuppressWarnings("ALL")
public class SubpagesSystemTestDesigner extends NuevoDesignerBase {

	public SubpagesSystemTestDesigner(Activity activity, View view) {
		super(activity, view);
	}

	private EditText _data;
	private LinearLayout _tempButtons;
	private Button _submit;

	/**
	 * Each getter looks up its view through setControl only while its cached field is null, then
	 * returns the stored reference.
	 */
	public EditText getData() {
		if (_data == null)
			_data = setControl(R.id.data, EditText.class);
		return (_data);
	}
	public LinearLayout getTempButtons() {
		if (_tempButtons == null)
			_tempButtons = setControl(R.id.tempButtons, LinearLayout.class);
		return (_tempButtons);
	}
	public Button getSubmit() {
		if (_submit == null)
			_submit = setControl(R.id.submit, Button.class);
		return (_submit);
	}
}
