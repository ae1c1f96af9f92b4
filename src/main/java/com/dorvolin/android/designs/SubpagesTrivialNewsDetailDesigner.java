/*
 * Mirrors the help detail designer for news: title and detail TextViews found by the same R.id
 * names, each looked up once and cached.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

@SuppressWarnings("ALL")
public class SubpagesTrivialNewsDetailDesigner extends NuevoDesignerBase {

	public SubpagesTrivialNewsDetailDesigner(Activity activity, View view) {
		super(activity, view);
	}

	private TextView _title;
	private TextView _detail;

	public TextView getTitle() {
		if (_title == null)
			_title = setControl(R.id.title, TextView.class);
		return (_title);
	}
	/**
	 * A null result from setControl leaves the field empty, so the lookup is retried on the next
	 * call.
	 */
	public TextView getDetail() {
		if (_detail == null)
			_detail = setControl(R.id.detail, TextView.class);
		return (_detail);
	}
}
