/*
 * Lists push notifications in a vertical RecyclerView inside a pull-to-refresh container and
 * switches to an empty-state view when there are none. The adapter fetches the data itself. The
 * onDataLoaded override stops the refresh spinner and picks between the list and the empty view.
 * Loading starts once when the view is created and again on each pull.
 */
package com.dorvolin.android.pages.subpages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvolin.android.R;
import com.dorvolin.android.adapters.NotificationAdapter;
import com.dorvolin.android.designs.FragmentListDesigner;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.netmera.NetmeraPushObject;

import java.util.List;

public class NotificationFragment extends EgoBaseFragment {
    private NotificationAdapter adapter;

    public static NotificationFragment newInstance() {
        NotificationFragment fragment = new NotificationFragment();
        // The arguments Bundle is empty; nothing reads it.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.getEgoBaseActivity().setHeader(getString(R.string.menu_notifications_title));

        View view = inflater.inflate(R.layout.subpages_notification, container, false);

        FragmentListDesigner designer = new FragmentListDesigner(null, view);

        // The adapter fetches and binds the items; this subclass ignores item selection and
        // handles only the loaded state.
        adapter = new NotificationAdapter(getEgoBaseActivity()) {
            @Override
            public void onItemSelected(String campaignUrl) {
            }

            @Override
            public void onDataLoaded(List<NetmeraPushObject> result) {
                // Stops the spinner started before the first fetch or by a pull.
                designer.getSwipeContainer().setRefreshing(false);
                // Zero results hide the whole swipe container, list included, and show the
                // no-notification view; a later non-empty result reverses both.
                if(result.size() <= 0) {
                    designer.getSwipeContainer().setVisibility(View.GONE);
                    designer.getnoNotification().setVisibility(View.VISIBLE);
                } else {
                    designer.getSwipeContainer().setVisibility(View.VISIBLE);
                    designer.getnoNotification().setVisibility(View.GONE);
                }
            }
        };
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getEgoBaseActivity());
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        designer.getList().setLayoutManager(layoutManager);

        designer.getList().setAdapter(adapter);

        // The spinner is turned on by hand for the first load, because only a pull starts it
        // automatically.
        designer.getSwipeContainer().setRefreshing(true);
        this.adapter.getNotifications();

        designer.getSwipeContainer().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull starts a new fetch, and onDataLoaded clears the spinner when it ends.
                adapter.getNotifications();
            }
        });
        // Colors that the refresh spinner cycles through.
        designer.getSwipeContainer().setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        return view;
    }


}
