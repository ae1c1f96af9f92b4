/*
 * Gives typed, lazily cached access to the nine views of a simple bus-line row. These are a
 * SwipeLayout with left and right panes, an addFavorites group with its icon and text, a
 * btnDisplayInMap pane, and lineNo and text TextViews. Each getter calls the inherited setControl
 * with its R.id constant and class only while its field is null. It casts the result and caches
 * it, so repeat calls return the same reference.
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

public class RowBuslineSimpleInfoDesigner extends NuevoDesignerBase {
	private SwipeLayout _swipe;
	private LinearLayout _left;
	private LinearLayout _addFavorites;
	private ImageView _addFavoritesIcon;
	private TextView _addFavoritesText;
	private LinearLayout _right;
	private LinearLayout _btnDisplayInMap;
	private TextView _lineNo;
	private TextView _text;

	public RowBuslineSimpleInfoDesigner(Activity activity, View topView) {
		super(activity, topView);
	}

	public SwipeLayout getSwipe() {
		if (this._swipe == null) {
			this._swipe = ((SwipeLayout) setControl(R.id.swipe,
					SwipeLayout.class));
		}
		return this._swipe;
	}

	public LinearLayout getLeft() {
		if (this._left == null) {
			this._left = ((LinearLayout) setControl(R.id.left,
					LinearLayout.class));
		}
		return this._left;
	}

	public LinearLayout getAddFavorites() {
		if (this._addFavorites == null) {
			this._addFavorites = ((LinearLayout) setControl(R.id.addFavorites,
					LinearLayout.class));
		}
		return this._addFavorites;
	}

	public ImageView getAddFavoritesIcon() {
		if (this._addFavoritesIcon == null) {
			this._addFavoritesIcon = ((ImageView) setControl(
					R.id.addFavoritesIcon, ImageView.class));
		}
		return this._addFavoritesIcon;
	}

	public TextView getAddFavoritesText() {
		if (this._addFavoritesText == null) {
			this._addFavoritesText = ((TextView) setControl(
					R.id.addFavoritesText, TextView.class));
		}
		return this._addFavoritesText;
	}

	public LinearLayout getRight() {
		if (this._right == null) {
			this._right = ((LinearLayout) setControl(R.id.right,
					LinearLayout.class));
		}
		return this._right;
	}

	public LinearLayout getBtnDisplayInMap() {
		// The map pane here is read from R.id.btnDisplayInMap, not R.id.displayInMap as in the
		// other busline rows, so it is looked up under a different id.
		if (this._btnDisplayInMap == null) {
			this._btnDisplayInMap = ((LinearLayout) setControl(
					R.id.btnDisplayInMap, LinearLayout.class));
		}
		return this._btnDisplayInMap;
	}

	public TextView getLineNo() {
		if (this._lineNo == null) {
			this._lineNo = ((TextView) setControl(R.id.lineNo, TextView.class));
		}
		return this._lineNo;
	}

	public TextView getText() {
		// This returns the TextView itself, not its content; callers read or set the string
		// through the returned view.
		if (this._text == null) {
			this._text = ((TextView) setControl(R.id.text, TextView.class));
		}
		return this._text;
	}
}
