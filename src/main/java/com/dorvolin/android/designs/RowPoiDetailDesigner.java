/*
 * Looks up the single name TextView of a detail row through setControl on the first call and
 * returns that cached view afterwards.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class RowPoiDetailDesigner extends NuevoDesignerBase{

	private TextView txtName;

	public RowPoiDetailDesigner(Activity activity, View view) {
		super(activity, view);
	}
	
	/**
	 * A lookup that returns null leaves the field null, so the next call repeats it.
	 */
	public TextView getTxtName(){
		if (txtName == null)
			txtName = setControl(R.id.txtName,TextView.class);
		return txtName;
	}
	
}
