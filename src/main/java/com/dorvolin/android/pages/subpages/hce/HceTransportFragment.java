/*
 * Shows how many HCE transport tickets are held, runs contactless transport payment and offers a
 * refund through a header button. onCreateView reads the ticket count, starts activateCard and
 * draws the count with refresh. A completed transaction removes cached prefs and then, on the UI
 * thread, re-reads the count, redraws, offers reuse while tickets remain and stops contactless;
 * reuse calls activateCard again. isStopped records whether stopContact ran since the last
 * activation, so an abort does not stop twice, and onDestroy always stops. The refund dialog calls
 * refundTicket, which finishes the activity on success or sends errors through
 * EgoHelper.processError.
 */
package com.dorvolin.android.pages.subpages.hce;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import pelriren.hcecortex.userInterface.TicketOperationListener;
import pelriren.hcecortex.userInterface.TransactionListener;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.SubpagesHceBusActivateDesigner;
import com.dorvolin.android.domain.enums.BusinessErrorAction;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.helpers.EgoHelper;
import com.dorvolin.android.helpers.StaticHelper;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.lorbevel.business.models.SimpleCallback;
import com.sybelix.userinterface.DisplayTransactionInfo;

import java.util.TimerTask;

public class HceTransportFragment extends EgoBaseFragment {
    /**
     * Assigned in onCreateView before activateCard and refresh run, since both touch its views.
     */
    SubpagesHceBusActivateDesigner designer;

    public HceTransportFragment() {

    }

