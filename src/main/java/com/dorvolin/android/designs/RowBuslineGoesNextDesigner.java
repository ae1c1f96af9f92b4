/*
 * Gives typed, lazily cached access to the ten views of a bus-line row. These include a
 * SwipeLayout with a right pane and a displayInMap pane, a left ImageView, middle and right
 * LinearLayouts, and TextViews for stop name, next stop name, txtPlaka and time left. Each getter
 * resolves its view once through the inherited setControl, casts it and stores it in its field,
 * then returns the stored reference afterwards. Unlike RowBusGoesNextDesigner, it has no left pane
 * or favourite views, and its tempRight is cast to LinearLayout.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class RowBuslineGoesNextDesigner extends NuevoDesignerBase {
	private SwipeLayout _swipe;
	private LinearLayout _right;
	private ImageView _tempLeft;
	private LinearLayout _tempMiddle;
	private TextView _txtStopName;
	private TextView _txtNextStopName;
	private TextView _txtPlaka;
	private LinearLayout _tempRight;
	private TextView _timeLeft;
	private LinearLayout _displayInMap;

	public RowBuslineGoesNextDesigner(Activity activity, View topView) {
		super(activity, topView);
	}

	public SwipeLayout getSwipe() {
		if (this._swipe == null) {
			this._swipe = ((SwipeLayout) setControl(R.id.swipe,
					SwipeLayout.class));
		}
		return this._swipe;
	}

	public LinearLayout getRight() {
		if (this._right == null) {
			this._right = ((LinearLayout) setControl(R.id.right,
					LinearLayout.class));
		}
		return this._right;
	}

	public LinearLayout getDisplayInMap() {
		if (this._displayInMap == null) {
			this._displayInMap = ((LinearLayout) setControl(R.id.displayInMap,
					LinearLayout.class));
		}
		return this._displayInMap;
	}

	public ImageView getTempLeft() {
		if (this._tempLeft == null) {
			this._tempLeft = ((ImageView) setControl(R.id.tempLeft,
					ImageView.class));
		}
		return this._tempLeft;
	}

	public LinearLayout getTempMiddle() {
		if (this._tempMiddle == null) {
			this._tempMiddle = ((LinearLayout) setControl(R.id.tempMiddle,
					LinearLayout.class));
		}
		return this._tempMiddle;
	}

	public TextView getTxtStopName() {
		if (this._txtStopName == null) {
			this._txtStopName = ((TextView) setControl(R.id.txtStopName,
					TextView.class));
		}
		return this._txtStopName;
	}

	public TextView getTxtNextStopName() {
		if (this._txtNextStopName == null) {
			this._txtNextStopName = ((TextView) setControl(R.id.txtNextStopName,
					TextView.class));
		}
		return this._txtNextStopName;
	}

	public TextView getTxtPlaka() {
		// This reads R.id.txtPlaka, an id distinct from R.id.plate used by RowBusGoesNextDesigner,
		// so the two rows look these views up under different ids.
		if (this._txtPlaka == null) {
			this._txtPlaka = ((TextView) setControl(R.id.txtPlaka,
					TextView.class));
		}
		return this._txtPlaka;
	}

	public LinearLayout getTempRight() {
		if (this._tempRight == null) {
			this._tempRight = ((LinearLayout) setControl(R.id.tempRight,
					LinearLayout.class));
		}
		return this._tempRight;
	}

	public TextView getTimeLeft() {
		if (this._timeLeft == null) {
			this._timeLeft = ((TextView) setControl(R.id.timeLeft,
					TextView.class));
		}
		return this._timeLeft;
	}
}
