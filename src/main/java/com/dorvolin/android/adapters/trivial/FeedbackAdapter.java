/*
 * Shows the user's feedback entries in a RecyclerView, loaded through the application's
 * FeedbackHelper. getFeedbacks refreshes the helper, takes its item list and notifies the adapter.
 * onDataLoaded and onItemSelected are empty hooks for a subclass to override; onItemSelected
 * receives the tapped entry as JSON.
 */
package com.dorvolin.android.adapters.trivial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.RowTrivialFeedbackDesigner;
import com.dorvolin.android.domain.models.FeedbackListModel;
import com.dorvolin.android.helpers.FeedbackHelper;
import com.dorvolin.android.pages.base.EgoBaseActivity;
import com.google.gson.Gson;
import com.lorbevel.business.models.SimpleCallback;

import java.util.ArrayList;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.EgoViewHolder> {
    private EgoBaseActivity egoBaseActivity;

    /**
     * Null until the first getFeedbacks callback, and getItemCount treats null as zero rows.
     */
    ArrayList<FeedbackListModel.FeedbackItem> lst;

    /**
     * The constructor is protected, so code outside this package creates instances only through
     * subclasses that fill in the hooks.
     */
    protected FeedbackAdapter(EgoBaseActivity egoBaseActivity) {
        this.egoBaseActivity = egoBaseActivity;
    }

    /**
     * Asks the application for the helper on every call, passing the current activity.
     */
    public FeedbackHelper getFeedbackHelper(){
        return egoBaseActivity.getEgoApplication().getFeedbackHelper(egoBaseActivity);
    }

    @Override
    public EgoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();

        final View view = LayoutInflater.from(context)
                .inflate(R.layout.row_trivial_feedback, parent, false);

        return new EgoViewHolder(new RowTrivialFeedbackDesigner(null, view));
    }

    @Override
    public void onBindViewHolder(EgoViewHolder holder, int position) {
        final FeedbackListModel.FeedbackItem feedbackItem = lst.get(position);

        holder.designer.getDetail().setText(feedbackItem.body);
        holder.designer.getTitle().setText(feedbackItem.subject);
        holder.designer.getDate().setText(feedbackItem.createdAt);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped entry is serialized with Gson, so the hook receives a plain string
                // holding all of its fields.
                Gson gson = new Gson();
                String feedback = gson.toJson(feedbackItem);
                onItemSelected(feedback);
            }
        });


    }

    @Override
    public int getItemCount() {
        return lst == null ? 0 : lst.size();
    }

    /**
     * The callback's flag is ignored. The list is read from the helper's model whatever the
     * refresh outcome, and the rows are refreshed before onDataLoaded runs.
     */
    public void getFeedbacks() {
        getFeedbackHelper().refreshList(new SimpleCallback(){
            @Override
            public void onDone(boolean confirmed) {
                lst = getFeedbackHelper().getFeedbackListModel().items;
                notifyDataSetChanged();
                onDataLoaded();
            }
        });
    }

    public void onItemSelected(String feedback) {

    }

    public void onDataLoaded() {

    }

    static class EgoViewHolder extends RecyclerView.ViewHolder {
        private final RowTrivialFeedbackDesigner designer;

        EgoViewHolder(final RowTrivialFeedbackDesigner designer) {
            super(designer.get_rootview());

            this.designer = designer;
        }
    }
}
