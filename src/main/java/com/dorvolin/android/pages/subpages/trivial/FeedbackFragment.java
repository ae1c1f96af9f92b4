/*
 * Lists the signed-in user's feedback entries with pull-to-refresh, opens a detail page when an
 * entry is tapped, and opens page 28 from the submit button. load creates a FeedbackAdapter whose
 * onDataLoaded stops the refresh spinner and shows the no-result view when the list is empty. The
 * adapter is attached and a fetch started only when the user is logged in. onActivityResult does
 * the same again when it gets result code 9007.
 */
package com.dorvolin.android.pages.subpages.trivial;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvolin.android.R;
import com.dorvolin.android.adapters.trivial.FeedbackAdapter;
import com.dorvolin.android.designs.SubpagesFeedbackDesigner;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.lorbevel.business.helpers.ViewHelper;

public class FeedbackFragment extends EgoBaseFragment {
    private SubpagesFeedbackDesigner designer;
    private FeedbackAdapter adapter;

    /**
     * Arguments are an empty bundle.
     */
    public static FeedbackFragment newInstance() {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getEgoBaseActivity().setHeader(getString(R.string.menu_suggestion_title));
        View view = inflater.inflate(R.layout.subpages_feedback, container, false);
        designer = new SubpagesFeedbackDesigner(null, view);
        load();

        return view;
    }

    public void load() {
        adapter = new FeedbackAdapter(getEgoBaseActivity()) {
            @Override
            public void onDataLoaded() {
                // This is called by the adapter after each fetch, so it ends both the first load's
                // spinner and a pull-to-refresh. For example, a fetch returning 0 items shows the
                // no-result view.
                designer.getSwipeContainer().setRefreshing(false);
                ViewHelper.toggle(designer.getNoResult(), adapter.getItemCount() == 0);
            }

            @Override
            public void onItemSelected(String item) {
                // The selected item arrives as a string from the adapter and is passed unchanged
                // to displayFeedback with Menu.NONE.
                FragmentContainerActivity.displayFeedback(FeedbackFragment.this, item, Menu.NONE);
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(getEgoBaseActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        designer.getFeedbackList().setLayoutManager(layoutManager);

        // Evaluated before any fetch, using whatever count the new adapter reports at that point.
        ViewHelper.toggle(designer.getNoResult(), adapter.getItemCount() == 0);

        // When logged out, the list gets no adapter and no fetch starts here.
        if (getnKolayBusinessLogic().getAuthBusinessLogic().isLoggedIn()) {
            designer.getSwipeContainer().setRefreshing(true);
            designer.getFeedbackList().setAdapter(adapter);
            adapter.getFeedbacks();
        }

        designer.getSwipeContainer().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refetches through the same adapter, and its onDataLoaded stops the
                // spinner.
                adapter.getFeedbacks();
            }
        });
        designer.getSwipeContainer().setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        designer.getFeedbackSubmit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentContainerActivity.displayPage(FeedbackFragment.this, 28);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the 9007 result code and a logged-in user are required. The adapter is reattached,
        // since it may never have been set while logged out, and then refetched.
        if (resultCode == 9007 && getnKolayBusinessLogic().getAuthBusinessLogic().isLoggedIn()) {
            designer.getSwipeContainer().setRefreshing(true);
            designer.getFeedbackList().setAdapter(adapter);
            adapter.getFeedbacks();
        }
    }
}
