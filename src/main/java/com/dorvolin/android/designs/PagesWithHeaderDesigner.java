/*
 * Exposes the eleven views of a page with a header area: views named for a logo header, a back
 * button and its image, two titles, a subtitle, a right-side slot and a custom button, plus a
 * FrameLayout container and splash and loading RelativeLayouts. Each getter resolves its view
 * through the inherited setControl the first time it is called, casts it to the declared type and
 * caches it in the matching field. Later calls skip setControl and return the cached reference. No
 * method clears the fields, so the first resolved view stays the answer for the life of the
 * instance.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class PagesWithHeaderDesigner extends NuevoDesignerBase {
	private RelativeLayout _layoutLogoHeader;
	private LinearLayout _btnBack;
	private ImageView _btnBackCloseImage;
	private TextView _txtTitle1;
	private TextView _txtTitle2;
	private TextView _txtSubTitle;
	private LinearLayout _tempRight;
	private Button _customButton;
	private FrameLayout _frame_container;
	private RelativeLayout _splash;
	private RelativeLayout _loading;

	public PagesWithHeaderDesigner(Activity activity, View topView) {
		super(activity, topView);
	}

	public RelativeLayout getLayoutLogoHeader() {
		// The cast applies to whatever setControl returns; if that is null the field stays null
		// and the next call repeats the lookup.
		if (this._layoutLogoHeader == null) {
			this._layoutLogoHeader = ((RelativeLayout) setControl(
					R.id.layoutLogoHeader, RelativeLayout.class));
		}
		return this._layoutLogoHeader;
	}

	public LinearLayout getBtnBack() {
		if (this._btnBack == null) {
			this._btnBack = ((LinearLayout) setControl(R.id.btnBack,
					LinearLayout.class));
		}
		return this._btnBack;
	}

	public ImageView getBtnBackCloseImage() {
		if (this._btnBackCloseImage == null) {
			this._btnBackCloseImage = ((ImageView) setControl(
					R.id.btnBackCloseImage, ImageView.class));
		}
		return this._btnBackCloseImage;
	}

	public TextView getTxtTitle1() {
		if (this._txtTitle1 == null) {
			this._txtTitle1 = ((TextView) setControl(R.id.txtTitle1,
					TextView.class));
		}
		return this._txtTitle1;
	}

	public TextView getTxtTitle2() {
		if (this._txtTitle2 == null) {
			this._txtTitle2 = ((TextView) setControl(R.id.txtTitle2,
					TextView.class));
		}
		return this._txtTitle2;
	}

	public TextView getTxtSubTitle() {
		if (this._txtSubTitle == null) {
			this._txtSubTitle = ((TextView) setControl(R.id.txtSubTitle,
					TextView.class));
		}
		return this._txtSubTitle;
	}

	public LinearLayout getTempRight() {
		if (this._tempRight == null) {
			this._tempRight = ((LinearLayout) setControl(R.id.tempRight,
					LinearLayout.class));
		}
		return this._tempRight;
	}

	public Button getCustomButton() {
		// The view under R.id.customButton must be a Button or subclass, or this cast throws
		// ClassCastException.
		if (this._customButton == null) {
			this._customButton = ((Button) setControl(R.id.customButton,
					Button.class));
		}
		return this._customButton;
	}

	public FrameLayout getFrameContainer() {
		if (this._frame_container == null) {
			// The getter name drops the underscore that the field and the R.id constant keep.
			this._frame_container = ((FrameLayout) setControl(
					R.id.frame_container, FrameLayout.class));
		}
		return this._frame_container;
	}

	public RelativeLayout getSplash() {
		if (this._splash == null) {
			this._splash = ((RelativeLayout) setControl(R.id.splash,
					RelativeLayout.class));
		}
		return this._splash;
	}

	public RelativeLayout getLoading() {
		if (this._loading == null) {
			this._loading = ((RelativeLayout) setControl(R.id.loading,
					RelativeLayout.class));
		}
		return this._loading;
	}
}
