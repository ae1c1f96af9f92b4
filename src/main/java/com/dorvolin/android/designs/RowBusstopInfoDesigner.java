/*
 * Gives cached, typed access to a bus-stop row's code, name and detail TextViews. Each getter
 * passes its R.id constant and TextView.class to the inherited setControl only while its field is
 * null. It casts the result and keeps it, so later calls return the stored view without another
 * lookup.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class RowBusstopInfoDesigner extends NuevoDesignerBase {
	private TextView _code;
	private TextView _name;
	private TextView _detail;

	public RowBusstopInfoDesigner(Activity activity, View topView) {
		super(activity, topView);
	}

	public TextView getCode() {
		if (this._code == null) {
			this._code = ((TextView) setControl(R.id.code, TextView.class));
		}
		return this._code;
	}

	public TextView getName() {
		if (this._name == null) {
			this._name = ((TextView) setControl(R.id.name, TextView.class));
		}
		return this._name;
	}

	public TextView getDetail() {
		if (this._detail == null) {
			this._detail = ((TextView) setControl(R.id.detail, TextView.class));
		}
		return this._detail;
	}
}
