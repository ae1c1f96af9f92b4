/*
 * Exposes the views of a transaction row: icon, title, detail, amount, two LinearLayout
 * containers, a ShimmerFrameLayout and a RelativeLayout content block. Every getter performs one
 * setControl lookup on its first call and caches the view. Having both the shimmer and the content
 * views lets a caller switch between a placeholder state and the filled row.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class RowCardTransactionDesigner extends NuevoDesignerBase {

	private ImageView _icon;
	private LinearLayout _tempMiddle;
	private TextView _title;
	private TextView _detail;
	private LinearLayout _tempRight;
	private TextView _amount;
	private ShimmerFrameLayout _shimmer;
	private RelativeLayout _content;
	
	public RowCardTransactionDesigner(Activity activity, View view) {
		super(activity, view);
	}

	public ImageView getIcon() {
		if (_icon == null)
			_icon = setControl(R.id.icon, ImageView.class);
		return _icon;
	}

	public LinearLayout getTempMiddle() {
		if (_tempMiddle == null)
			_tempMiddle = setControl(R.id.tempMiddle, LinearLayout.class);
		return _tempMiddle;
	}

	public TextView getTitle() {
		if (_title == null)
			_title = setControl(R.id.title, TextView.class);
		return _title;
	}

	public TextView getDetail() {
		if (_detail == null)
			_detail = setControl(R.id.detail, TextView.class);
		return _detail;
	}

	public LinearLayout getTempRight() {
		if (_tempRight == null)
			_tempRight = setControl(R.id.tempRight, LinearLayout.class);
		return _tempRight;
	}

	public TextView getAmount() {
		if (_amount == null)
			_amount = setControl(R.id.amount, TextView.class);
		return _amount;
	}
	
	/**
	 * The shimmer view is cached like the others, so starting and stopping its animation always
	 * acts on the same instance.
	 */
	public ShimmerFrameLayout getShimmer() {
		if (_shimmer == null)
			_shimmer = setControl(R.id.shimmer, ShimmerFrameLayout.class);
		return _shimmer;
	}
	
	/**
	 * Here R.id.content is requested as a RelativeLayout, while RowCardCarouselDesigner requests
	 * an id of the same name as a ShimmerFrameLayout. The class argument belongs to this row's
	 * layout only.
	 */
	public RelativeLayout getContent() {
		if (_content == null)
			_content = setControl(R.id.content, RelativeLayout.class);
		return _content;
	}

	
}
