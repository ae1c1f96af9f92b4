/*
 * Designer with no widget getters; it only passes the activity and view on to NuevoDesignerBase.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;

import com.lorbevel.business.pages.NuevoDesignerBase;

@SuppressWarnings("ALL")
public class SubpagesTransportationMapDesigner extends NuevoDesignerBase {

	public SubpagesTransportationMapDesigner(Activity activity, View view) {
		super(activity, view);
	}

}
