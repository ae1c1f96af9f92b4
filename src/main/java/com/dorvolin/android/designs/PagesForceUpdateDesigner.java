/*
 * Gives typed, lazily cached access to four views of a page: a splash RelativeLayout, two info
 * TextViews and a center ImageView. Each getter asks the inherited setControl for its view by R.id
 * constant and class on first use, casts the result and keeps it in a field. The getters can be
 * called in any order and as often as needed.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class PagesForceUpdateDesigner extends NuevoDesignerBase {
	private RelativeLayout _splash;
	private TextView _info_top;
	private ImageView _tempCenter;
	private TextView _info_bottom;

	public PagesForceUpdateDesigner(Activity activity, View topView) {
		super(activity, topView);
	}

	public RelativeLayout getSplash() {
		// A null result from setControl is not remembered, so the next call asks again.
		if (this._splash == null) {
			this._splash = ((RelativeLayout) setControl(R.id.splash,
					RelativeLayout.class));
		}
		return this._splash;
	}

	public TextView getInfoTop() {
		if (this._info_top == null) {
			this._info_top = ((TextView) setControl(R.id.info_top,
					TextView.class));
		}
		return this._info_top;
	}

	public ImageView getTempCenter() {
		if (this._tempCenter == null) {
			this._tempCenter = ((ImageView) setControl(R.id.tempCenter,
					ImageView.class));
		}
		return this._tempCenter;
	}

	public TextView getInfoBottom() {
		if (this._info_bottom == null) {
			this._info_bottom = ((TextView) setControl(R.id.info_bottom,
					TextView.class));
		}
		return this._info_bottom;
	}
}
