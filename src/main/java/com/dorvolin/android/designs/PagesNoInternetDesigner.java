/*
 * Gives lazily cached, typed access to the views of a page: a splash RelativeLayout, an ImageView,
 * two LinearLayouts, a TextView and a Material FloatingActionButton. Each getter hands its R.id
 * constant and class to the inherited setControl only while its field is null, casts what comes
 * back and stores it; later calls return the stored reference. The constructor only forwards the
 * activity and top view to NuevoDesignerBase, so what setControl resolves depends on that base.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class PagesNoInternetDesigner extends NuevoDesignerBase {
	private RelativeLayout _splash;
	private ImageView _tempCenter;
	private LinearLayout _make_shopping;
	private LinearLayout _get_ticket;
	private TextView _get_ticket_text;
	private FloatingActionButton _fab;
	private TextView _floatingText;

	public PagesNoInternetDesigner(Activity activity, View topView) {
		super(activity, topView);
	}

	public RelativeLayout getSplash() {
		if (this._splash == null) {
			this._splash = ((RelativeLayout) setControl(R.id.splash,
					RelativeLayout.class));
		}
		return this._splash;
	}

	public ImageView getTempCenter() {
		if (this._tempCenter == null) {
			this._tempCenter = ((ImageView) setControl(R.id.tempCenter,
					ImageView.class));
		}
		return this._tempCenter;
	}

	public LinearLayout getMakeShopping() {
		if (this._make_shopping == null) {
			this._make_shopping = ((LinearLayout) setControl(
					R.id.make_shopping, LinearLayout.class));
		}
		return this._make_shopping;
	}

	public LinearLayout getGetTicket() {
		if (this._get_ticket == null) {
			this._get_ticket = ((LinearLayout) setControl(R.id.get_ticket,
					LinearLayout.class));
		}
		return this._get_ticket;
	}

	public TextView getGetTicketText() {
		if (this._get_ticket_text == null) {
			this._get_ticket_text = ((TextView) setControl(
					R.id.get_ticket_text, TextView.class));
		}
		return this._get_ticket_text;
	}

	public FloatingActionButton getFloatingActionButton() {
		// The cast throws ClassCastException if setControl returns an object under R.id.fab that
		// is not a FloatingActionButton or subclass.
		if (this._fab == null) {
			this._fab = ((FloatingActionButton) setControl(R.id.fab,
					FloatingActionButton.class));
		}
		return this._fab;
	}
}
