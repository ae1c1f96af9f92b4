/*
 * Gives typed access to the widgets of a settings screen layout, with one getter per view id, and
 * looks each widget up lazily. Each getter checks its private cache field. Only while that field
 * is still null does it ask the inherited setControl for the view with the matching R.id and
 * expected class, then it keeps the result. The constructor hands the activity and root view
 * straight to NuevoDesignerBase, which does the lookup, so the getters should only be called once
 * the layout they search is in place.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

@SuppressWarnings("ALL")
public class SubpagesSettingsDesigner extends NuevoDesignerBase {

	/**
	 * Stores nothing itself; the activity and view go unchanged to the base class for later
	 * setControl lookups.
	 */
	public SubpagesSettingsDesigner(Activity activity, View view) {
		super(activity, view);
	}

	/**
	 * Cache fields, grouped by row: each row has a RelativeLayout panel, a TextView label and an
	 * ImageView arrow. The vehicle location, language and map zoom rows also carry a TextView
	 * value. All fields stay null until their getter first runs.
	 */
	private RelativeLayout _personalInformationPanel;
	private TextView _personalInformationLabel;
	private ImageView _personalInformationArrow;
	private RelativeLayout _vehicleLocationUpdatePanel;
	private TextView _tempVehicleLocationLabel;
	private TextView _vehicleLocationValue;
	private ImageView _vehicleLocationArrow;
	private RelativeLayout _applicationLanguagePanel;
	private TextView _tempApplicationLanguageLabel;
	private TextView _applicationLanguageValue;
	private ImageView _applicationLanguageArrow;
	private RelativeLayout _helpPanel;
	private TextView _helpLabel;
	private ImageView _helpArrow;
	private RelativeLayout _mapZoomPanel;
	private TextView _mapZoomLabel;
	private TextView _mapZoomValue;
	private ImageView _mapZoomArrow;
	private RelativeLayout _test;



	/**
	 * The first call resolves the panel through setControl and caches it, and later calls return
	 * the cached object without another lookup. If setControl yields null, the field stays null
	 * and the next call tries again.
	 */
	public RelativeLayout getPersonalInformationPanel() {
		if (_personalInformationPanel == null)
			_personalInformationPanel = setControl(R.id.personalInformationPanel, RelativeLayout.class);
		return (_personalInformationPanel);
	}
	public TextView getPersonalInformationLabel() {
		if (_personalInformationLabel == null)
			_personalInformationLabel = setControl(R.id.personalInformationLabel, TextView.class);
		return (_personalInformationLabel);
	}
	public ImageView getPersonalInformationArrow() {
		if (_personalInformationArrow == null)
			_personalInformationArrow = setControl(R.id.personalInformationArrow, ImageView.class);
		return (_personalInformationArrow);
	}
	public RelativeLayout getVehicleLocationUpdatePanel() {
		if (_vehicleLocationUpdatePanel == null)
			_vehicleLocationUpdatePanel = setControl(R.id.vehicleLocationUpdatePanel, RelativeLayout.class);
		return (_vehicleLocationUpdatePanel);
	}
	/**
	 * The field, getter and view id all carry the temp prefix, so renaming the id in the layout
	 * means changing this R.id reference as well.
	 */
	public TextView getTempVehicleLocationLabel() {
		if (_tempVehicleLocationLabel == null)
			_tempVehicleLocationLabel = setControl(R.id.tempVehicleLocationLabel, TextView.class);
		return (_tempVehicleLocationLabel);
	}
	/**
	 * The value text view is cached separately from its row's label, so each is looked up on its
	 * own first use.
	 */
	public TextView getVehicleLocationValue() {
		if (_vehicleLocationValue == null)
			_vehicleLocationValue = setControl(R.id.vehicleLocationValue, TextView.class);
		return (_vehicleLocationValue);
	}
	public ImageView getVehicleLocationArrow() {
		if (_vehicleLocationArrow == null)
			_vehicleLocationArrow = setControl(R.id.vehicleLocationArrow, ImageView.class);
		return (_vehicleLocationArrow);
	}
	public RelativeLayout getApplicationLanguagePanel() {
		if (_applicationLanguagePanel == null)
			_applicationLanguagePanel = setControl(R.id.applicationLanguagePanel, RelativeLayout.class);
		return (_applicationLanguagePanel);
	}
	public TextView getTempApplicationLanguageLabel() {
		if (_tempApplicationLanguageLabel == null)
			_tempApplicationLanguageLabel = setControl(R.id.tempApplicationLanguageLabel, TextView.class);
		return (_tempApplicationLanguageLabel);
	}
	public TextView getApplicationLanguageValue() {
		if (_applicationLanguageValue == null)
			_applicationLanguageValue = setControl(R.id.applicationLanguageValue, TextView.class);
		return (_applicationLanguageValue);
	}
	public ImageView getApplicationLanguageArrow() {
		if (_applicationLanguageArrow == null)
			_applicationLanguageArrow = setControl(R.id.applicationLanguageArrow, ImageView.class);
		return (_applicationLanguageArrow);
	}
	public RelativeLayout getHelpPanel() {
		if (_helpPanel == null)
			_helpPanel = setControl(R.id.helpPanel, RelativeLayout.class);
		return (_helpPanel);
	}
	public TextView getHelpLabel() {
		if (_helpLabel == null)
			_helpLabel = setControl(R.id.helpLabel, TextView.class);
		return (_helpLabel);
	}
	public ImageView getHelpArrow() {
		if (_helpArrow == null)
			_helpArrow = setControl(R.id.helpArrow, ImageView.class);
		return (_helpArrow);
	}
	public RelativeLayout getMapZoomPanel() {
		if (_mapZoomPanel == null)
			_mapZoomPanel = setControl(R.id.mapZoomPanel, RelativeLayout.class);
		return (_mapZoomPanel);
	}
	public TextView getMapZoomLabel() {
		if (_mapZoomLabel == null)
			_mapZoomLabel = setControl(R.id.mapZoomLabel, TextView.class);
		return (_mapZoomLabel);
	}
	public TextView getMapZoomValue() {
		if (_mapZoomValue == null)
			_mapZoomValue = setControl(R.id.mapZoomValue, TextView.class);
		return (_mapZoomValue);
	}
	public ImageView getMapZoomArrow() {
		if (_mapZoomArrow == null)
			_mapZoomArrow = setControl(R.id.mapZoomArrow, ImageView.class);
		return (_mapZoomArrow);
	}
	/**
	 * Resolves the RelativeLayout with id test and caches it the same way as the row panels.
	 */
	public RelativeLayout getTest() {
		if (_test == null)
			_test = setControl(R.id.test, RelativeLayout.class);
		return (_test);
	}
}
