/*
 * Lets the user create a bus-stop alarm or edit an existing one by picking a line, a stop on that
 * line, weekdays, a lead time in minutes and a start and end time, then sends it to the server. A
 * positive alarm id in the arguments makes onCreateView load that alarm through getAlarmDetail,
 * and saving then sends an update instead of a create. Each picker writes to the fragment's fields
 * and then calls refreshUIControls, which redraws the labels and also rebuilds alarmDays, the list
 * that saveAlarm checks and sends. Line and stop choices come back from other screens through
 * onActivityResult with request codes 9000 and 9001. On success the hosting activity finishes with
 * result 1.
 */
package com.dorvolin.android.pages.subpages;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import com.dorvolin.android.R;
import com.dorvolin.android.controls.TimePickerDialogFixedNougatSpinner;
import com.dorvolin.android.designs.SubpagesAlarmNewDesigner;
import com.dorvolin.android.domain.enums.SearchDialogFilter;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.domain.results.SearchDialogResult;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.helpers.Utils;
import com.lorbevel.business.models.SimpleCallback;

import io.swagger.client.ApiException;
import io.swagger.client.model.AlarmDetailRequest;
import io.swagger.client.model.AlarmDetailResponse;
import io.swagger.client.model.AlarmInfo;
import io.swagger.client.model.AlarmInfoForSave;
import io.swagger.client.model.AlarmSaveRequest;
import io.swagger.client.model.AlarmSaveResponse;
import io.swagger.client.model.AlarmUpdateRequest;
import io.swagger.client.model.AlarmUpdateResponse;

import java.util.ArrayList;
import java.util.List;

public class AlarmDetailFragment extends EgoBaseFragment {

    /**
     * Key written by newInstance(int) and read in onCreate; a missing key reads as 0, which the
     * class treats as a new alarm.
     */
    public static final String BUNDLE_ALARM_ID = "alarmId";
    /**
     * Static, so the days dialog and refreshUIControls index the same seven labels, Monday first;
     * they are rebuilt from string resources on every onCreateView.
     */
    public static String[] days;
    /**
     * Labels for the period dialog, one per entry of periodMinutes at the same index.
     */
    public static String[] periods;
    SubpagesAlarmNewDesigner designer;
    /**
     * Line and stop ids are kept as strings, with empty meaning nothing chosen; they are parsed to
     * int only when opening the stop list or building a request.
     */
    String lineId;
    String stopId;
    String lineNo;
    String stopNo;

    /**
     * Rebuilt by refreshUIControls from checkedDaysItems in the API's day numbering; saveAlarm
     * sends it as is, so it is only current after a refresh.
     */
    List<Integer> alarmDays = new ArrayList<Integer>();
    /**
     * Lead time in minutes; 0 means none chosen, and saveAlarm rejects it.
     */
    int alarmMinute;
    /**
     * Times are held as "HH:mm" text, and displayTimeRange splits them on ':' to seed the picker.
     */
    String alarmTimeStart;
    String alarmTimeEnd;
    String lineTitle;
    String stopTitle;
    /**
     * A positive value means the fragment is editing that server alarm; 0 or below means it
     * creates a new one.
     */
    int alarmId;

    public static AlarmDetailFragment newInstance(Bundle bundle) {
        AlarmDetailFragment fragment = new AlarmDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns only the argument Bundle, not a fragment; pass it to newInstance(Bundle).
     */
    public static Bundle newInstance(int alarmId) {
        Bundle args = new Bundle();
        args.putInt(BUNDLE_ALARM_ID, alarmId);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.alarmId = getArguments().getInt(BUNDLE_ALARM_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getEgoBaseActivity().setHeader(getString(R.string.alarmdetail_title));
        View view = inflater.inflate(R.layout.subpages_alarm_new, container, false);
        designer = new SubpagesAlarmNewDesigner(null, view);

        days = new String[]{
                getEgoBaseActivity().getString(R.string.monday),
                getEgoBaseActivity().getString(R.string.tuesday),
                getEgoBaseActivity().getString(R.string.wednesday),
                getEgoBaseActivity().getString(R.string.thursday),
                getEgoBaseActivity().getString(R.string.friday),
                getEgoBaseActivity().getString(R.string.saturday),
                getEgoBaseActivity().getString(R.string.sunday)
        };
        // The period labels as well, so a screen rebuilt without the alarm list still has them
        periods = new String[periodMinutes.length];
        // For example, periodMinutes[0] = 5 gives "5 " followed by the localized suffix; the loop
        // runs over the instance array, which is already set when the fragment is constructed.
        for (int i = 0; i < periods.length; i++)
            periods[i] = periodMinutes[i] + " " + getEgoBaseActivity().getString(R.string.minLater);

        // Returns at once for a new alarm; when editing, the fields fill in later, when the async
        // response calls refreshUIControls.
        getAlarmDetail();

        designer.getAddLine().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 9000 routes the chosen line back through onActivityResult.
                FragmentContainerActivity.displaySearchDialog(AlarmDetailFragment.this, getString(R.string.alarmdetail_line), SearchDialogFilter.ALARM_LINE, 9000);
            }
        });

