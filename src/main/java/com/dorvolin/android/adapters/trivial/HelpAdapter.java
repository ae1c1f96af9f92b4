/*
 * Lists help topics in a RecyclerView, fetched either by a search term or by a help category, in
 * the app's language. Callers set term or categoryId and then call getHelps; a non-empty term
 * takes precedence and the category is ignored. Each reply replaces data, refreshes the rows and
 * calls the onDataLoaded hook. A tap passes the topic's numeric ID, name and body to
 * onItemSelected. Both hooks are empty here, for subclasses to override.
 */
package com.dorvolin.android.adapters.trivial;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.RowTrivialHelpDesigner;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.base.EgoBaseActivity;
import com.lorbevel.business.helpers.CommonHelper;

import io.swagger.client.ApiException;
import io.swagger.client.model.HelpInfo;
import io.swagger.client.model.HelpRequest;
import io.swagger.client.model.HelpSearchRequest;

import java.util.List;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.EgoViewHolder> {
    private EgoBaseActivity egoBaseActivity;

    /**
     * Null until the first reply, and getItemCount then reports zero rows.
     */
    private List<HelpInfo> data;

    /**
     * Stays 0 if setCategoryId is never called. It is sent as a string, so 12 becomes "12".
     */
    private int categoryId;
    /**
     * Checked with TextUtils.isEmpty, so both null and "" select the category request.
     */
    private String term;

    protected HelpAdapter(EgoBaseActivity egoBaseActivity) {
        this.egoBaseActivity = egoBaseActivity;
    }

    @Override
    public EgoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();

        final View view = LayoutInflater.from(context)
                .inflate(R.layout.row_trivial_help, parent, false);

        return new EgoViewHolder(new RowTrivialHelpDesigner(null, view));
    }

    @Override
    public void onBindViewHolder(EgoViewHolder holder, int position) {
        final HelpInfo helpInfo = data.get(position);

        holder.designer.getTitle().setText(helpInfo.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ID string must hold a decimal integer. Otherwise Integer.parseInt throws
                // NumberFormatException, for example on "12a".
                onItemSelected(Integer.parseInt(helpInfo.getID()), helpInfo.getName(), helpInfo.getBody());
            }
        });


    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public void setTerm(String term){
        this.term = term;
    }
    public void setCategoryId(int categoryId){
        this.categoryId = categoryId;
    }

    /**
     * Example: with term "card" and categoryId 3, only searchHelpsAsync runs; after setTerm(null),
     * the next call asks for category 3. A progress dialog is shown before each request and hidden
     * in onDone.
     */
    public void getHelps() {
        try {
            if (!TextUtils.isEmpty(term)) {
                CommonHelper.log("searchHelps", term);
                egoBaseActivity.showProgressDialog();
                HelpSearchRequest request = new HelpSearchRequest();
                request.setTerm(term);
                request.setLanguageCode(egoBaseActivity.getEgoApplication().getLanguage());
                egoBaseActivity.getnKolayBusinessLogic().getApi().searchHelpsAsync(request, new EgoBusinessApiCallback<List<HelpInfo>>(egoBaseActivity) {
                    @Override
                    public void onResponse(List<HelpInfo> items) {
                        CommonHelper.log("getHelps searchHelps", items);
                        data = items;
                        notifyDataSetChanged();
                        onDataLoaded();
                    }

                    @Override
                    public void onErrorResponse(BusinessError businessError) {
                        // A retry starts a fresh getHelps, which reads term and categoryId again.
                        // onDataLoaded is still called right away, so the hook can run once for
                        // the error and again when the retry answers.
                        if(businessError.needReTry())
                            getHelps();
                        onDataLoaded();
                    }

                    @Override
                    public void onDone() {
                        egoBaseActivity.hideProgressDialog();
                    }
                });
            } else {
                egoBaseActivity.showProgressDialog();
                CommonHelper.log("getHelps", this.categoryId);
                HelpRequest request = new HelpRequest();
                request.setHelpCategoryId("" + this.categoryId);
                request.setLanguageCode(egoBaseActivity.getEgoApplication().getLanguage());
                egoBaseActivity.getnKolayBusinessLogic().getApi().getHelpsAsync(request, new EgoBusinessApiCallback<List<HelpInfo>>(egoBaseActivity) {
                    @Override
                    public void onResponse(List<HelpInfo> items) {
                        CommonHelper.log("getHelps response", items);
                        data = items;
                        notifyDataSetChanged();
                        onDataLoaded();
                    }

                    @Override
                    public void onErrorResponse(BusinessError businessError) {
                        // This branch behaves like the search branch: on a retry the request is
                        // chosen again from the current term, and the hook also runs now.
                        if(businessError.needReTry())
                            getHelps();
                        onDataLoaded();
                    }

                    @Override
                    public void onDone() {
                        egoBaseActivity.hideProgressDialog();
                    }
                });
            }
        } catch (ApiException e) {
            // Reached only when a call cannot be started. The hook still runs and the dialog is
            // closed, so the screen is not left waiting for a reply.
            CommonHelper.error(e);
            onDataLoaded();
            egoBaseActivity.hideProgressDialog();
        }
    }

    /**
     * Empty hook; a subclass decides what a tap on a topic does.
     */
    public void onItemSelected(int id, String name, String body) {

    }

    /**
     * Empty hook run after each reply, after each business error and after a call that could not
     * be started.
     */
    public void onDataLoaded() {

    }

    static class EgoViewHolder extends RecyclerView.ViewHolder {
        private final RowTrivialHelpDesigner designer;

        EgoViewHolder(final RowTrivialHelpDesigner designer) {
            super(designer.get_rootview());

            this.designer = designer;
        }
    }
}
