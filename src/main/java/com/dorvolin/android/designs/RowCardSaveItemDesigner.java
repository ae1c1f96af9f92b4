/*
 * Maps a swipeable saved-card row to typed getters. These cover the SwipeLayout itself, left and
 * right side containers with remove controls, and the main row with its radio button, card image,
 * title and card number. Each getter calls setControl only while its field is null and then
 * returns the stored view. A caller wiring swipe actions would typically fetch getSwipe plus the
 * side layouts. The cached references let those calls be repeated without repeated lookups.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class RowCardSaveItemDesigner extends NuevoDesignerBase {

	private SwipeLayout _swipe;
	private LinearLayout _left;
	private LinearLayout _remove;
	private ImageView _removeIcon;
	private TextView _deleteStoreCard;
	private RelativeLayout _rowRelative;
	private RadioButton _radioButton;
	private ImageView _cardImage;
	private TextView _title;
	private TextView _txtCardNo;
	private LinearLayout _right;
	private LinearLayout _rightRemove;

	
	public RowCardSaveItemDesigner(Activity activity, View view) {
		super(activity, view);
	}

	/**
	 * The swipe container is requested as SwipeLayout, so the row's root for R.id.swipe has to be
	 * that widget type for the class argument to fit.
	 */
	public SwipeLayout getSwipe() {
		if (_swipe == null)
			_swipe = setControl(R.id.swipe, SwipeLayout.class);
		return _swipe;
	}

	public LinearLayout getLeft() {
		if (_left == null)
			_left = setControl(R.id.left, LinearLayout.class);
		return _left;
	}

	/**
	 * R.id.remove sits with the left side; the right side's removal layout has its own id,
	 * R.id.rightRemove. The two are separate views.
	 */
	public LinearLayout getRemove() {
		if (_remove == null)
			_remove = setControl(R.id.remove, LinearLayout.class);
		return _remove;
	}

	public ImageView getRemoveIcon() {
		if (_removeIcon == null)
			_removeIcon = setControl(R.id.removeIcon, ImageView.class);
		return _removeIcon;
	}

	public TextView getDeleteStoreCard() {
		if (_deleteStoreCard == null)
			_deleteStoreCard = setControl(R.id.deleteStoreCard, TextView.class);
		return _deleteStoreCard;
	}

	public RelativeLayout getRowRelative() {
		if (_rowRelative == null)
			_rowRelative = setControl(R.id.rowRelative, RelativeLayout.class);
		return _rowRelative;
	}

	/**
	 * This uses the same R.id.radioButton name as RowCardOrderDesigner. Each designer searches
	 * only its own row view passed to the constructor.
	 */
	public RadioButton getRadioButton() {
		if (_radioButton == null)
			_radioButton = setControl(R.id.radioButton, RadioButton.class);
		return _radioButton;
	}

	public ImageView getCardImage() {
		if (_cardImage == null)
			_cardImage = setControl(R.id.cardImage, ImageView.class);
		return _cardImage;
	}

	public TextView getTitle() {
		if (_title == null)
			_title = setControl(R.id.title, TextView.class);
		return _title;
	}

	public TextView getTxtCardNo() {
		if (_txtCardNo == null)
			_txtCardNo = setControl(R.id.txtCardNo, TextView.class);
		return _txtCardNo;
	}

	public LinearLayout getRight() {
		if (_right == null)
			_right = setControl(R.id.right, LinearLayout.class);
		return _right;
	}

	/**
	 * The field stays null until the first call, then holds the view for the life of this
	 * designer.
	 */
	public LinearLayout getRightRemove() {
		if (_rightRemove == null)
			_rightRemove = setControl(R.id.rightRemove, LinearLayout.class);
		return _rightRemove;
	}


	


	
	
}
