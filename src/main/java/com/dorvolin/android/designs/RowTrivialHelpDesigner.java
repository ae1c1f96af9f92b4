/*
 * Exposes the single title TextView of a help row, fetched by setControl on the first call and
 * returned from the cached field afterwards.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class RowTrivialHelpDesigner extends NuevoDesignerBase {

	private TextView _title;
	
	public RowTrivialHelpDesigner(Activity activity, View view) {
		super(activity, view);
	}

	public TextView getTitle() {
		if (_title == null)
			_title = setControl(R.id.title, TextView.class);
		return _title;
	}
	
}