    public static HceTransportFragment newInstance(Bundle params) {
        HceTransportFragment fragment = new HceTransportFragment();
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getEgoBaseActivity().setHeaderBackColor(R.color.softBlue);
        getEgoBaseActivity().setHeader("","","");

        // The header button's handler is set here, while refresh later decides its label and
        // visibility from the ticket count and login state.
        getEgoBaseActivity().getHeaderCustomButton().bringToFront();
        getEgoBaseActivity().setHeaderCustomButtonEvent(new SimpleCallback() {
            @Override
            public void onDone(boolean success) {
                // Tapping the header button only asks for confirmation; refundTicket runs only
                // from the positive button, and the negative button just closes the dialog.
                new AlertDialog.Builder(getEgoBaseActivity())
                        .setTitle(R.string.hce_transport_refund_title)
                        .setMessage(R.string.hce_transport_refund_confirm)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                refundTicket();
                            }

                        })
                        .setNegativeButton(android.R.string.no, null).show();

            }
        });

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.subpages_hce_bus_activate, container, false);
        designer = new SubpagesHceBusActivateDesigner(null, view);

        designer.getSubmit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEgoBaseActivity().finish();
            }
        });

        designer.getReUse().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons are hidden while the new activation runs; completion or abort shows
                // them again.
                designer.getSubmit().setVisibility(View.GONE);
                designer.getReUse().setVisibility(View.GONE);
                activateCard();
            }
        });
        // The count is read before activation starts, so the first refresh shows the count as it
        // was when the screen opened.
        int ticketCount = getEgoBaseActivity().getnKolayBusinessLogic().getHceBusinessLogic().getHceCortexServices().getTicketCount();
        activateCard();
        refresh(ticketCount);
        return view;
    }

    /**
     * Starts contactless transport activation; the listener handles a completed transaction or an
     * abort and stops contactless in both cases unless it was already stopped.
     */
    void activateCard()
    {
        // Reset so that an abort of this new activation still reaches stopContact.
        isStopped = false;
        getEgoBaseActivity().getnKolayBusinessLogic().getHceBusinessLogic().getHceCortexServices().activateTransportCard(new TransactionListener() {
            @Override
            public void onTransactionCompleted(DisplayTransactionInfo displayTransactionInfo) {

                isStopped = false;
                getnKolayBusinessLogic().getBaseApplication().removePref("nkolayCard");
                getnKolayBusinessLogic().getBaseApplication().removePref("ankaraCard");
                getnKolayBusinessLogic().getBaseApplication().removePref("transpack");
                getnKolayBusinessLogic().getBaseApplication().removePref("balancePack");

                getEgoBaseActivity().checkUIThread(new TimerTask() {
                    @Override
                    public void run() {
                        designer.getSubmit().setVisibility(View.VISIBLE);
                        designer.getInfo().setText(R.string.hce_transport_completed);
                        // The count is re-read after the transaction; for example, going from 3 to
                        // 2 shows reuse, while reaching 0 leaves reuse hidden and refresh hides
                        // the header button.
                        int ticketCount = getEgoBaseActivity().getnKolayBusinessLogic().getHceBusinessLogic().getHceCortexServices().getTicketCount();
                        if (ticketCount>0)
                            designer.getReUse().setVisibility(View.VISIBLE);
                        refresh(ticketCount);
                        // Contactless is stopped after each completed transaction, so paying with
                        // another ticket needs the reuse button.
                        stopContact();
                    }
                });
            }

            @Override
            public void onContactLessReady() {
            }

            @Override
            public void onTransactionAbort(DisplayTransactionInfo displayTransactionInfo) {
                // Unlike completion, these view updates run directly in the callback, and reuse is
                // shown without checking the ticket count.
                designer.getSubmit().setVisibility(View.VISIBLE);
                designer.getReUse().setVisibility(View.VISIBLE);
                designer.getInfo().setText(R.string.failed);
                if (!isStopped)
                    stopContact();
            }
        });
    }
    /**
     * True once stopContact has run since the last activateCard; completion resets it to false
     * before stopping again.
     */
    private boolean isStopped;
    void stopContact()
    {
        try {
            // Set before the stop call, so it reads true even if stopContactless throws; that
            // exception is swallowed by the empty catch.
            isStopped = true;
            getEgoBaseActivity().getnKolayBusinessLogic().getHceBusinessLogic().getHceCortexServices().stopContactless();
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Writes the count as text, marks unused ticket slots as empty and sets the header refund
     * button for the current count.
     */
    void refresh(int ticketCount)
    {
        designer.getRemain().setText("" + ticketCount);
        final ImageView[] tickets = new ImageView[]{designer.getTicket1(),designer.getTicket2(),designer.getTicket3(),designer.getTicket4()};
        // Walks from slot 4 down to the first slot past the count; with 1 ticket, slots 4, 3 and 2
        // get the empty icon and slot 1 keeps its image. A count of 4 or more changes no slot, and
        // no slot is ever set back to a filled image here.
        for (int x=4;x>ticketCount;x--)
            tickets[x-1].setImageResource(R.drawable.icn_ticket_empty);

        // With tickets left, the refund label appears only for a logged-in user while
        // StaticHelper.isConnected is true, and is blanked otherwise; with none left the header
        // button is hidden.
        if (ticketCount!=0) {
            if (getnKolayBusinessLogic().getAuthBusinessLogic().isLoggedIn() && StaticHelper.isConnected)
                getEgoBaseActivity().setHeaderCustomButton(getString(R.string.hce_transport_refund_title));
            else
                getEgoBaseActivity().setHeaderCustomButton("");
        }
        else
            getEgoBaseActivity().getHeaderCustomButton().setVisibility(View.GONE);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops contactless on teardown whether or not a transaction completed or aborted.
        stopContact();
    }

    /**
     * Asks the service to refund with the progress dialog open; success alerts and then closes the
     * activity, and a failure retries or reports the error.
     */
    private void refundTicket()
    {
        getEgoBaseActivity().showProgressDialog();
        getEgoBaseActivity().getnKolayBusinessLogic().getHceBusinessLogic().getHceCortexServices().refundTicket(new TicketOperationListener() {
            @Override
            public void onSuccess() {

                // The dialog closes before the prefs are removed and the success alert is shown;
                // the activity finishes only when that alert's callback runs.
                getEgoBaseActivity().hideProgressDialog();


                getnKolayBusinessLogic().getBaseApplication().removePref("nkolayCard");
                getnKolayBusinessLogic().getBaseApplication().removePref("ankaraCard");
                getnKolayBusinessLogic().getBaseApplication().removePref("transpack");
                getnKolayBusinessLogic().getBaseApplication().removePref("balancePack");

                getEgoBaseActivity().alert(getString(R.string.hce_transport_refund_success), 0, new SimpleCallback() {
                    @Override
                    public void onDone(boolean success) {
                        getEgoBaseActivity().finish();
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage, String action, int networkErrorCode) {

                BusinessError error = new BusinessError();
                error.errorCode = errorCode;
                error.message = errorMessage;
                error.networkCode = networkErrorCode;

                // Same action-code mapping as the ticket request: "2" and "3" give LoginOrOtp, and
                // other codes leave error.action unchanged.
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
                        // A retry calls refundTicket again, which reopens the progress dialog, so
                        // the dialog is hidden only when no retry follows.
                        if (error.needReTry()) {
                            refundTicket();
                            return;
                        }
                        getEgoBaseActivity().hideProgressDialog();
                    }
                });
                // This alert is raised right after processError is called, not from its callback,
                // so it appears whether or not a retry follows; a message containing "Demand is
                // Taken Before" is replaced by the localized text.
                if (errorMessage.contains("Demand is Taken Before"))
                    getEgoBaseActivity().alert(getString(R.string.hce_transport_refund_taken));
                else
                    getEgoBaseActivity().alert(errorMessage);
            }
        });
    }

}
