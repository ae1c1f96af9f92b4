/*
 * Shows a full-screen dialog that, on submit, makes sure this app's HCE service is the default NFC
 * payment service and then opens one of two pages depending on the ticket count. The host must be
 * an EgoBaseActivity; onAttach stores it, and every later call reaches the business logic through
 * it. The isSuccess flag switches the submit button between two paths. While it is false, submit
 * checks and may request default status. Once getTicket succeeds it is true, and submit sends a
 * local "login" broadcast and closes. getTicket shows progress, clears four stored preferences on
 * success, maps error return codes to actions on failure, and calls itself again when the
 * processed error asks for a retry.
 */
package com.dorvolin.android.pages.subpages.hce;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import pelriren.hcecortex.userInterface.TicketOperationListener;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.SubpagesNfcHelpDesigner;
import com.dorvolin.android.domain.enums.BusinessErrorAction;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.helpers.EgoHelper;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.base.EgoBaseActivity;
import com.dorvolin.android.services.AppHceService;
import com.lorbevel.business.helpers.CommonHelper;
import com.beldevex.mastercard.mcbp.userinterface.MakeDefaultListener;

import java.util.TimerTask;

public class NfcHelpFragment extends DialogFragment {

    SubpagesNfcHelpDesigner designer;

    private EgoBaseActivity egoBaseActivity;

    /**
     * Starts false, so the first submit always takes the default-service path; it is set to true
     * only in getTicket's success callback.
     */
    boolean isSuccess = false;

