/*
 * Gives cached, typed access to a row's title TextView and accept Switch. Each is fetched once
 * through the inherited setControl by R.id constant and class, cast, and kept in a field for later
 * calls.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class RowAccountContractDesigner extends NuevoDesignerBase {
	private TextView _title;
	private Switch _accept;

	public RowAccountContractDesigner(Activity activity, View topView) {
		super(activity, topView);
	}

	public TextView getTitle() {
		if (this._title == null) {
			this._title = ((TextView) setControl(R.id.title, TextView.class));
		}
		return this._title;
	}

	public Switch getAccept() {
		if (this._accept == null) {
			this._accept = ((Switch) setControl(R.id.accept, Switch.class));
		}
		return this._accept;
	}
}
