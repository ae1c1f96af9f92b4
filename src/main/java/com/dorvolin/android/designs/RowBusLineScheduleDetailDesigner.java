package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

/**
 * Holds one schedule row: header and detail text, both TextViews, each looked up once and then
 * cached.
 */
public class RowBusLineScheduleDetailDesigner extends NuevoDesignerBase {
	private TextView _txtHeader;
	private TextView _txtDetail;

	public RowBusLineScheduleDetailDesigner(Activity activity, View topView) {
		super(activity, topView);
	}

	public TextView getTxtHeader() {
		if (this._txtHeader == null) {
			this._txtHeader = ((TextView) setControl(R.id.txtHeader,
					TextView.class));
		}
		return this._txtHeader;
	}

	public TextView getTxtDetail() {
		if (this._txtDetail == null) {
			this._txtDetail = ((TextView) setControl(R.id.txtDetail,
					TextView.class));
		}
		return this._txtDetail;
	}
}
