/*
 * Exposes a search-history row's search image, close image and history text. Each is fetched
 * through setControl on its first call and then cached in a field.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class RowSearchHistoryDesigner extends NuevoDesignerBase {

	private ImageView _imgSearch;
	private ImageView _btnClose;
	private TextView _txtHistory;


	public RowSearchHistoryDesigner(Activity activity, View view) {
		super(activity, view);
	}

	public ImageView getImgSearch() {
		if (_imgSearch == null)
			_imgSearch = setControl(R.id.imgSearch,ImageView.class);
		return _imgSearch;
	}

	/**
	 * The method name uses a lower-case b (getbtnClose), and callers must use it exactly. The
	 * close control is an ImageView, not a button widget.
	 */
	public ImageView getbtnClose() {
		if (_btnClose == null)
			_btnClose = setControl(R.id.btnClose,ImageView.class);
		return _btnClose;
	}

	public TextView getTxtHistory() {
		if (_txtHistory == null)
			_txtHistory = setControl(R.id.txtHistory,TextView.class);
		return _txtHistory;
	}
	
}
