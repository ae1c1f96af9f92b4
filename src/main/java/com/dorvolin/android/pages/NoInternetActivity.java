/*
 * Shows a screen while the device is offline and closes itself once the connection receiver
 * reports a connection. A floating button toggles a small menu, and the button's tag holds whether
 * that menu is open. The menu offers a shopping page and also a ticket page, but the ticket entry
 * shows only when the ticket count is above zero. Each menu action opens a page through
 * FragmentContainerActivity and then clicks the floating button again to collapse the menu. On
 * each resume, the button's visibility follows the result of the HCE initialization.
 */
package com.dorvolin.android.pages;

import android.os.Bundle;
import android.view.View;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.PagesNoInternetDesigner;
import com.dorvolin.android.helpers.StaticHelper;
import com.dorvolin.android.pages.base.EgoBaseActivity;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.helpers.ViewHelper;
import com.lorbevel.business.models.SimpleCallback;
import com.lorbevel.business.receivers.ConnectionReceiver;

public class NoInternetActivity extends EgoBaseActivity {
    private PagesNoInternetDesigner designer;

    public NoInternetActivity() {

        super(R.layout.pages_no_internet);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        designer = new PagesNoInternetDesigner(this, null);
        designer.getFloatingActionButton().setVisibility(View.VISIBLE);
        // init runs 10 ms later on the main handler, so the menu listeners are attached only after
        // that delay.
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                init();
            }
        }, 10);
    }

    /**
     * Seeds the tag with false before attaching the click listener, so the Boolean cast in onClick
     * always finds a value.
     */
    void init() {
        //is no floating button expand
        designer.getFloatingActionButton().setTag(false);
        // event fab
        designer.getFloatingActionButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read before it is flipped: true means the menu is open now and this
                // click closes it.
                boolean isExpanded = (Boolean) designer.getFloatingActionButton().getTag();
                designer.getFloatingActionButton().setTag(!isExpanded);
                //  close
                if (isExpanded) {
                    designer.getMakeShopping().setVisibility(View.GONE);
                    designer.getGetTicket().setVisibility(View.GONE);
                    designer.getFloatingActionButton().setImageResource(R.drawable.cta_purse);
                }
                // open
                else {
                    // The count is read fresh each time the menu opens. With 0 the label is set to
                    // the buy text, but the ticket item is then hidden by the check below.
                    int ticketCount = getnKolayBusinessLogic().getHceBusinessLogic().getHceCortexServices().getTicketCount();
                    if (ticketCount > 0) {
                        designer.getGetTicketText().setText(R.string.hce_geton_bus);
                    } else {
                        designer.getGetTicketText().setText(R.string.buy_ticket_title);
                    }
                    designer.getMakeShopping().setVisibility(View.VISIBLE);
                    designer.getGetTicket().setVisibility(View.VISIBLE);
                    if (ticketCount == 0) {
                        designer.getGetTicket().setVisibility(View.GONE);
                    }
                    designer.getFloatingActionButton().setImageResource(R.drawable.cta_close);
                }
            }
        });
        designer.getMakeShopping().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentContainerActivity.displayPage(NoInternetActivity.this, 19);
                // This item is visible only while the menu is open, so clicking the button here
                // takes the close branch.
                designer.getFloatingActionButton().callOnClick();
            }
        });
        designer.getGetTicket().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read again here. Page 20 opens when tickets exist and page 21
                // otherwise, and then the menu is collapsed.
                int ticketCount = getnKolayBusinessLogic().getHceBusinessLogic().getHceCortexServices().getTicketCount();
                if (ticketCount > 0) {
                    FragmentContainerActivity.displayPage(NoInternetActivity.this, 20);
                } else {
                    FragmentContainerActivity.displayPage(NoInternetActivity.this, 21);
                }
                designer.getFloatingActionButton().callOnClick();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The callback's result is moved onto the UI thread before it shows or hides the floating
        // button.
        getnKolayBusinessLogic().getHceBusinessLogic().initializeIfNot(new SimpleCallback() {
            @Override
            public void onDone(final boolean result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ViewHelper.toggle(designer.getFloatingActionButton(), result);
                    }
                });

            }
        });
        // Replaces any listener the shared receiver held. A report of a lost connection does
        // nothing here.
        getEgoApplication().getConnectionReceiver().connectionReceiverListener = new ConnectionReceiver.ConnectionReceiverListener() {
            @Override
            public void onNetworkConnectionChanged(boolean isConnected) {
                CommonHelper.log("onNetworkConnectionChanged", isConnected);
                if (isConnected) {
                    StaticHelper.isConnected = isConnected;
                    NoInternetActivity.this.finish();
                }
            }
        };
        getEgoApplication().getConnectionReceiver().start(this);
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so this screen stays
        // until a connection closes it.
        moveTaskToBack(true);
    }
}