    /**
     * Arguments set here are kept by the fragment manager and restored when the fragment is
     * recreated.
     */
    public static NfcHelpFragment newInstance(Bundle bundle) {
        NfcHelpFragment fragment = new NfcHelpFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static NfcHelpFragment newInstance() {
        NfcHelpFragment fragment = new NfcHelpFragment();

        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getArguments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(@NonNull final Context activity) {
        super.onAttach(activity);
        // Any host that is not an EgoBaseActivity fails here with a RuntimeException, so the cast
        // below and every getEgoBaseActivity() call can rely on that type once the fragment is
        // attached.
        if (!(activity instanceof EgoBaseActivity)) {
            throw new RuntimeException(activity.toString() + " must implement NuevoBaseActivity");
        } else {
            this.egoBaseActivity = (EgoBaseActivity) activity;
            this.egoBaseActivity.toggleSplash(false);
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        // Inflated without a parent because the view becomes the dialog's content below, and its
        // size comes from the window layout rather than a container.
        final View view = this.getActivity().getLayoutInflater().inflate(R.layout.subpage_nfc_help, null);
        final Dialog dg = new Dialog(this.getActivity());
        // The no-title feature has to be requested before setContentView, because Android throws
        // if a window feature is requested after content is added.
        dg.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dg.setContentView(view);

        final Window window = dg.getWindow();
        // The window background is the overlayShadow colour, and the window is stretched to fill
        // the screen, so the layout sits on a tinted full-screen backdrop.
        window.setBackgroundDrawable(new ColorDrawable(this.egoBaseActivity.getResources().getColor(R.color.overlayShadow)));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        designer = new SubpagesNfcHelpDesigner(null, view);

        designer.getBtnBack().setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                dismiss();
            }
        });

        getEgoBaseActivity().getnKolayBusinessLogic().getHceBusinessLogic().getHceCortexServices().getTicketCount();

        designer.getSubmit().setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                if (isSuccess) {
                    final Intent intent = new Intent("login");
                    LocalBroadcastManager.getInstance(getEgoBaseActivity()).sendBroadcast(intent);

                    dismiss();
                } else {
                    // Asks the platform whether taps in the payment category are routed to
                    // AppHceService; only when they are not does the app ask to become the
                    // default.
                    boolean isDefault = CardEmulation.getInstance(NfcAdapter.getDefaultAdapter(getEgoBaseActivity())).isDefaultServiceForCategory(new ComponentName(getEgoBaseActivity(), AppHceService.class), CardEmulation.CATEGORY_PAYMENT);
                    if (isDefault == false) {
                        // The request is asynchronous. Navigation and dismiss happen only in
                        // onSuccess, while onAbort just logs, so the dialog stays open and the
                        // user can press submit again.
                        getEgoBaseActivity().getnKolayBusinessLogic().getHceBusinessLogic().getHceCortexApp().getHceCortexServices().getDefaultCardsManager().setAppAsDefault(new MakeDefaultListener() {
                            @Override
                            public void onSuccess() {
                                // Routing uses the ticket count at the moment of success: a count
                                // of 3 opens page 20, and a count of 0 opens page 21.
                                if (getEgoBaseActivity().getnKolayBusinessLogic().getHceBusinessLogic().getHceCortexServices().getTicketCount() > 0) {
                                    FragmentContainerActivity.displayPage(getEgoBaseActivity(), 20);
                                } else {
                                    FragmentContainerActivity.displayPage(getEgoBaseActivity(), 21);
                                }
                                dismiss();
                            }

                            @Override
                            public void onAbort() {
                                CommonHelper.log("abort");
                            }
                        });
                    } else {
                        // The app is already the default, so it routes the same way without a
                        // prompt.
                        if (getEgoBaseActivity().getnKolayBusinessLogic().getHceBusinessLogic().getHceCortexServices().getTicketCount() > 0) {
                            FragmentContainerActivity.displayPage(getEgoBaseActivity(), 20);
                        } else {
                            FragmentContainerActivity.displayPage(getEgoBaseActivity(), 21);
                        }
                        dismiss();
                    }
                }
            }
        });

        return dg;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Repeats the full-screen size once the dialog has started and its window exists;
        // getDialog() returns null when the fragment is not showing as a dialog, hence the check.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private EgoBaseActivity getEgoBaseActivity() {
        return this.egoBaseActivity;
    }

    /**
     * Keeps the progress dialog up across the whole request, including retries, which show it
     * again before each new attempt.
     */
    private void getTicket() {
        getEgoBaseActivity().showProgressDialog();
        getEgoBaseActivity().getnKolayBusinessLogic().getHceBusinessLogic().getHceCortexServices().getTicket(new TicketOperationListener() {
            @Override
            public void onSuccess() {
                // Set before the UI work so that the next submit press takes the login-broadcast
                // path.
                isSuccess = true;
                // Clears four cached preference keys once a ticket has been obtained.
                getEgoBaseActivity().getnKolayBusinessLogic().getBaseApplication().removePref("nkolayCard");
                getEgoBaseActivity().getnKolayBusinessLogic().getBaseApplication().removePref("ankaraCard");
                getEgoBaseActivity().getnKolayBusinessLogic().getBaseApplication().removePref("balancePack");
                getEgoBaseActivity().getnKolayBusinessLogic().getBaseApplication().removePref("transPack");
                // Hiding progress, relabelling and dismissing go through checkUIThread instead of
                // running directly in the listener callback.
                getEgoBaseActivity().checkUIThread(new TimerTask() {
                    @Override
                    public void run() {
                        getEgoBaseActivity().hideProgressDialog();
                        designer.getSubmit().setText(R.string.general_ok_title);
                        dismiss();
                    }
                });
            }

            @Override
            public void onError(String errCode, String message, String returnCode, int networkcode) {
                final BusinessError error = new BusinessError();
                error.errorCode = errCode;
                error.message = message;
                error.networkCode = networkcode;
                // Maps the string return code to an action. "2" and "3" both mean LoginOrOtp, and
                // any code not listed leaves the action as BusinessError sets it by default.
                switch (returnCode) {
                    case "-1": {

                        error.action = BusinessErrorAction.None;
                        break;
                    }
                    case "1": {
                        error.action = BusinessErrorAction.Token;
                        break;
                    }
                    case "4": {
                        error.action = BusinessErrorAction.Register;
                        break;
                    }
                    case "2": {
                        error.action = BusinessErrorAction.LoginOrOtp;
                        break;
                    }
                    case "3": {
                        error.action = BusinessErrorAction.LoginOrOtp;
                        break;
                    }
                    case "5": {
                        error.action = BusinessErrorAction.ForceUpdate;
                        break;
                    }
                }
                // When the processed error says to retry, the whole ticket request runs again;
                // otherwise the progress dialog is hidden.
                EgoHelper.processError(getEgoBaseActivity(), error, new BusinessError.Callback() {
                    @Override
                    public void onResponse(final BusinessError error) {
                        if (error.needReTry()) {
                            getTicket();
                        } else {
                            getEgoBaseActivity().hideProgressDialog();
                        }
                    }
                });
            }
        });
    }
}
