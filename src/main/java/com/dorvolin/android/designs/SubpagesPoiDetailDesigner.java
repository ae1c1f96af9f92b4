/*
 * Gives lazy, cached access to the RecyclerView of point-of-interest details and the place-search
 * EditText. Each getter resolves its view once through setControl and keeps it in a field.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class SubpagesPoiDetailDesigner extends NuevoDesignerBase {


    private RecyclerView poiDetailList = null;
    private EditText edtSearchPlace = null;

    public SubpagesPoiDetailDesigner(Activity context, View root) {
        super(context, root);
    }

    /**
     * The getter is named getList, but it resolves R.id.poiDetailList; a null result is not cached
     * and will be looked up again.
     */
    public RecyclerView getList() {
        if (poiDetailList == null) {
            poiDetailList = setControl(R.id.poiDetailList, RecyclerView.class);
        }
        return poiDetailList;
    }

    public EditText getEdtSearchPlace() {
        if (edtSearchPlace == null) {
            edtSearchPlace = setControl(R.id.edtSearchPlace, EditText.class);
        }
        return edtSearchPlace;
    }


}
