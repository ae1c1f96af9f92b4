/*
 * Lists news items in a RecyclerView, with one title-and-date row per item, loaded through the
 * business API's async news call. getNews fills data, refreshes the list and passes the list to
 * onDataLoaded, and tapping a row passes the item's news id to onItemSelected. Both hooks are
 * empty here and the constructor is protected, so callers use a subclass that overrides them.
 */
package com.dorvolin.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.RowTrivialNewsDesigner;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.base.EgoBaseActivity;
import com.lorbevel.business.helpers.CommonHelper;

import io.swagger.client.ApiException;
import io.swagger.client.model.NewsResponse;
import io.swagger.client.model.NewsResponseNews;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.EgoViewHolder> {

	private EgoBaseActivity egoBaseActivity;
	/**
	 * Starts empty. A response replaces it, and a response without news sets it to null, which
	 * getItemCount reports as zero rows.
	 */
	private List<NewsResponseNews> data = new ArrayList<>();

	public void onItemSelected(String id) {
		// Implement this

	}

	public void onDataLoaded(List<NewsResponseNews> list) {
		// Implement this
	}

	protected NewsAdapter(EgoBaseActivity egoBaseActivity) {
		this.egoBaseActivity = egoBaseActivity;

	}


	@Override
	public EgoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_trivial_news, parent, false);
		return new EgoViewHolder(new RowTrivialNewsDesigner(null, v));
	}


	@Override
	public void onBindViewHolder(EgoViewHolder holder, int position) {
		// The click listener captures this item rather than the position, so a tap reports the id
		// of the item that was bound.
		final NewsResponseNews finalNewsInfo = data.get(position);
		holder.designer.getTitle().setText(finalNewsInfo.getHeader());
		holder.designer.getDate().setText(finalNewsInfo.getNewsDate());

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemSelected(finalNewsInfo.getNewsID());
			}
		});

	}

	@Override
	public int getItemCount() {
		return data != null ? data.size() : 0;
	}

	static class EgoViewHolder extends RecyclerView.ViewHolder {

		private final RowTrivialNewsDesigner designer;

		EgoViewHolder(RowTrivialNewsDesigner designer) {
			super(designer.get_rootview());
			this.designer = designer;
		}
	}

	public void getNews() {
		CommonHelper.log("getNews");
		try {
			egoBaseActivity.getnKolayBusinessLogic().getApi()
					.getNewsAsync(new EgoBusinessApiCallback<NewsResponse>(egoBaseActivity) {
						@Override
						public void onResponse(NewsResponse response) {
							CommonHelper.log("getNews response", response);
							data = null;
							if (response != null && response.getNews() != null) {
								data = response.getNews();
							}
							// The rows are refreshed before onDataLoaded runs, and the hook can
							// receive null.
							notifyDataSetChanged();
							onDataLoaded(data);
						}

						@Override
						public void onErrorResponse(BusinessError businessError) {
							// An error flagged for retry starts a whole new getNews request; any
							// other error leaves the current data in place.
							if (businessError.needReTry()) {
								getNews();
							}
						}
					});
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}


}
