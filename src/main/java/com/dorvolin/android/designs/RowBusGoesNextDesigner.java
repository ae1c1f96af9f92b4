/*
 * Gives typed, lazily cached access to the twenty-three views of a bus row. These include a
 * SwipeLayout with left and right panes, views named for adding favourites and showing on a map,
 * text views for stop, next stop, line, plate, time and distance, and several layout containers.
 * Each getter checks its field and only calls the inherited setControl while the field is null.
 * That call gets the view's R.id constant and class; the getter casts the result and stores it.
 * The getters are independent of each other and can be called in any order. The constructor only
 * forwards the activity and top view to NuevoDesignerBase.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class RowBusGoesNextDesigner extends NuevoDesignerBase {
	/**
	 * Field order differs from getter order; each field is read and written only by its own
	 * getter, so the order carries no meaning.
	 */
	private RelativeLayout _lytMain;
	private TextView _stopName;
	private ImageView _tempLeft;
	private LinearLayout _busDetail;
	private TextView _timeLeft;
	private LinearLayout _tempMiddle;
	private TextView _plate;
	private TextView _kmLeft;
	private RelativeLayout _tempRight;
	private SwipeLayout _swipe;
	private LinearLayout _left;
	private LinearLayout _addFavorites;
	private ImageView _addFavoritesIcon;
	private TextView _lineNo;
	private LinearLayout _right;
	private ImageView _lineImg;
	private TextView _addFavoritesText;
	private LinearLayout _displayInMap;
	private TextView _nextStopName;
	private TextView _txtHeader;
	private LinearLayout _lineNameLyt;
	private LinearLayout _lytDirection;
	private TextView _name;

	public RowBusGoesNextDesigner(Activity activity, View topView) {
		super(activity, topView);
	}

	public SwipeLayout getSwipe() {
		// The SwipeLayout and its left and right panes are cached in separate fields, so fetching
		// one does not fetch the others.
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

	public LinearLayout getLytDirection() {
		if (this._lytDirection == null) {
			this._lytDirection = ((LinearLayout) setControl(R.id.lytDirection,
					LinearLayout.class));
		}
		return this._lytDirection;
	}

	public LinearLayout getAddFavorites() {
		if (this._addFavorites == null) {
			this._addFavorites = ((LinearLayout) setControl(R.id.addFavorites,
					LinearLayout.class));
		}
		return this._addFavorites;
	}

	public LinearLayout getLineNameLyt() {
		if (this._lineNameLyt == null) {
			this._lineNameLyt = ((LinearLayout) setControl(R.id.lineNameLyt,
					LinearLayout.class));
		}
		return this._lineNameLyt;
	}

	public ImageView getAddFavoritesIcon() {
		if (this._addFavoritesIcon == null) {
			this._addFavoritesIcon = ((ImageView) setControl(
					R.id.addFavoritesIcon, ImageView.class));
		}
		return this._addFavoritesIcon;
	}

	public ImageView getLineImg() {
		if (this._lineImg == null) {
			this._lineImg = ((ImageView) setControl(R.id.lineImg,
					ImageView.class));
		}
		return this._lineImg;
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

	public TextView getLineNo() {
		// R.id.lineNo is also used by other row designers, but each designer instance keeps its
		// own field, so caching in one row does not touch another.
		if (this._lineNo == null) {
			this._lineNo = ((TextView) setControl(R.id.lineNo, TextView.class));
		}
		return this._lineNo;
	}

	/**
	 * The name starts with gettxt in lower case; callers must use that exact spelling.
	 */
	public TextView gettxtHeader() {
		if (this._txtHeader == null) {
			this._txtHeader = ((TextView) setControl(R.id.txtHeader,
					TextView.class));
		}
		return this._txtHeader;
	}

	public LinearLayout getTempMiddle() {
		if (this._tempMiddle == null) {
			this._tempMiddle = ((LinearLayout) setControl(R.id.tempMiddle,
					LinearLayout.class));
		}
		return this._tempMiddle;
	}

	public TextView getStopName() {
		if (this._stopName == null) {
			this._stopName = ((TextView) setControl(R.id.stopName,
					TextView.class));
		}
		return this._stopName;
	}

	public TextView getNextStopName() {
		if (this._nextStopName == null) {
			this._nextStopName = ((TextView) setControl(R.id.nextStopName,
					TextView.class));
		}
		return this._nextStopName;
	}

	public TextView getName() {
		if (this._name == null) {
			this._name = ((TextView) setControl(R.id.name, TextView.class));
		}
		return this._name;
	}

	public TextView getPlate() {
		if (this._plate == null) {
			this._plate = ((TextView) setControl(R.id.plate, TextView.class));
		}
		return this._plate;
	}

	public RelativeLayout getTempRight() {
		// Unlike the tempRight getters in the alarm and busline rows, this one casts
		// R.id.tempRight to RelativeLayout. The view set up under that id for this row must
		// therefore be a RelativeLayout or subclass, or the cast throws ClassCastException.
		if (this._tempRight == null) {
			this._tempRight = ((RelativeLayout) setControl(R.id.tempRight,
					RelativeLayout.class));
		}
		return this._tempRight;
	}

	public RelativeLayout getLytMain() {
		// lytMain is also a RelativeLayout; like every cast here, it is checked only at run time
		// when the getter is first called.
		if (this._lytMain == null) {
			this._lytMain = ((RelativeLayout) setControl(R.id.lytMain,
					RelativeLayout.class));
		}
		return this._lytMain;
	}

	public LinearLayout getBusDetail() {
		if (this._busDetail == null) {
			this._busDetail = ((LinearLayout) setControl(R.id.busDetail,
					LinearLayout.class));
		}
		return this._busDetail;
	}

	public TextView getTimeLeft() {
		if (this._timeLeft == null) {
			this._timeLeft = ((TextView) setControl(R.id.timeLeft,
					TextView.class));
		}
		return this._timeLeft;
	}

	public TextView getKmLeft() {
		if (this._kmLeft == null) {
			this._kmLeft = ((TextView) setControl(R.id.kmLeft, TextView.class));
		}
		return this._kmLeft;
	}
}
