/*
 * Looks up the views of one carousel row through setControl from NuevoDesignerBase. Each getter
 * asks for a fixed R.id with the expected widget class and stores the result in its own field.
 * Later calls return that stored view while the field is non-null.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class RowCardCarouselDesigner extends NuevoDesignerBase {

	private ImageView _bankCard;
	private ImageView _transportationCard;
	private TextView _no;
	private ShimmerFrameLayout _content;
	
	/**
	 * The activity and root view pass straight to the base constructor. This class looks up no
	 * view here; lookups wait until a getter first runs.
	 */
	public RowCardCarouselDesigner(Activity activity, View view) {
		super(activity, view);
	}

	public ImageView getBankCard() {
		if (_bankCard == null)
			_bankCard = setControl(R.id.bankCard, ImageView.class);
		return _bankCard;
	}
	
	public ImageView getTransportationCard() {
		if (_transportationCard == null)
			_transportationCard = setControl(R.id.transportationCard, ImageView.class);
		return _transportationCard;
	}
	
	public TextView getNo() {
		if (_no == null)
			_no = setControl(R.id.no, TextView.class);
		return _no;
	}
	
	public ShimmerFrameLayout getContent() {
		if (_content == null)
			_content = setControl(R.id.content, ShimmerFrameLayout.class);
		return _content;
	}
	
}
