/*
 * Gives typed, lazily cached access to the fourteen views of an alarm row. These include a
 * SwipeLayout with left and right LinearLayouts, remove and showBus panes, text views for lineNo,
 * name and detail, an on/off Switch, a content RelativeLayout and an addNew ButtonLightControl.
 * Every getter follows the same path. If its field is null, it passes the R.id constant and class
 * to the inherited setControl, casts the result and stores it. It then returns the field.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.dorvolin.android.R;
import com.dorvolin.android.controls.ButtonLightControl;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class RowAlarmDesigner extends NuevoDesignerBase {
	/**
	 * No method resets these fields, so once a view is cached it stays the one returned for the
	 * life of this instance.
	 */
	private SwipeLayout _swipe;
	private LinearLayout _right;
	private LinearLayout _left;
	private LinearLayout _remove;
	private LinearLayout _showBus;
	private ImageView _tempLeft;
	private TextView _lineNo;
	private LinearLayout _tempMiddle;
	private TextView _name;
	private TextView _detail;
	private LinearLayout _tempRight;
	private Switch _onoff;
	private RelativeLayout _lytContent;
	private ButtonLightControl _addNew;

	public RowAlarmDesigner(Activity activity, View topView) {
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

	public LinearLayout getLeft() {
		if (this._left == null) {
			this._left = ((LinearLayout) setControl(R.id.left,
					LinearLayout.class));
		}
		return this._left;
	}

	public LinearLayout getRemove() {
		if (this._remove == null) {
			this._remove = ((LinearLayout) setControl(R.id.remove,
					LinearLayout.class));
		}
		return this._remove;
	}

	public LinearLayout getShowBus() {
		if (this._showBus == null) {
			this._showBus = ((LinearLayout) setControl(R.id.showBus,
					LinearLayout.class));
		}
		return this._showBus;
	}

	public ImageView getTempLeft() {
		if (this._tempLeft == null) {
			this._tempLeft = ((ImageView) setControl(R.id.tempLeft,
					ImageView.class));
		}
		return this._tempLeft;
	}

	public TextView getLineNo() {
		if (this._lineNo == null) {
			this._lineNo = ((TextView) setControl(R.id.lineNo, TextView.class));
		}
		return this._lineNo;
	}

	public LinearLayout getTempMiddle() {
		if (this._tempMiddle == null) {
			this._tempMiddle = ((LinearLayout) setControl(R.id.tempMiddle,
					LinearLayout.class));
		}
		return this._tempMiddle;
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

	public LinearLayout getTempRight() {
		if (this._tempRight == null) {
			this._tempRight = ((LinearLayout) setControl(R.id.tempRight,
					LinearLayout.class));
		}
		return this._tempRight;
	}

	public Switch getOnoff() {
		if (this._onoff == null) {
			// A view under R.id.onoff that is not an android.widget.Switch makes this cast throw
			// ClassCastException.
			this._onoff = ((Switch) setControl(R.id.onoff, Switch.class));
		}
		return this._onoff;
	}

	public RelativeLayout getLytContent() {
		if (this._lytContent == null) {
			this._lytContent = ((RelativeLayout) setControl(R.id.lytContent,
					RelativeLayout.class));
		}
		return this._lytContent;
	}

	public ButtonLightControl getAddNew() {
		// ButtonLightControl is this app's control class; the cast succeeds only if the object
		// setControl returns for R.id.addNew is that class or a subclass.
		if (this._addNew == null) {
			this._addNew = ((ButtonLightControl) setControl(R.id.addNew,
					ButtonLightControl.class));
		}
		return this._addNew;
	}
}
