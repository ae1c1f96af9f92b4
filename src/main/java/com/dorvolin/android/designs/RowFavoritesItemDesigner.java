/*
 * Binds the views of a swipeable favorites row: the SwipeLayout, a left panel with a remove layout
 * and text, a right panel with two define layouts, and the centre icon, line number and text. Each
 * getter calls setControl only while its field is null and caches the result. Callers can
 * therefore reach the same views again when setting listeners or text.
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

public class RowFavoritesItemDesigner extends NuevoDesignerBase {

	private SwipeLayout _swipe;
	private LinearLayout _left;
	private LinearLayout _remove;
	private TextView _addFavoritesText;
	private LinearLayout _right;
	private LinearLayout _defineWork;
	private LinearLayout _defineHome;
	private ImageView _icon;
	private TextView _lineNo;
	private TextView _text;

	
	public RowFavoritesItemDesigner(Activity activity, View view) {
		super(activity, view);
	}

	/**
	 * The row root is fetched as SwipeLayout from R.id.swipe. Its left and right panels are looked
	 * up separately through getLeft and getRight.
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

	public LinearLayout getRemove() {
		if (_remove == null)
			_remove = setControl(R.id.remove, LinearLayout.class);
		return _remove;
	}

	/**
	 * This text sits alongside the remove layout. The two are separate views with separate ids.
	 */
	public TextView getAddFavoritesText() {
		if (_addFavoritesText == null)
			_addFavoritesText = setControl(R.id.addFavoritesText, TextView.class);
		return _addFavoritesText;
	}

	public LinearLayout getRight() {
		if (_right == null)
			_right = setControl(R.id.right, LinearLayout.class);
		return _right;
	}

	/**
	 * getDefineWork and getDefineHome return two distinct LinearLayouts with their own ids, so a
	 * listener set on one does not affect the other.
	 */
	public LinearLayout getDefineWork() {
		if (_defineWork == null)
			_defineWork = setControl(R.id.defineWork, LinearLayout.class);
		return _defineWork;
	}

	public LinearLayout getDefineHome() {
		if (_defineHome == null)
			_defineHome = setControl(R.id.defineHome, LinearLayout.class);
		return _defineHome;
	}

	public ImageView getIcon() {
		if (_icon == null)
			_icon = setControl(R.id.icon, ImageView.class);
		return _icon;
	}

	/**
	 * This caches the TextView for R.id.lineNo. It is distinct from the general text view returned
	 * by getText.
	 */
	public TextView getLineNo() {
		if (_lineNo == null)
			_lineNo = setControl(R.id.lineNo, TextView.class);
		return _lineNo;
	}

	public TextView getText() {
		if (_text == null)
			_text = setControl(R.id.text, TextView.class);
		return _text;
	}

	
	
}
