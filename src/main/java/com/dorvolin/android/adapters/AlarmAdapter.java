/*
 * Shows the user's alarms in a swipeable list, where each row can be toggled, deleted, opened or
 * used to show its stop. getData fetches the alarm list, appends a null entry and refreshes the
 * list. fillValues then renders each real alarm with its line, times and days, and renders the
 * trailing null as an "add new" row. Switch changes go through changeStatus and swipe deletes go
 * through deleteAlarm; both call the remote API asynchronously through the activity's business
 * logic and update the list in their callbacks. onDataLoaded and onItemSelected are empty hooks
 * for subclasses, and the constructor fills static label arrays in AlarmDetailFragment that
 * fillValues reads.
 */
package com.dorvolin.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.dorvolin.android.R;
import com.dorvolin.android.designs.RowAlarmDesigner;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.base.EgoBaseActivity;
import com.dorvolin.android.pages.subpages.AlarmDetailFragment;
import com.lorbevel.business.helpers.CommonHelper;

import io.swagger.client.ApiException;
import io.swagger.client.model.AlarmDeleteRequest;
import io.swagger.client.model.AlarmDeleteRequestFilter;
import io.swagger.client.model.AlarmInfo;
import io.swagger.client.model.AlarmListResponse;
import io.swagger.client.model.AlarmUpdateRequest;
import io.swagger.client.model.AlarmUpdateResponse;

public class AlarmAdapter extends BaseSwipeAdapter {
    private EgoBaseActivity egoBaseActivity;
    /**
     * Latest server response, null until getData first answers. After each getData result it ends
     * with one null entry that serves as the add-new row, so the row count is the number of alarms
     * plus one.
     */
    private AlarmListResponse data;

