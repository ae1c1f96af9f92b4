/*
 * Exposes the category-name and count text views of a point-of-interest row, with each one looked
 * up once and cached.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class RowPoiDesigner extends NuevoDesignerBase{

	private TextView txtCatgoryName;
	private TextView txtCount;

	public RowPoiDesigner(Activity activity, View view) {
		super(activity, view);
	}
	
	/**
	 * getText returns the view for R.id.txtCatgoryName. The id uses that spelling, so search the
	 * layout for it as written.
	 */
	public TextView getText(){
		if (txtCatgoryName == null)
			txtCatgoryName = setControl(R.id.txtCatgoryName,TextView.class);
		return txtCatgoryName;
	}
	
	public TextView getTxtCount(){
		if (txtCount == null)
			txtCount = setControl(R.id.txtCount,TextView.class);
		return txtCount;
	}
}
