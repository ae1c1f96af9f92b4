/*
 * Lists point-of-interest categories in a RecyclerView, with each row showing a category's name
 * and type value. getCategories loads the list through the business API and retries on errors
 * flagged for retry. It then refreshes the rows and hands the whole response to onDataLoaded.
 * Tapping a row passes the category id and name to onItemSelected; both hooks are empty here for a
 * subclass to override, and the constructor is protected.
 */
package com.dorvolin.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.RowPoiDesigner;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.base.EgoBaseActivity;

import io.swagger.client.ApiException;
import io.swagger.client.model.PoiCategory;
import io.swagger.client.model.PoiCategoryList;

import java.util.ArrayList;
import java.util.List;

public class PoiAdapter extends RecyclerView.Adapter<PoiAdapter.PoiHolder> {

	private EgoBaseActivity egoBaseActivity;
	private List<PoiCategory> data = new ArrayList<>();

	protected PoiAdapter(EgoBaseActivity egoBaseActivity) {
		this.egoBaseActivity = egoBaseActivity;
	}

	@Override
	public PoiHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_poi, viewGroup, false);
		return new PoiHolder(new RowPoiDesigner(null, v));
	}

	@Override
	public void onBindViewHolder(final PoiAdapter.PoiHolder poiHolder, final int i) {
		final PoiCategory category = data.get(i);
		poiHolder.designer.getText().setText(category.getName());
		// Concatenating with an empty string turns the type into text, and a null type prints as
		// null.
		poiHolder.designer.getTxtCount().setText("" + category.getType());
		poiHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemSelected(category.getCategoryId(), category.getName());
			}
		});

	}

	public void onItemSelected(Integer categoryId,String name) {
		// will be overrided
	}

	@Override
	public int getItemCount() {
		return data != null ? data.size() : 0;
	}

	public void getCategories() {
		try {
			egoBaseActivity.getnKolayBusinessLogic().getApi()
					.poiCategoriesAsync(new EgoBusinessApiCallback<PoiCategoryList>(egoBaseActivity) {
						@Override
						public void onErrorResponse(final BusinessError businessError) {
							// The base callback handles the error first; a retry then starts a
							// fresh request.
							super.onErrorResponse(businessError);
							if (businessError.needReTry()){
								getCategories();
							}
						}

						@Override
						public void onResponse(final PoiCategoryList poiCategoryList) {
							super.onResponse(poiCategoryList);
							// A null response keeps the current data. A non-null one replaces it
							// with its categories, which may be null and then yields zero rows,
							// and the next check assigns the same list again.
							data = poiCategoryList != null ? poiCategoryList.getCategories() : data;
							if (poiCategoryList != null && poiCategoryList.getCategories() != null) {
								data = poiCategoryList.getCategories();
							}
							notifyDataSetChanged();
							// onDataLoaded gets the raw response, which may be null.
							onDataLoaded(poiCategoryList);
						}
					});
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

	public void onDataLoaded(final PoiCategoryList poiCategoryList) {
		// Will be override.. Implement your code by override this method..
	}


	static class PoiHolder extends RecyclerView.ViewHolder {
		private final RowPoiDesigner designer;

		public PoiHolder(RowPoiDesigner designer) {
			super(designer.get_rootview());
			this.designer = designer;
		}
	}
}
