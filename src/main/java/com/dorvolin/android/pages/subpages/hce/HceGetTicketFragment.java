/*
 * Shows a ticket price and lets the user get a ticket through the HCE cortex service. The price
 * comes from the cached "ticketAmount" pref or, failing that, from an async API call that also
 * refills the cache. The first submit tap calls getTicket. On success it removes four cached
 * prefs, swaps step1 for step2, relabels the button and sets isSuccess, so the next tap broadcasts
 * "login" and finishes the activity. Service errors are mapped into a BusinessError and passed to
 * EgoHelper.processError, and a retry request repeats the call.
 */
package com.dorvolin.android.pages.subpages.hce;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import pelriren.hcecortex.userInterface.TicketOperationListener;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.SubpagesHceBusGetTicketDesigner;
import com.dorvolin.android.domain.enums.BusinessErrorAction;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.helpers.EgoHelper;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.base.EgoBaseFragment;

import io.swagger.client.ApiException;
import io.swagger.client.model.HceGetTicketInfoResponse;

import java.util.TimerTask;

public class HceGetTicketFragment extends EgoBaseFragment {
    /**
     * Assigned in onCreateView from the inflated layout; the click handler and every async
     * callback reach the views through it, so they depend on onCreateView having run.
     */
    SubpagesHceBusGetTicketDesigner designer;

    public HceGetTicketFragment() {
    }

    /**
     * The bundle is attached as the fragment's arguments; no code in this fragment reads any value
     * from it.
     */
    public static HceGetTicketFragment newInstance(Bundle params) {
        HceGetTicketFragment fragment = new HceGetTicketFragment();
        fragment.setArguments(params);
        return fragment;
    }

    /**
     * Set only by getTicket's success callback and never cleared; it turns the submit button from
     * requesting a ticket into sending a "login" local broadcast and closing the activity.
     */
    boolean isSuccess = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getEgoBaseActivity().setHeaderBackColor(R.color.softBlue);
        getEgoBaseActivity().setHeader("", "", "");
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.subpages_hce_bus_get_ticket, container, false);
        designer = new SubpagesHceBusGetTicketDesigner(null, view);

        // Shows the cached price text. The price is fetched from the API when no price is cached
        // or when reading or setting the cached value throws.
        try {
            // A null read makes prev.isEmpty throw after setText, so that case also reaches the
            // catch and fetches the price.
            String prev = getEgoApplication().readPref("ticketAmount");
            designer.getAmount().setText(prev);
            if (prev.isEmpty())
                updateTicketPrice();
        } catch (Exception e) {
            updateTicketPrice();
        }

        designer.getSubmit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once a ticket was obtained, the same button sends the "login" broadcast through
                // LocalBroadcastManager and then finishes the hosting activity.
                if (isSuccess) {
                    Intent intent = new Intent("login");
                    LocalBroadcastManager.getInstance(getEgoBaseActivity()).sendBroadcast(intent);
                    getEgoBaseActivity().finish();
                }
                else
                    getTicket();
            }
        });
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Shows the progress dialog, requests ticket info asynchronously and hides the dialog in
     * onDone; on success the price is both displayed and cached.
     */
    private void updateTicketPrice() {
        try {

            getEgoBaseActivity().showProgressDialog();
            getEgoBaseActivity().getnKolayBusinessLogic().getApi().getticketinfoAsync(new EgoBusinessApiCallback<HceGetTicketInfoResponse>(getEgoBaseActivity()) {
                @Override
                public void onResponse(HceGetTicketInfoResponse result) {
                    super.onResponse(result);
                    // The shown price is four times the returned amount; for example 2.5 gives
                    // 10.0, formatted as "10.00 TL" (the decimal separator follows the default
                    // locale).
                    double amount = result.getAmount().doubleValue() * 4;
                    designer.getAmount().setText(String.format("%.2f",amount) + " TL");

                    // Cached with the same format as the displayed text, so the next onCreateView
                    // shows this string as is and skips the API call.
                    getEgoApplication().writePref("ticketAmount", String.format("%.2f TL", amount));
                }

                @Override
                public void onErrorResponse(BusinessError error) {
                    super.onErrorResponse(error);
                    // A retry re-enters updateTicketPrice, which shows the progress dialog again;
                    // without a retry nothing runs beyond the super call.
                    if (error.needReTry()) {
                        updateTicketPrice();
                    }
                }

                @Override
                public void onDone() {
                    super.onDone();
                    getEgoBaseActivity().hideProgressDialog();
                }
            });


        } catch (ApiException e) {
            // The dialog shown above is hidden directly on this path.
            e.printStackTrace();
            getEgoBaseActivity().hideProgressDialog();
        }
    }

    /**
     * Requests a ticket from the HCE cortex service with the progress dialog open; the dialog
     * closes on success, or on an error that needs no retry.
     */
    private void getTicket() {
        getEgoBaseActivity().showProgressDialog();
        getEgoBaseActivity().getnKolayBusinessLogic().getHceBusinessLogic().getHceCortexServices().getTicket(new TicketOperationListener() {
            @Override
            public void onSuccess() {
                // The flag and the four pref removals run on the listener's own call, before the
                // UI work is handed to checkUIThread below.
                isSuccess =true;
                getEgoBaseActivity().getnKolayBusinessLogic().getBaseApplication().removePref("nkolayCard");
                getEgoBaseActivity().getnKolayBusinessLogic().getBaseApplication().removePref("ankaraCard");
                getEgoBaseActivity().getnKolayBusinessLogic().getBaseApplication().removePref("balancePack");
                getEgoBaseActivity().getnKolayBusinessLogic().getBaseApplication().removePref("transPack");


                getEgoBaseActivity().checkUIThread(new TimerTask() {
                    @Override
                    public void run() {

                        getEgoBaseActivity().hideProgressDialog();
                        // The button is relabelled to the general OK title because its next tap
                        // closes the screen instead of requesting again.
                        designer.getSubmit().setText(R.string.general_ok_title);
                        designer.getStep1().setVisibility(View.GONE);
                        designer.getStep2().setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage, String action, int networkErrorCode) {
                BusinessError error = new BusinessError();
                error.errorCode = errorCode;
                error.message = errorMessage;
                error.networkCode = networkErrorCode;

                // Maps the service's string action code to BusinessErrorAction; "2" and "3" both
                // give LoginOrOtp, and any other code leaves error.action as a new BusinessError
                // holds it.
                switch (action)
                {
                    case "-1": error.action = BusinessErrorAction.None; break;
                    case "1": error.action = BusinessErrorAction.Token; break;
                    case "2":
                    case "3": error.action = BusinessErrorAction.LoginOrOtp; break;
                    case "4": error.action = BusinessErrorAction.Register; break;
                    case "5": error.action = BusinessErrorAction.ForceUpdate; break;
                }

                EgoHelper.processError(getEgoBaseActivity(), error, new BusinessError.Callback() {
                    @Override
                    public void onResponse(BusinessError error) {
                        // A retry calls getTicket again, which reopens the progress dialog, so the
                        // dialog is hidden only when no retry follows.
                        if (error.needReTry()) {
                            getTicket();
                            return;
                        }
                        getEgoBaseActivity().hideProgressDialog();
                    }
                });
            }



        });
    }
}
