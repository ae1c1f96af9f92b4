/*
 * Lazily resolves and caches the widgets of a help screen: the search and category EditText fields
 * and the RecyclerView list. Each is found through setControl on its first getter call.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

@SuppressWarnings("ALL")
public class SubpagesTrivialHelpDesigner extends NuevoDesignerBase {

	public SubpagesTrivialHelpDesigner(Activity activity, View view) {
		super(activity, view);
	}

	private EditText _search;
	private EditText _category;
	private RecyclerView _list;

	public EditText getSearch() {
		if (_search == null)
			_search = setControl(R.id.search, EditText.class);
		return (_search);
	}
	public EditText getCategory() {
		if (_category == null)
			_category = setControl(R.id.category, EditText.class);
		return (_category);
	}
	/**
	 * Typed as the androidx RecyclerView; once found, it is kept, so repeated calls return the
	 * same list instance.
	 */
	public RecyclerView getList() {
		if (_list == null)
			_list = setControl(R.id.list, RecyclerView.class);
		return (_list);
	}
}
