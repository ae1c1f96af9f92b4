/*
 * Looks up two text items and a progress bar for a carousel placeholder row. Each getter does one
 * cached setControl lookup.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class RowDummyCarouselDesigner extends NuevoDesignerBase {

	private TextView _c_item_1;
	private TextView _c_item_2;
	private ProgressBar _progress_bar;
	
	public RowDummyCarouselDesigner(Activity activity, View view) {
		super(activity, view);
	}

	/**
	 * The getter name drops the underscores of R.id.c_item_1. The field keeps them.
	 */
	public TextView getCItem1() {
		if (_c_item_1 == null)
			_c_item_1 = setControl(R.id.c_item_1, TextView.class);
		return _c_item_1;
	}

	public TextView getCItem2() {
		if (_c_item_2 == null)
			_c_item_2 = setControl(R.id.c_item_2, TextView.class);
		return _c_item_2;
	}
	
	/**
	 * This returns the view for R.id.progress_bar and caches it after the first successful lookup.
	 */
	public ProgressBar getProgressBar() {
		if (_progress_bar == null)
			_progress_bar = setControl(R.id.progress_bar, ProgressBar.class);
		return _progress_bar;
	}
}
