/*
 * Shows the user's alarms in a swipe-to-refresh list and opens the detail screen to add or edit
 * one. The list reloads through refreshData on view creation, when the fragment is selected, on a
 * local "login" broadcast, and when the detail screen returns result 1 for request code 10004. The
 * adapter fetches the data itself and reports back through onDataLoaded and onItemSelected.
 */
package com.dorvolin.android.pages.subpages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvolin.android.R;
import com.dorvolin.android.adapters.AlarmAdapter;
import com.dorvolin.android.designs.SubpagesAlarmDesigner;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.lorbevel.business.helpers.ViewHelper;

import io.swagger.client.model.AlarmInfo;

public class AlarmFragment extends EgoBaseFragment {
    SubpagesAlarmDesigner designer;
    private AlarmAdapter adapter;
    public static AlarmFragment newInstance() {
        AlarmFragment fragment = new AlarmFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getEgoBaseActivity().setHeader(getString(R.string.menu_alarm_title));
        View view = inflater.inflate(R.layout.subpages_alarm, container, false);
        // Registered each time the view is created and unregistered in onDestroyView, so the two
        // calls must stay paired.
        LocalBroadcastManager.getInstance(getEgoBaseActivity()).registerReceiver(BReceiver, new IntentFilter("login"));
        designer = new SubpagesAlarmDesigner(null, view);

        adapter = new AlarmAdapter(getEgoBaseActivity()){
            @Override
            public void onDataLoaded() {
                designer.getSwipeContainer().setRefreshing(false);
                // A count of exactly one is treated as an empty list and shows the no-result view;
                // any other count hides it.
                if (adapter.getCount() == 1){
                    ViewHelper.toggle(designer.getNoResult(), true);
                }else{
                    ViewHelper.toggle(designer.getNoResult(), false);
                }
            }
            @Override
            public void onItemSelected(AlarmInfo alarm) {
                // A null item opens the new-alarm screen, like the add button; both use request
                // code 10004 so onActivityResult can react.
                if (alarm != null) {
                    FragmentContainerActivity.displayAlarmDetail(AlarmFragment.this, alarm.getID(), 10004);
                }else{
                    FragmentContainerActivity.displayNewAlarm(AlarmFragment.this, 10004);
                }
            }
        };
        designer.getList().setAdapter(adapter);


        designer.getSwipeContainer().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe gesture already shows the spinner, so only the reload is needed.
                adapter.getData();
            }
        });

        designer.getSwipeContainer().setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        designer.getAddNew().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentContainerActivity.displayNewAlarm(AlarmFragment.this, 10004);
            }
        });

        refreshData();
        return view;
    }

    private void refreshData() {
        // onFragmentSelected can run before onCreateView has built the adapter.
        if (adapter == null){
            return;
        }
        designer.getSwipeContainer().setRefreshing(true);
        adapter.getData();
    }

    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
        refreshData();
    }

    private BroadcastReceiver BReceiver =  new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                refreshData();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is set by AlarmDetailFragment after a successful save or update, so a detail screen
        // closed without saving leaves the list as it is.
        if (requestCode == 10004 && resultCode == 1){
            refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getEgoBaseActivity()).unregisterReceiver(BReceiver);
        super.onDestroyView();
    }
}