    protected AlarmAdapter(EgoBaseActivity egoBaseActivity) {
        this.egoBaseActivity = egoBaseActivity;

        // Day labels in Monday-to-Sunday order. fillValues indexes this array with a shifted day
        // number, so the Monday-first order has to stay.
        AlarmDetailFragment.days = new String[]{
                egoBaseActivity.getString(R.string.monday),
                egoBaseActivity.getString(R.string.tuesday),
                egoBaseActivity.getString(R.string.wednesday),
                egoBaseActivity.getString(R.string.thursday),
                egoBaseActivity.getString(R.string.friday),
                egoBaseActivity.getString(R.string.saturday),
                egoBaseActivity.getString(R.string.sunday)};

        // Seven labels that pair a minute count from 5 to 60 with the minLater string, for example
        // "15 " followed by that string. Because the array is static, every new adapter overwrites
        // it for all readers.
        AlarmDetailFragment.periods = new String[]{
                "5 " + egoBaseActivity.getString(R.string.minLater),
                "10 " + egoBaseActivity.getString(R.string.minLater),
                "15 " + egoBaseActivity.getString(R.string.minLater),
                "25 " + egoBaseActivity.getString(R.string.minLater),
                "35 " + egoBaseActivity.getString(R.string.minLater),
                "45 " + egoBaseActivity.getString(R.string.minLater),
                "60 " + egoBaseActivity.getString(R.string.minLater)};
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        final AlarmInfo info = data.getAlarmList().get(position);

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_alarm, parent, false);
        RowAlarmDesigner designer = new RowAlarmDesigner(null, v);
        // The designer is stored as the view tag so fillValues can reach the row's child views
        // without looking them up again.
        v.setTag(designer);
        return v;
    }

    @Override
    public void fillValues(int position, View convertView) {
        // There is nothing to bind while no list has loaded.
        if (getCount() == 0)
            return;

        final RowAlarmDesigner designer = (RowAlarmDesigner) convertView.getTag();
        Object item = data.getAlarmList().get(position);

        // A null entry is the add-new sentinel that getData appends. Real alarms show the content
        // and swipe views; the sentinel hides both and shows only the add-new view. Both branches
        // set every visibility because a recycled view may have been either kind.
        if (item != null) {
            designer.getLytContent().setVisibility(View.VISIBLE);
            designer.getAddNew().setVisibility(View.GONE);
            designer.getSwipe().setVisibility(View.VISIBLE);

            final AlarmInfo info = data.getAlarmList().get(position);

            designer.getLineNo().setText(info.getLineNo());
            designer.getName().setText(info.getLineName());

            String sDays = "";

            // Builds text such as "Monday - Wednesday" by adding the " - " separator before every
            // label except the first.
            for (int iDay = 0; iDay < info.getAlarmDays().size(); iDay++) {
                if (iDay != 0)
                    sDays += " - ";

                // Shift the day index so that Monday comes first
                int day = (info.getAlarmDays().get(iDay) + 6) % 7;

                // A stored value of 1 becomes (1 + 6) % 7 = 0, which is Monday; a stored value of
                // 0 becomes 6, which is Sunday.
                sDays += AlarmDetailFragment.days[day];
            }

            // The detail line reads start time, dash, end time, slash, then the day list.
            designer.getDetail().setText(info.getAlarmTimeStart() + " - " + info.getAlarmTimeEnd()
                    + " / " + sDays);

            // The old listener is removed first. Otherwise setChecked on a recycled row would fire
            // the previous row's listener and send an update request.
            designer.getOnoff().setOnCheckedChangeListener(null);
            designer.getOnoff().setChecked(info.getIsActive());

            designer.getOnoff().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    CommonHelper.log("onCheckedChanged", isChecked);

                    // The alarm is read from data again when the switch changes, using the
                    // position captured when the row was bound.
                    AlarmInfo info = data.getAlarmList().get(position);

                    // Skips the request when the alarm already has this state, so only a real
                    // change reaches changeStatus.
                    if (info.getIsActive().booleanValue() == isChecked)
                        return;

                    final AlarmInfo finalInfo = info;
                    final boolean finalIsChecked = isChecked;

                    changeStatus(finalInfo, finalIsChecked);
                }
            });

            // Both edges carry actions: dragging from the left reveals the designer's left view
            // and dragging from the right reveals its right view.
            designer.getSwipe().addDrag(SwipeLayout.DragEdge.Left, designer.getLeft());
            designer.getSwipe().addDrag(SwipeLayout.DragEdge.Right, designer.getRight());
            designer.getRemove().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final AlarmInfo info = data.getAlarmList().get(position);

                    // deleteAlarm removes this position from data only after the server confirms
                    // the delete.
                    deleteAlarm(position, info.getID());

                    // Closes the swipe so the row does not stay open after the action.
                    designer.getSwipe().close();
                }
            });

            designer.getShowBus().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentContainerActivity.displayBusStop(egoBaseActivity,
                            data.getAlarmList().get(position).getStopId(),
                            data.getAlarmList().get(position).getStopName(),
                            6000);

                    designer.getSwipe().close();
                }
            });

            // Tapping the row surface passes the alarm to onItemSelected. The add-new row passes
            // null instead, so an override can tell create from edit by checking for null.
            designer.getSwipe().getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlarmInfo info = data.getAlarmList().get(position);

                    onItemSelected(info);
                }
            });
        } else {
            designer.getLytContent().setVisibility(View.GONE);
            designer.getAddNew().setVisibility(View.VISIBLE);
            designer.getSwipe().setVisibility(View.GONE);

            designer.getAddNew().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemSelected(null);
                }
            });
        }
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // Returns zero until a response with a list arrives; after that it returns the alarm count
        // plus the trailing sentinel.
        return data != null && data.getAlarmList() != null ? data.getAlarmList().size() : 0;
    }

    public void getData() {
        CommonHelper.log("getUserAlarms");

        try {
            egoBaseActivity.getnKolayBusinessLogic()
                    .getApi()
                    .getUserAlarmsAsync(new EgoBusinessApiCallback<AlarmListResponse>(egoBaseActivity) {
                        @Override
                        public void onResponse(AlarmListResponse response) {
                            CommonHelper.log("getUserAlarms response", response);
                            // Replaces the whole list. The null appended next makes the add-new
                            // row the last one, so three alarms give four rows.
                            data = response;
                            data.addAlarmListItem(null);
                            notifyDataSetChanged();
                            onDataLoaded();
                        }

                        @Override
                        public void onErrorResponse(BusinessError e) {
                            // When the error asks for a retry, the whole request is sent again
                            // through getData.
                            if (e.needReTry()) {
                                getData();
                            } else {
                                // Any other error shows a list holding only the sentinel, so the
                                // user can still add an alarm.
                                data = new AlarmListResponse();
                                data.addAlarmListItem(null);
                                notifyDataSetChanged();
                                onDataLoaded();
                            }
                        }

                        @Override
                        public void onDone() {

                        }
                    });
        } catch (ApiException e) {
            // An ApiException thrown while starting the call is only logged; data keeps its
            // previous value and onDataLoaded is not called.
            CommonHelper.error(e);
        }
    }

    public void onDataLoaded() {
    }

    private void deleteAlarm(final int position, final int alarmId) {
        CommonHelper.log("deleteUserAlarm", alarmId);

        try {
            // The progress dialog is shown before the request and hidden in the callback's onDone.
            egoBaseActivity.showProgressDialog();

            AlarmDeleteRequest req = new AlarmDeleteRequest();
            req.setFilter(new AlarmDeleteRequestFilter());
            req.getFilter().setID(alarmId);
            egoBaseActivity.getnKolayBusinessLogic()
                    .getApi()
                    .deleteUserAlarmAsync(req, new EgoBusinessApiCallback<String>(egoBaseActivity) {
                        @Override
                        public void onResponse(String response) {
                            // Removes the entry at the position captured at click time, then
                            // re-renders the list and shows the deleted alert.
                            data.getAlarmList().remove(position);
                            notifyDataSetChanged();
                            egoBaseActivity.alert(egoBaseActivity.getString(R.string.alarm_deleted));
                            onDataLoaded();
                        }

                        @Override
                        public void onDone() {
                            egoBaseActivity.hideProgressDialog();
                        }
                    });
        } catch (ApiException e) {
            CommonHelper.error(e);
        }
    }

    public void onItemSelected(AlarmInfo info) {
    }

    private void changeStatus(final AlarmInfo info, final boolean checked) {
        AlarmUpdateRequest req = new AlarmUpdateRequest();
        // The new state is set on the shared AlarmInfo object before sending, so the list already
        // reflects it while the request is in flight.
        info.isActive(checked);
        req.setAlarmInfo(info);

        CommonHelper.log("updateUserAlarmAsync", req);

        try {
            egoBaseActivity.getnKolayBusinessLogic()
                    .getApi()
                    .updateUserAlarmAsync(req, new EgoBusinessApiCallback<AlarmUpdateResponse>(egoBaseActivity) {
                        @Override
                        public void onResponse(AlarmUpdateResponse response) {
                            CommonHelper.log("updateUserAlarm", response);
                            egoBaseActivity.alert(egoBaseActivity.getString(R.string.alarm_updated));
                        }

                        @Override
                        public void onErrorResponse(BusinessError e) {
                            if (e.needReTry()) {
                                // Retries with the same object and the same target state.
                                changeStatus(info, checked);
                            } else {
                                // On a final error the local state is flipped back and
                                // notifyDataSetChanged re-binds the switch. fillValues detaches
                                // its listener before calling setChecked, so this revert sends no
                                // new request.
                                info.isActive(!checked);
                                notifyDataSetChanged();
                            }
                        }
                    });
        } catch (ApiException e) {
            // An exception thrown while starting the call is only logged, and the state already
            // set on info stays.
            CommonHelper.error(e);
        }
    }
}
