/*
 * Fetches points of interest for one category and keyword from the swagger API and shows each
 * location's name as a row in a RecyclerView. getPoiDetails shows a progress dialog, sends the
 * request and, on success, replaces the whole result object and redraws the list. The hook methods
 * have empty bodies here, and the constructor is protected, so the adapter is used through a
 * subclass that overrides them. The progress dialog is hidden in onDone or when the call throws.
 */
package com.dorvolin.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.RowPoiDetailDesigner;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.base.EgoBaseActivity;

import io.swagger.client.ApiException;
import io.swagger.client.model.PoiLocation;
import io.swagger.client.model.PoiLocationList;
import io.swagger.client.model.PoiLocationRequest;

import java.util.ArrayList;

public class PoiDetailAdapter extends RecyclerView.Adapter<PoiDetailAdapter.PoiDetailHolder> {
    /**
     * Category sent with every request; it is fixed at construction, while the keyword changes per
     * call.
     */
    private Integer catId;
    /**
     * Null until the first successful response; getItemCount treats null as zero rows.
     */
    private PoiLocationList data;
    private EgoBaseActivity egoBaseActivity;


    protected PoiDetailAdapter(EgoBaseActivity activity, Integer catId) {
        this.egoBaseActivity = activity;
        this.catId = catId;
    }

    @NonNull
    @Override
    public PoiDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.row_poi_detail, parent, false);
        return new PoiDetailHolder(new RowPoiDetailDesigner(null, view));
    }

    @Override
    public void onBindViewHolder(@NonNull PoiDetailHolder holder, int position) {
        // The location is captured as final so the click listener reports the row bound at this
        // moment, even if data is replaced later.
        final PoiLocation location = data.getLocations().get(position);
        holder.designer.getTxtName().setText(location.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemSelected(location);
            }
        });
    }

    /**
     * Does nothing here; a subclass overrides it to react to a tapped row.
     */
    public void onItemSelected(PoiLocation location) {
    }

    @Override
    public int getItemCount() {
        // Gives 0 both before any response and when the response has no location list, so binding
        // never runs on null data.
        return data == null || data.getLocations() == null ? 0 : data.getLocations().size();
    }

    public void onDataChanged(ArrayList<Object> _results) {
    }

    static class PoiDetailHolder extends RecyclerView.ViewHolder {
        private final RowPoiDetailDesigner designer;
        public PoiDetailHolder(RowPoiDetailDesigner designer) {
            super(designer.get_rootview());
            this.designer=  designer;
        }
    }

    public void onDataLoaded(PoiLocationList dd) {

    }

    public void getPoiDetails(String key) {
        // Each call, including a retry from onErrorResponse, shows the dialog again; onDone and
        // the exception path are what hide it.
        egoBaseActivity.showProgressDialog();

        PoiLocationRequest request = new PoiLocationRequest();
        request.setCategoryId(catId);
        request.setKeyword(key);
        try {
            egoBaseActivity.getnKolayBusinessLogic().getApi().poiLocationsAsync(request, new EgoBusinessApiCallback<PoiLocationList>(egoBaseActivity) {
              @Override
              public void onResponse(PoiLocationList data) {
                  super.onResponse(data);
                  PoiDetailAdapter.this.data = data;
                  notifyDataSetChanged();
                  // Subclasses are told of the change with an empty list, not with the locations.
                  onDataChanged(new ArrayList<>());
              }

              @Override
              public void onErrorResponse(BusinessError error) {
                  super.onErrorResponse(error);
                  // A retry calls this method again with the same key and category, and
                  // onDataChanged still runs for this failed attempt.
                  if(error.needReTry())
                      getPoiDetails(key);
                  onDataChanged(new ArrayList<>());

              }

              @Override
              public void onDone() {
                  super.onDone();
                  egoBaseActivity.hideProgressDialog();
              }
          });
        } catch (ApiException e) {
            e.printStackTrace();
            egoBaseActivity.hideProgressDialog();
        }
    }

}
