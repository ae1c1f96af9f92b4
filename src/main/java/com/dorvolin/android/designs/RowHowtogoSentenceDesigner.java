/*
 * Exposes the views of one route sentence row: start and stop markers, a container, an icon and
 * text. Each view is looked up once through setControl and then cached.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class RowHowtogoSentenceDesigner extends NuevoDesignerBase {

	private ImageView _icon_start;
	private LinearLayout _temp1;
	private ImageView _icon;
	private TextView _text;
	private LinearLayout _icon_stop;
	
	public RowHowtogoSentenceDesigner(Activity activity, View view) {
		super(activity, view);
	}

	/**
	 * The start marker is an ImageView, fetched on the first call and cached.
	 */
	public ImageView getIconStart() {
		if (_icon_start == null)
			_icon_start = setControl(R.id.icon_start, ImageView.class);
		return _icon_start;
	}

	public LinearLayout getTemp1() {
		if (_temp1 == null)
			_temp1 = setControl(R.id.temp1, LinearLayout.class);
		return _temp1;
	}

	public ImageView getIcon() {
		if (_icon == null)
			_icon = setControl(R.id.icon, ImageView.class);
		return _icon;
	}

	public TextView getText() {
		if (_text == null)
			_text = setControl(R.id.text, TextView.class);
		return _text;
	}

	/**
	 * Although named like an icon, R.id.icon_stop is requested as a LinearLayout, so ImageView
	 * methods are not available on it.
	 */
	public LinearLayout getIconStop() {
		if (_icon_stop == null)
			_icon_stop = setControl(R.id.icon_stop, LinearLayout.class);
		return _icon_stop;
	}
}
