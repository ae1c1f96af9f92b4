/*
 * Lists news items through NewsAdapter in a vertical list with pull-to-refresh. The swipe spinner
 * is turned on for the first load, and onDataLoaded turns it off after every load. The same
 * callback shows an info view when the list is empty and hides it otherwise. Tapping an item opens
 * its detail page by news id.
 */
package com.dorvolin.android.pages.subpages.trivial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvolin.android.R;
import com.dorvolin.android.adapters.NewsAdapter;
import com.dorvolin.android.designs.FragmentListDesigner;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.base.EgoBaseFragment;

import io.swagger.client.model.NewsResponseNews;

import java.util.List;

public class NewsFragment extends EgoBaseFragment {

    private NewsAdapter adapter;

    public static NewsFragment newInstance() {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getEgoBaseActivity().setHeader(getString(R.string.menu_announcement_title));
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        // A local variable, captured by the adapter's anonymous subclass, so it must stay
        // effectively final.
        FragmentListDesigner designer = new FragmentListDesigner(null, view);

        adapter = new NewsAdapter(getEgoBaseActivity()) {
            @Override
            public void onItemSelected(String newsId) {
                FragmentContainerActivity.displayNewsDetail(getEgoBaseActivity(), newsId, 0);
            }

            @Override
            public void onDataLoaded(List<NewsResponseNews> list) {
                designer.getSwipeContainer().setRefreshing(false);

                // An empty list shows the info view, and any loaded item hides it again.
                if (list.size() <= 0) {
                    designer.getNewsFragmentInfo().setVisibility(View.VISIBLE);
                } else {
                    designer.getNewsFragmentInfo().setVisibility(View.GONE);
                }
            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(getEgoBaseActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        designer.getList().setLayoutManager(layoutManager);
        designer.getList().setAdapter(adapter);

        // The first load does not come from a swipe, so the spinner is switched on by hand.
        // onDataLoaded switches it off.
        designer.getSwipeContainer().setRefreshing(true);
        adapter.getNews();

        designer.getSwipeContainer().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only reloads. The spinner that the swipe started is cleared in onDataLoaded.
                adapter.getNews();
            }
        });
        designer.getSwipeContainer().setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        return view;
    }
}