        designer.getAddStop().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops are listed per line, so a line must be chosen first; request code 9001
                // routes the chosen stop back.
                if (!TextUtils.isEmpty(lineId)){
                    FragmentContainerActivity.displayBuslinesBusStops(AlarmDetailFragment.this, Integer.parseInt(lineId), lineTitle, lineNo, 9001);
                }else{
                    getEgoBaseActivity().alert(getString(R.string.feedback_invalid_line));
                }

            }
        });

        designer.getSubmit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAlarm();
            }
        });

        designer.getAddDay().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayDays();
            }
        });

        designer.getAddPeriod().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayPeriods();
            }
        });

        designer.getAddTimeStart().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayTimeRange(true);
            }
        });

        designer.getAddTimeEnd().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayTimeRange(false);
            }
        });


        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CommonHelper.log("AlarmDetailFragment->onActivityResult: " + requestCode);
        // A picker screen closed without a choice returns no data, and the current selection is
        // kept.
        if (data == null) {
            return;
        }
        SearchDialogResult result = (SearchDialogResult) data.getExtras().getSerializable("result");
        if (result == null) {
            return;
        }
        // A new line clears the stop fields, because the old stop belonged to the previous line
        // and must be picked again.
        if (requestCode == 9000) {
            this.lineNo = result.code;
            this.lineTitle = result.item.title;
            this.lineId = result.item.id;

            this.stopNo = "";
            this.stopId = "";
            this.stopTitle = "";

        } else if (requestCode == 9001) {

            this.stopNo = result.code;
            this.stopId = result.item.id;
            // The stop title is stored already prefixed with its code, while the line label is
            // composed later in refreshUIControls.
            this.stopTitle = result.code + " - " + result.item.title;

        }
        refreshUIControls();
    }

    /**
     * One flag per entry of days, in dialog order with Monday first; getAlarmDetail fills it from
     * the server.
     */
    boolean[] checkedDaysItems = new boolean[]{false, false, false, false, false, false, false};

    void displayDays() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getEgoBaseActivity());
        builder.setTitle(R.string.alarmdetail_days_title);
        // Ticks change checkedDaysItems in place, but alarmDays is not rebuilt until the dialog is
        // dismissed.
        builder.setMultiChoiceItems(AlarmDetailFragment.days, this.checkedDaysItems, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                AlarmDetailFragment.this.checkedDaysItems[which] = isChecked;
            }
        });
        // The refresh hangs on dismiss rather than on a button, so alarmDays is rebuilt however
        // the dialog closes.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AlarmDetailFragment.this.refreshUIControls();
            }
        });
        builder.show();
    }

    /**
     * Allowed lead times in minutes. The periods labels and alarmMinuteIndex both index this
     * array, so a server value not listed here leaves no selection.
     */
    int[] periodMinutes = new int[]{5, 10, 15, 25, 35, 45, 60};
    /**
     * -1 means no period chosen, and refreshUIControls then shows the placeholder text.
     */
    int alarmMinuteIndex = -1;
    /**
     * Not edited on this screen; it defaults to true for new alarms and keeps the loaded value for
     * updates, and both requests send it back.
     */
    boolean isActive = true;

    void displayPeriods() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getEgoBaseActivity());
        builder.setTitle(R.string.alarmdetail_periods_title);
        builder.setItems(periods, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The index drives the label and the minute value is what gets sent; for example,
                // which = 3 gives 25 minutes.
                alarmMinuteIndex = which;
                alarmMinute = periodMinutes[which];
                refreshUIControls();
            }
        });

        builder.show();
    }

    void displayTimeRange(final boolean isFrom) {

        // Seeds the picker at 0:00 when no time has been chosen yet.
        String selectedTime = "0:0";

        if (isFrom) {
            if (!TextUtils.isEmpty(this.alarmTimeStart)) {
                selectedTime = this.alarmTimeStart;
            }
        } else {
            if (!TextUtils.isEmpty(this.alarmTimeEnd)) {
                selectedTime = this.alarmTimeEnd;
            }
        }
        // For example, "07:05" splits into 7 and 5 for the picker's hour and minute; the final
        // true argument asks for a 24-hour display.
        String timeParts[] = selectedTime.split(":");

        TimePickerDialogFixedNougatSpinner timePickerDialog = new TimePickerDialogFixedNougatSpinner(getEgoBaseActivity(), android.R.style.Theme_Holo_Light_Dialog, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if (isFrom) {
                    // Zero-padded so the value splits back cleanly and always has a fixed width;
                    // for example, 9 and 5 become "09:05".
                    AlarmDetailFragment.this.alarmTimeStart = String.format("%02d:%02d", hourOfDay, minute);
                } else {
                    AlarmDetailFragment.this.alarmTimeEnd = String.format("%02d:%02d", hourOfDay, minute);
                }
                refreshUIControls();
            }
        }, Integer.parseInt(timeParts[0]), Integer.parseInt(timeParts[1]), true);

        timePickerDialog.setTitle(getString(R.string.alarmdetail_pick_time));
        timePickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        timePickerDialog.show();
    }

    void refreshUIControls() {

        // Only switches the button label to update; for a new alarm the label is left as laid out.
        if (this.alarmId > 0) {
            designer.getSubmit().setText(R.string.general_update);
        }

        if (TextUtils.isEmpty(this.lineTitle)) {
            designer.getLine().setText(R.string.general_choose_text);
        } else {
            designer.getLine().setText(this.lineNo + " - " + this.lineTitle);
        }

        if (TextUtils.isEmpty(this.stopTitle)) {
            designer.getStop().setText(R.string.general_choose_text);
        } else {
            designer.getStop().setText(this.stopTitle);
        }

        this.alarmDays.clear();
        List<String> userdaysTitle = new ArrayList<String>();
        // the api counts days from a different start than the dialog, so its indexes come from the shifted array
        boolean[] isShifted = Utils.shiftRight(this.checkedDaysItems);
        // Labels come from the unshifted flags in dialog order, while alarmDays takes its indexes
        // from the shifted copy; both arrays have seven entries.
        for (int i = 0; i < this.checkedDaysItems.length; i++) {
            if (this.checkedDaysItems[i]) {
                userdaysTitle.add(AlarmDetailFragment.days[i]);
            }

            if (isShifted[i]) {
                this.alarmDays.add(i);
            }
        }

        if (userdaysTitle.size() > 0) {
            designer.getDays().setText(TextUtils.join(",", userdaysTitle));
        } else {
            designer.getDays().setText(R.string.general_choose_text);
        }

        if (this.alarmMinuteIndex < 0) {
            designer.getPeriods().setText(R.string.general_choose_text);
        } else {
            // Reads the static label array by the index picked in displayPeriods or found in
            // getAlarmDetail.
            designer.getPeriods().setText(AlarmDetailFragment.periods[this.alarmMinuteIndex]);
        }

        if (TextUtils.isEmpty(this.alarmTimeStart)) {
            designer.getTimeRangeStart().setText(R.string.general_choose_text);
        } else {
            designer.getTimeRangeStart().setText(this.alarmTimeStart);
        }

        if (TextUtils.isEmpty(this.alarmTimeEnd)) {
            designer.getTimeRangeEnd().setText(R.string.general_choose_text);
        } else {
            designer.getTimeRangeEnd().setText(this.alarmTimeEnd);
        }
    }


    void getAlarmDetail() {
        // A new alarm has nothing to load.
        if (this.alarmId <= 0) {
            return;
        }
        try {
            getEgoBaseActivity().showProgressDialog();

            AlarmDetailRequest body = new AlarmDetailRequest();
            body.setID(this.alarmId);

            CommonHelper.log("getUserAlarm", body);
            // The callback runs later, and its onDone hides the progress dialog shown above.
            getnKolayBusinessLogic().getApi().getUserAlarmAsync(body, new EgoBusinessApiCallback<AlarmDetailResponse>(getEgoBaseActivity()) {

                @Override
                public void onResponse(AlarmDetailResponse response) {
                    CommonHelper.log("getUserAlarm", response);
                    AlarmInfo alarm = response.getAlarmInfo();

                    AlarmDetailFragment.this.lineNo = alarm.getLineNo();
                    AlarmDetailFragment.this.lineTitle = alarm.getLineName();
                    // Ids become strings so that they pass the same emptiness checks as picker
                    // results.
                    AlarmDetailFragment.this.lineId = String.valueOf(alarm.getLineId());
                    AlarmDetailFragment.this.stopId = String.valueOf(alarm.getStopId());

                    AlarmDetailFragment.this.stopNo = alarm.getStopNo();
                    AlarmDetailFragment.this.stopTitle = alarm.getStopName();


                    // Server days are indexes in API numbering; each one is marked and then the
                    // whole array is shifted the opposite way from refreshUIControls, back into
                    // dialog order.
                    for (int i = 0; i < alarm.getAlarmDays().size(); i++) {
                        Integer key = alarm.getAlarmDays().get(i);
                        AlarmDetailFragment.this.checkedDaysItems[key] = true;
                    }

                    AlarmDetailFragment.this.checkedDaysItems = Utils.shiftLeft(AlarmDetailFragment.this.checkedDaysItems);

                    // Finds the server's minute value in periodMinutes; for example, 25 gives
                    // index 3, while a value such as 20 matches nothing and leaves the index at
                    // -1.
                    for (int i = 0; i < AlarmDetailFragment.this.periodMinutes.length; i++) {
                        if (AlarmDetailFragment.this.periodMinutes[i] == alarm.getAlarmMinute()) {
                            AlarmDetailFragment.this.alarmMinuteIndex = i;
                            break;
                        }
                        AlarmDetailFragment.this.alarmMinuteIndex = -1;
                    }

                    AlarmDetailFragment.this.alarmTimeStart = alarm.getAlarmTimeStart();
                    AlarmDetailFragment.this.alarmTimeEnd = alarm.getAlarmTimeEnd();

                    AlarmDetailFragment.this.isActive = alarm.getIsActive();


                    // The server value is what gets sent back on update when it matches a picker
                    // option, unless the user picks a new period.
                    AlarmDetailFragment.this.alarmMinute = AlarmDetailFragment.this.alarmMinuteIndex >= 0 ? alarm.getAlarmMinute() : 0;


                    // Besides redrawing the form, this builds alarmDays, which saveAlarm needs.
                    refreshUIControls();
                }

                @Override
                public void onErrorResponse(BusinessError error) {
                    // A retry repeats the whole detail request, including the progress dialog.
                    if (error.needReTry()) {
                        getAlarmDetail();
                    }
                }

                @Override
                public void onDone() {
                    getEgoBaseActivity().hideProgressDialog();
                }
            });
        } catch (ApiException e) {
            CommonHelper.error(e);

        }
    }

    void saveAlarm() {

        // Checks run in order, and the first failure shows its alert and stops, so only one
        // message appears; the line and stop checks test the numbers, not the ids.
        if (TextUtils.isEmpty(lineNo)) {
            getEgoBaseActivity().alert(getString(R.string.alarmdetail_valid_valid));
            return;
        }
        if (TextUtils.isEmpty(stopNo)) {
            getEgoBaseActivity().alert(getString(R.string.alarmdetail_valid_stop));
            return;
        }
        // alarmDays is only filled by refreshUIControls, so days ticked but not yet refreshed
        // count as none.
        if (this.alarmDays.size() == 0) {
            getEgoBaseActivity().alert(getString(R.string.alarmdetail_valid_day));
            return;
        }
        if (this.alarmMinute <= 0) {
            getEgoBaseActivity().alert(getString(R.string.alarmdetail_valid_period));
            return;
        }

        if (TextUtils.isEmpty(alarmTimeStart)) {
            getEgoBaseActivity().alert(getString(R.string.alarmdetail_valid_start));
            return;
        }

        if (TextUtils.isEmpty(this.alarmTimeEnd)) {
            getEgoBaseActivity().alert(getString(R.string.alarmdetail_valid_end));
            return;
        }

        // Only identical start and end times are refused; the comparison is on the text.
        if (this.alarmTimeStart.equalsIgnoreCase(this.alarmTimeEnd)) {
            getEgoBaseActivity().alert(getString(R.string.alarm_equal_alert));
            return;
        }

        try {
            getEgoBaseActivity().showProgressDialog();

            // The same stored alarmId chooses between a create request and an update request.
            if (this.alarmId <= 0) {
                AlarmSaveRequest body = new AlarmSaveRequest();
                body.setAlarmInfo(new AlarmInfoForSave());
                // Ids are optional in the request and are set only when a choice produced one.
                if (!TextUtils.isEmpty(this.lineId)) {
                    body.getAlarmInfo().setLineId(Integer.valueOf(lineId));
                }
                if (!TextUtils.isEmpty(this.stopId)) {
                    body.getAlarmInfo().setStopId(Integer.valueOf(this.stopId));
                }
                body.getAlarmInfo().setLineNo(this.lineNo);
                body.getAlarmInfo().setStopNo(this.stopNo);

                body.getAlarmInfo().setAlarmDays(this.alarmDays);
                body.getAlarmInfo().setAlarmMinute(this.alarmMinute);
                body.getAlarmInfo().setAlarmTimeStart(this.alarmTimeStart);
                body.getAlarmInfo().setAlarmTimeEnd(this.alarmTimeEnd);

                body.getAlarmInfo().setLineName(this.lineTitle);
                body.getAlarmInfo().setStopName(this.stopTitle);

                body.getAlarmInfo().setIsActive(this.isActive);

                CommonHelper.log("saveUserAlarmAsync", body);
                getnKolayBusinessLogic().getApi().saveUserAlarmAsync(body, new EgoBusinessApiCallback<AlarmSaveResponse>(getEgoBaseActivity()) {

                    @Override
                    public void onResponse(AlarmSaveResponse response) {
                        CommonHelper.log("saveUserAlarm", response);

                        // Disabled so the alarm cannot be submitted again while the activity is
                        // closing.
                        AlarmDetailFragment.this.designer.getSubmit().setEnabled(false);

                        // The alert's callback does nothing, and the activity finishes straight
                        // after, without waiting for OK.
                        getEgoBaseActivity().alert(AlarmDetailFragment.this.getString(R.string.alarmdetail_added), 0, new SimpleCallback() {
                            @Override
                            public void onDone(boolean okClicked) {
                            }
                        });
                        // Result 1 is the value AlarmFragment checks before it reloads its list.
                        getEgoBaseActivity().setResult(1);
                        getEgoBaseActivity().finish();
                    }

                    @Override
                    public void onErrorResponse(BusinessError error) {
                        // A retry reruns saveAlarm from the top, including validation and the
                        // create-or-update choice.
                        if (error.needReTry()) {
                            saveAlarm();
                        }
                    }

                    @Override
                    public void onDone() {
                        getEgoBaseActivity().hideProgressDialog();
                    }
                });
            } else {

                AlarmUpdateRequest body = new AlarmUpdateRequest();
                // An update carries a full AlarmInfo with the alarm id, while a create uses
                // AlarmInfoForSave.
                body.setAlarmInfo(new AlarmInfo());
                body.getAlarmInfo().setID(this.alarmId);
                body.getAlarmInfo().setLineNo(this.lineNo);
                if (!TextUtils.isEmpty(this.lineId)) {
                    body.getAlarmInfo().setLineId(Integer.valueOf(lineId));
                }
                if (!TextUtils.isEmpty(this.stopId)) {
                    body.getAlarmInfo().setStopId(Integer.valueOf(this.stopId));
                }
                body.getAlarmInfo().setStopNo(this.stopNo);

                body.getAlarmInfo().setAlarmDays(this.alarmDays);
                body.getAlarmInfo().setAlarmMinute(this.alarmMinute);
                body.getAlarmInfo().setAlarmTimeStart(this.alarmTimeStart);
                body.getAlarmInfo().setAlarmTimeEnd(this.alarmTimeEnd);

                body.getAlarmInfo().setLineName(this.lineTitle);
                body.getAlarmInfo().setStopName(this.stopTitle);

                body.getAlarmInfo().setIsActive(this.isActive);


                CommonHelper.log("updateUserAlarmAsync", body);
                getnKolayBusinessLogic().getApi().updateUserAlarmAsync(body, new EgoBusinessApiCallback<AlarmUpdateResponse>(getEgoBaseActivity()) {

                    @Override
                    public void onResponse(AlarmUpdateResponse response) {
                        CommonHelper.log("updateUserAlarm", response);

                        AlarmDetailFragment.this.designer.getSubmit().setEnabled(false);

                        getEgoBaseActivity().alert(getString(R.string.alarmdetail_updated), 0, new SimpleCallback() {
                            @Override
                            public void onDone(boolean okClicked) {
                            }
                        });
                        getEgoBaseActivity().setResult(1);
                        getEgoBaseActivity().finish();
                    }

                    @Override
                    public void onErrorResponse(BusinessError error) {
                        if (error.needReTry()) {
                            saveAlarm();
                        }
                    }

                    @Override
                    public void onDone() {
                        getEgoBaseActivity().hideProgressDialog();
                    }
                });

            }
        } catch (ApiException e) {
            CommonHelper.error(e);
        }
    }

}
