/*
 * Exposes six views of a row layout: an icon, title, detail and amount text, plus two LinearLayout
 * containers. Each one comes from a getter that calls setControl once and caches the result in a
 * private field. Repeated calls therefore hand back the same instance rather than searching again.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class RowCardListDesigner extends NuevoDesignerBase {

	private ImageView _icon;
	private LinearLayout _tempMiddle;
	private TextView _title;
	private TextView _detail;
	private LinearLayout _tempRight;
	private TextView _amount;
	

	
	public RowCardListDesigner(Activity activity, View view) {
		super(activity, view);
	}

	/**
	 * On the first call the field is null, so setControl(R.id.icon, ImageView.class) runs and its
	 * result is kept. If setControl returned null, the check would still see null on the next call
	 * and retry the lookup.
	 */
	public ImageView getIcon() {
		if (_icon == null)
			_icon = setControl(R.id.icon, ImageView.class);
		return _icon;
	}

	public LinearLayout getTempMiddle() {
		if (_tempMiddle == null)
			_tempMiddle = setControl(R.id.tempMiddle, LinearLayout.class);
		return _tempMiddle;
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

	public LinearLayout getTempRight() {
		if (_tempRight == null)
			_tempRight = setControl(R.id.tempRight, LinearLayout.class);
		return _tempRight;
	}

	public TextView getAmount() {
		if (_amount == null)
			_amount = setControl(R.id.amount, TextView.class);
		return _amount;
	}

	
}
