/*
 * Runs the app's main screen: a five-page tab pager, an end-side drawer menu, a floating button
 * that opens an NFC wallet panel, and a notification badge on the last tab. onCreate may finish at
 * once for a repeated launcher start; otherwise it builds MainDesigner, registers the progress
 * receiver and posts init() after 10 ms, and init() wires every listener, the pager and the tabs.
 * Most drawer items pass a fragment to displayFragment, which stores it in _lastFragment and makes
 * the adapter rebuild page 4 from it. The floating button's Boolean tag records whether its panel
 * is open and is read by several listeners. onResume registers the push receiver and refreshes
 * login-dependent UI, and onPause unregisters that receiver.
 */
package com.dorvolin.android.pages;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.dorvolin.android.R;
import com.dorvolin.android.business.NklyBusinessLogic;
import com.dorvolin.android.designs.MainDesigner;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.base.EgoBaseActivity;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.dorvolin.android.pages.subpages.AlarmFragment;
import com.dorvolin.android.pages.subpages.CampaignFragment;
import com.dorvolin.android.pages.subpages.DummyFragment;
import com.dorvolin.android.pages.subpages.FavoritesFragment;
import com.dorvolin.android.pages.subpages.HowToGoFragment;
import com.dorvolin.android.pages.subpages.MapFragment;
import com.dorvolin.android.pages.subpages.NotificationFragment;
import com.dorvolin.android.pages.subpages.SettingsFragment;
import com.dorvolin.android.pages.subpages.card.CardListFragmentV2;
import com.dorvolin.android.pages.subpages.hce.NfcHelpFragment;
import com.dorvolin.android.pages.subpages.trivial.FeedbackFragment;
import com.dorvolin.android.pages.subpages.trivial.HelpFragment;
import com.dorvolin.android.pages.subpages.trivial.NewsFragment;
import com.dorvolin.android.pages.subpages.trivial.PoiFragment;
import com.dorvolin.android.pages.subpages.trivial.TransprotationMapFragment;
import com.dorvolin.android.services.AppHceService;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.netmera.Netmera;
import com.netmera.NetmeraError;
import com.netmera.NetmeraInbox;
import com.netmera.NetmeraInboxFilter;
import com.lorbevel.business.customs.NuevoViewPager;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.helpers.ViewHelper;
import com.lorbevel.business.models.SimpleCallback;
import com.beldevex.mastercard.mcbp.userinterface.MakeDefaultListener;

import io.swagger.client.ApiException;
import io.swagger.client.model.CampaignBannerRequest;

import java.util.Date;
import java.util.TimerTask;

/**
 * Implements ChangeHCEMargin through bannerVisible, which moves the NFC area up or down when a
 * banner is shown or hidden.
 */
public class MainActivity extends EgoBaseActivity implements CampaignBannerRequest.ChangeHCEMargin {
    /**
     * Static, so the count outlives this activity instance; getNotification writes it, and
     * setTabIcons and the drawer-open callback read it to pick the badge icon and the menu title.
     */
    public static int notificationCountNetmera = 0;

    MainDesigner designer;

    /**
     * Read and reset only in refreshUserUI: while it is true and the pager is on page 1, 3 or 4,
     * refreshUserUI switches to tab 0 and returns without clearing it.
     */
    public static Boolean LoginRequired = false;
    /**
     * Fragment that the adapter returns for page 4; set only by displayFragment and only when its
     * fragment number is above 4.
     */
    EgoBaseFragment _lastFragment;
    private NklyBusinessLogic nklyBusinessLogic;
    /**
     * Blocks a second start from the floating button while initializeIfNot is still pending; it is
     * cleared in the runnable posted from that call's callback.
     */
    public boolean isHceProgress;
    /**
     * Icons by tab position 0 to 4, so the length must match the adapter's count of 5; the last
     * entry is the same in both arrays, so the last tab has no separate selected look.
     */
    int[] icons = new int[]{
            R.drawable.icn_tab_map,
            R.drawable.icn_tab_favorites,
            R.drawable.icn_nasil,
            R.drawable.icn_tab_cards,
            R.drawable.icn_tab
    };
    int[] iconsSelected = new int[]{
            R.drawable.icn_tab_map_sel,
            R.drawable.icn_tab_favorites_sel,
            R.drawable.icn_nasil_sel,
            R.drawable.icn_tab_cards_sel,
            R.drawable.icn_tab
    };
    int[] titles = new int[]{
            R.string.tab_title_map,
            R.string.tab_title_favorite,
            R.string.tab_title_howtogo,
            R.string.tab_title_card,
            R.string.empty
    };
    /**
     * Registered in onCreate for the "message" action and unregistered in onDestroy. A "success"
     * extra of "1" shows the progress bar and disables the floating button, "2" reverses this, and
     * any other value does nothing; both changes are posted 50 ms later on the main handler.
     */
    private BroadcastReceiver BReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("success").equals("1")) {
                getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        designer.getPrgBar().setVisibility(View.VISIBLE);
                        designer.getFloatingActionButton().setEnabled(false);
                        designer.getFloatingActionButton().setClickable(false);
                    }
                }, 50);

            } else if (intent.getStringExtra("success").equals("2")) {
                getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        designer.getPrgBar().setVisibility(View.GONE);
                        designer.getFloatingActionButton().setEnabled(true);
                        designer.getFloatingActionButton().setClickable(true);
                    }
                }, 50);

            }

        }
    };

    /**
     * Sets the badge icon at once, then getNotification refetches the count, which can put the
     * plain icon back if the inbox count turns out to be 0. It only receives between onResume and
     * onPause.
     */
    private BroadcastReceiver NetmeraPush = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("deneme ", "netmera");

            designer.getTabLayout().getTabAt(4).setIcon(R.drawable.icn_tab_more_n);
            getNotification();
        }
    };


    public MainActivity() {
        super(R.layout.pages_main);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When this activity is not the task root and the intent is a launcher MAIN start, it
        // finishes and returns before any setup, so the task already running is kept and no second
        // main screen is stacked on it.
        super.onCreate(savedInstanceState);


        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            CommonHelper.log("Alex", "isTaskRoot()", isTaskRoot());
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                CommonHelper.log("Alex", "intent.hasCategory", intent.getAction());

                finish();
                return;

            }
        }

        Netmera.enablePopupPresentation();

        // The designer must exist before the receiver is registered, because both receivers and
        // every listener reach views through it.
        designer = new MainDesigner(MainActivity.this, null);
        LocalBroadcastManager.getInstance(MainActivity.this).registerReceiver(BReceiver,
                new IntentFilter("message"));

        nklyBusinessLogic = getEgoApplication().getnKolayBusinessLogic();
        // The tutorial opens whenever the stored "isFirst" preference is not the value "ok".
        if (!nklyBusinessLogic.getBaseApplication().readPref("isFirst").equals("ok")) {
            TutorialActivity.start(this);
        }
        // getExtras() returns null when the activity starts without extras, and parseInt throws on
        // a missing or non-numeric stopId; the catch only prints these, so a normal start goes on
        // to the rest of onCreate.
        try {
            if (getIntent().getExtras().getBoolean("isAlarm", false)) {
                FragmentContainerActivity.displayBusStop(MainActivity.this, Integer.parseInt(getIntent().getExtras().getString("stopId")), "", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CommonHelper.log("MainActivity - onCreate");
        // init() is deferred to the main handler with a 10 ms delay, so it runs only after
        // onCreate has returned.
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.init();
            }
        }, 10);
        // At start-up a logged-in session is invalidated on the server; the callback ignores the
        // result.
        if (nklyBusinessLogic.getAuthBusinessLogic().isLoggedIn()) {
            invalidateSession(new SimpleCallback() {
                @Override
                public void onDone(boolean result) {
                    super.onDone(result);
                }
            });
        }
    }

    /**
     * Wires all click, drawer, pager and tab listeners, then sets the first tab's icon and bold
     * title and hides the splash after 2000 ms.
     */
    void init() {
        // Tapping the dim mask closes the panel by clicking the floating button, but only while
        // its tag says the panel is open.
        designer.getGradientMask().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((Boolean) designer.getFloatingActionButton().getTag()) {
                    designer.getFloatingActionButton().callOnClick();
                }
            }
        });
        // The tag must be a Boolean before any listener reads it, because each reader unboxes it
        // with a cast.
        designer.getFloatingActionButton().setTag(false);
        designer.getVersion().setText("V.1.1.22");
        designer.getFloatingActionButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With NFC off, a confirmation dialog is shown and a positive answer opens the
                // system NFC settings; the panel is not toggled in that case.
                if (!getnKolayBusinessLogic().getHceBusinessLogic().isNFCEnabled()) {
                    ViewHelper.confirm(MainActivity.this, "Uyarı", "İşlemi başlatmak için telefonununuzun NFC özelliğini açmanız gerekmektedir", new SimpleCallback() {
                        @Override
                        public void onDone(boolean result) {
                            super.onDone(result);
                            if (result) {
                                Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);

                                MainActivity.this.startActivity(intent);
                            }
                        }
                    });

                } else {

                    // While an earlier start is pending, further clicks are ignored; the progress
                    // bar and disabled button show the wait.
                    if (!isHceProgress) {

                        CommonHelper.log("fab click");
                        isHceProgress = true;
                        designer.getPrgBar().setVisibility(View.VISIBLE);
                        designer.getFloatingActionButton().setEnabled(false);
                        designer.getFloatingActionButton().setClickable(false);
                        // The callback posts the UI reset to the main handler (delay 0), so the
                        // view changes run on the main thread whichever thread delivers the
                        // result; the panel is toggled only when result is true.
                        getnKolayBusinessLogic().getHceBusinessLogic().initializeIfNot(new SimpleCallback() {

                            @Override
                            public void onDone(boolean result) {
                                getMainHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        designer.getPrgBar().setVisibility(View.GONE);
                                        designer.getFloatingActionButton().setEnabled(true);
                                        designer.getFloatingActionButton().setClickable(true);
                                        isHceProgress = false;
                                    }
                                }, 0);
                                // The tag holds the panel's current state and is flipped before
                                // the views change: true means open, so this click closes it
                                // (hides the three buttons and the mask, shows the purse icon),
                                // and false means it opens.
                                if (result) {
                                    boolean enabled = (Boolean) designer.getFloatingActionButton().getTag();
                                    designer.getFloatingActionButton().setTag(!enabled);
                                    if (enabled) {
                                        designer.getMakeShopping().setVisibility(View.GONE);
                                        designer.getGetTicket().setVisibility(View.GONE);
                                        designer.getNfcHelp().setVisibility(View.GONE);
                                        designer.getFloatingActionButton().setImageResource(R.drawable.cta_purse);
                                        ViewHelper.toggle(designer.getGradientMask(), false);

                                    } else {
                                        // The ticket label depends on the stored ticket count.
                                        // Example: count 0 while logged out shows shopping and
                                        // help but hides the ticket button; count 2 shows all
                                        // three with the "get on bus" label.
                                        int ticketCount = getnKolayBusinessLogic().getHceBusinessLogic().getHceCortexServices().getTicketCount();
                                        if (ticketCount > 0) {
                                            designer.getGetTicketText().setText(R.string.hce_geton_bus);
                                        } else {
                                            designer.getGetTicketText().setText(R.string.buy_ticket_title);
                                        }
                                        designer.getMakeShopping().setVisibility(View.VISIBLE);
                                        designer.getGetTicket().setVisibility(View.VISIBLE);
                                        designer.getNfcHelp().setVisibility(View.VISIBLE);
                                        if (ticketCount == 0 && !getnKolayBusinessLogic().getAuthBusinessLogic().isLoggedIn()) {
                                            designer.getGetTicket().setVisibility(View.GONE);
                                        }
                                        ViewHelper.toggle(designer.getGradientMask(), true);
                                        designer.getFloatingActionButton().setImageResource(R.drawable.cta_close);
                                    }
                                }
                            }

                        });
                    }
                }
            }
        });

        // Before opening page 19, the app is made the default payment service for card emulation
        // if it is not already. After that succeeds, or if it already was the default, the panel
        // is closed by clicking the floating button; onAbort only logs and leaves the panel open.
        designer.getMakeShopping().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NfcAdapter mAdapter = NfcAdapter.getDefaultAdapter(MainActivity.this);
                CardEmulation emulation = CardEmulation.getInstance(mAdapter);
                if (!emulation.isDefaultServiceForCategory(new ComponentName(MainActivity.this, AppHceService.class), CardEmulation.CATEGORY_PAYMENT)) {
                    getnKolayBusinessLogic().getHceBusinessLogic().getHceCortexApp().getHceCortexServices().getDefaultCardsManager().setAppAsDefault(new MakeDefaultListener() {
                        @Override
                        public void onSuccess() {

                            FragmentContainerActivity.displayPage(MainActivity.this, 19);
                            designer.getFloatingActionButton().callOnClick();
                        }

                        @Override
                        public void onAbort() {
                            CommonHelper.log("abort");
                        }
                    });
                } else {

                    FragmentContainerActivity.displayPage(MainActivity.this, 19);
                    designer.getFloatingActionButton().callOnClick();
                }

            }
        });

        // Same default-service check as the shopping button; the page is chosen after that step by
        // ticket count, 20 when it is above 0 and 21 otherwise, then the panel is closed.
        designer.getGetTicket().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NfcAdapter mAdapter = NfcAdapter.getDefaultAdapter(MainActivity.this);
                CardEmulation emulation = CardEmulation.getInstance(mAdapter);
                if (!emulation.isDefaultServiceForCategory(new ComponentName(MainActivity.this, AppHceService.class), CardEmulation.CATEGORY_PAYMENT)) {
                    getnKolayBusinessLogic().getHceBusinessLogic().getHceCortexApp().getHceCortexServices().getDefaultCardsManager().setAppAsDefault(new MakeDefaultListener() {
                        @Override
                        public void onSuccess() {
                            if (getnKolayBusinessLogic().getHceBusinessLogic().getHceCortexServices().getTicketCount() > 0) {
                                FragmentContainerActivity.displayPage(MainActivity.this, 20);

                            } else {
                                FragmentContainerActivity.displayPage(MainActivity.this, 21);
                            }
                            designer.getFloatingActionButton().callOnClick();
                        }

                        @Override
                        public void onAbort() {
                            CommonHelper.log("abort");
                        }
                    });
                } else {
                    if (getnKolayBusinessLogic().getHceBusinessLogic().getHceCortexServices().getTicketCount() > 0) {
                        FragmentContainerActivity.displayPage(MainActivity.this, 20);

                    } else {
                        FragmentContainerActivity.displayPage(MainActivity.this, 21);
                    }
                    designer.getFloatingActionButton().callOnClick();
                }
            }
        });

        // callOnClick runs the whole floating-button listener, so closing the panel here again
        // passes through the NFC check and initializeIfNot, and the tag flips only if that call
        // succeeds.
        designer.getNfcHelp().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NfcHelpFragment.newInstance().show(getSupportFragmentManager(), "alo");
                designer.getFloatingActionButton().callOnClick();
            }
        });
        final DrawerLayout drawer = designer.getDrawerLayout();
        // Each time the drawer opens, the notification item's title is rebuilt from the static
        // count (a count format when it is above 0), and the soft keyboard is asked to hide.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, designer.getToolbar(), R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {

                if (notificationCountNetmera > 0) {
                    designer.getNavigationView().getMenu().findItem(R.id.menu_notification).setTitle(String.format(getString(R.string.menu_notifications_title_count), notificationCountNetmera));
                } else {
                    designer.getNavigationView().getMenu().findItem(R.id.menu_notification).setTitle(getString(R.string.menu_notifications_title));
                }

                super.onDrawerOpened(drawerView);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(new View(getBaseContext()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        };
        // The drawer is attached to the END edge, so every open and close call in this class uses
        // END.
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // The login item logs out when a session exists and opens page 6 otherwise; each other
        // listed item gets a fragment number above 4 and goes through displayFragment. Returning
        // false tells NavigationView not to show the item as checked.
        designer.getNavigationView().setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                int menuId = menuItem.getItemId();
                CommonHelper.log("onNavigationItemSelected", menuId, getnKolayBusinessLogic().getAuthBusinessLogic().isLoggedIn(), getnKolayBusinessLogic().getAuthBusinessLogic().getUser());
                DummyFragment fragment = DummyFragment.newInstance(new Date().getTime() + "", "");
                if (menuId == R.id.menu_login) {
                    if (getnKolayBusinessLogic().getAuthBusinessLogic().isLoggedIn()) {

                        // The logout callback is moved onto the UI thread; it refreshes
                        // login-dependent views, returns to tab 0, shows a message and broadcasts
                        // "load_banner" so listeners reload their banner.
                        getEgoApplication().logout(MainActivity.this, new SimpleCallback() {
                            @Override
                            public void onDone(boolean result) {
                                checkUIThread(new TimerTask() {
                                    @Override
                                    public void run() {
                                        refreshUserUI();
                                        selectTab(0);
                                        alert(getString(R.string.main_logout));
                                        Intent intent = new Intent("load_banner");
                                        intent.putExtra("message", "load_banner");
                                        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
                                    }
                                });
                            }
                        });
                    } else {
                        FragmentContainerActivity.displayPage(MainActivity.this, 6);
                    }
                } else if (menuId == R.id.menu_alarm) {
                    AlarmFragment alarmLoc = AlarmFragment.newInstance();
                    alarmLoc.setFragmentNo(11);
                    displayFragment(alarmLoc);
                } else if (menuId == R.id.menu_anons) {
                    NewsFragment newsLoc = NewsFragment.newInstance();
                    newsLoc.setFragmentNo(7);
                    displayFragment(newsLoc);
                } else if (menuId == R.id.menu_feedback) {
                    FeedbackFragment feedbackLoc = FeedbackFragment.newInstance();
                    feedbackLoc.setFragmentNo(10);
                    displayFragment(feedbackLoc);
                } else if (menuId == R.id.menu_help) {
                    HelpFragment helpLoc = HelpFragment.newInstance();
                    helpLoc.setFragmentNo(8);
                    displayFragment(helpLoc);
                } else if (menuId == R.id.menu_settings) {
                    SettingsFragment settingsLoc = SettingsFragment.newInstance();
                    settingsLoc.setFragmentNo(9);
                    displayFragment(settingsLoc);

                } else if (menuId == R.id.menu_places) {

                    PoiFragment poiFragment = PoiFragment.newInstance();
                    poiFragment.setFragmentNo(12);
                    displayFragment(poiFragment);
                } else if (menuId == R.id.menu_transportation_map) {

                    TransprotationMapFragment transprotationMapFragment = new TransprotationMapFragment();
                    transprotationMapFragment.setFragmentNo(14);
                    displayFragment(transprotationMapFragment);
                } else if (menuId == R.id.menu_campaigns) {
                    CampaignFragment campaignLoc = CampaignFragment.newInstance();
                    campaignLoc.setFragmentNo(16);
                    displayFragment(campaignLoc);
                } else if (menuId == R.id.menu_notification) {
                    NotificationFragment notificationsLoc = NotificationFragment.newInstance();
                    notificationsLoc.setFragmentNo(18);
                    displayFragment(notificationsLoc);
                }

                // Close the navigation drawer
                drawer.closeDrawer(Gravity.END);
                return false;
            }
        });
        // With the indicator off, the toolbar's navigation click is replaced just below with a
        // listener that toggles the END drawer.
        toggle.setDrawerIndicatorEnabled(false);

        designer.getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                } else {
                    drawer.openDrawer(GravityCompat.END);
                }
            }
        });
        // Adapter that returns a fragment for each tab.
        NuevoViewPager viewPager = designer.getNuevoViewPager();
        // Paging by swipe is off, so pages change only through tab selection; an offscreen limit
        // of 5 keeps all five pages alive once created.
        viewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
        viewPager.setPagingEnabled(false);
        viewPager.setOffscreenPageLimit(5);
        // On each page change, the new page's fragment is told it was selected, except the one
        // numbered 11, and then the tab icons are redrawn for that position.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                CommonHelper.log("ViewPager onPageSelected", position);
                EgoBaseFragment currentFragment = getCurrentFragment();
                if (currentFragment != null && currentFragment.getFragmentNo() != 11) {
                    currentFragment.onFragmentSelected();
                }
                setTabIcons(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        // Tabs are built from the adapter's titles; page 4's title is empty, so the last tab shows
        // only its icon.
        designer.getTabLayout().setupWithViewPager(viewPager);

        // The first child of the TabLayout is taken as the strip that holds one view per tab; the
        // code below depends on that internal layout.
        final LinearLayout tabStrip = ((LinearLayout) designer.getTabLayout().getChildAt(0));
        // After 100 ms, once the tab views exist, the last tab's weight is cut to 0.4 so it is
        // narrower than the others; setTabIcons applies the same weight again each time it runs.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout tabStrip = ((LinearLayout) designer.getTabLayout().getChildAt(0));
                LinearLayout moreTabWrapper = ((LinearLayout) tabStrip.getChildAt(tabStrip.getChildCount() - 1));
                LinearLayout.LayoutParams llparams = (LinearLayout.LayoutParams) moreTabWrapper.getLayoutParams();
                llparams.weight = 0.4f;
                moreTabWrapper.setLayoutParams(llparams);
            }
        }, 100);


        // The last tab toggles the drawer and consumes the touch, so the user cannot select it
        // directly; page 4 is reached only through displayFragment.
        tabStrip.getChildAt(tabStrip.getChildCount() - 1).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(new View(getBaseContext()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                Log.i("ONKA", "onTouch");
                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                } else {
                    drawer.openDrawer(GravityCompat.END);
                }
                return true;
            }
        });

        // The favorites and cards tabs need a login: on ACTION_UP while logged out, the login page
        // opens and the touch is consumed, so the tab is not selected; otherwise the event passes
        // on to the tab.
        int[] tabsLists = new int[]{1, 3};
        for (int i = 0; i < tabsLists.length; i++) {
            tabStrip.getChildAt(tabsLists[i]).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() != MotionEvent.ACTION_UP) {
                        return false;
                    }
                    if (!getnKolayBusinessLogic().getAuthBusinessLogic().isLoggedIn()) {
                        FragmentContainerActivity.displayPage(MainActivity.this, 6);
                        return true;
                    }
                    return false;
                }
            });
        }

        // Selected tab titles are made bold and unselected ones normal by wrapping the text in a
        // span; selecting any tab also closes the wallet panel if it is open.
        designer.getTabLayout().addOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {

                        CommonHelper.log("onTabSelected", tab.getPosition());

                        Spannable spanString = new SpannableString(String.valueOf(tab.getText()));
                        spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, spanString.length(), 33);
                        tab.setText(spanString);


                        boolean enabled = (Boolean) designer.getFloatingActionButton().getTag();
                        if (enabled) {
                            designer.getFloatingActionButton().callOnClick();
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        CommonHelper.log("onTabUnselected", tab.getPosition());
                        // instantiateItem returns the page's existing fragment, or makes one
                        // through getItem, so the leaving page is always told it was unselected.
                        EgoBaseFragment tabFragment = getTabFragment(tab.getPosition());
                        if (tabFragment != null) {
                            tabFragment.onFragmentUnSelected();
                        }

                        Spannable spanString = new SpannableString(String.valueOf(tab.getText()));
                        spanString.setSpan(new StyleSpan(Typeface.NORMAL), 0, spanString.length(), 33);
                        tab.setText(spanString);

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        CommonHelper.log("onTabReselected", tab.getPosition());

                        // Reselecting a tab re-sends the selected notice to the current page,
                        // again skipping fragment number 11.
                        EgoBaseFragment currentFragment = getCurrentFragment();
                        if (currentFragment != null && currentFragment.getFragmentNo() != 11) {
                            currentFragment.onFragmentSelected();
                        }

                    }
                });

        // The tab listener is added after setupWithViewPager, so tab 0's first selection never
        // reached it; its icon and bold title are set here by hand.
        setTabIcons(0);

        Spannable spanString = new SpannableString(String.valueOf(designer.getTabLayout().getTabAt(0).getText()));
        spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, spanString.length(), 33);
        designer.getTabLayout().getTabAt(0).setText(spanString);

        //splash kapatmak icin.
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toggleSplash(false);
            }
        }, 2000);
    }

    /**
     * Shows or hides the floating button from checkShowButton and refetches the notification
     * count. In both login branches, when LoginRequired is true and the pager is on page 1, 3 or
     * 4, it goes to tab 0 and returns early, skipping the menu title update. When logged out it
     * also closes the wallet panel and resets the button's tag to false.
     */
    void refreshUserUI() {
        ViewHelper.toggle(designer.getFloatingActionButton(), getnKolayBusinessLogic().getHceBusinessLogic().checkShowButton());
        getNotification();
        if (getnKolayBusinessLogic().getAuthBusinessLogic().isLoggedIn()) {
            designer.getNavigationView().getMenu().findItem(R.id.menu_login).setTitle(getString(R.string.logout_title));
            int currentItem = designer.getNuevoViewPager().getCurrentItem();
            if (currentItem == 1 || currentItem == 3 || currentItem == 4) {
                if (LoginRequired) {
                    selectTab(0);
                    return;
                }
            }
            // Reached only when no early return happened, so the flag is cleared once the current
            // page no longer needs it.
            LoginRequired = false;

        } else {

            int currentItem = designer.getNuevoViewPager().getCurrentItem();
            if (currentItem == 1 || currentItem == 3 || currentItem == 4) {
                if (LoginRequired) {
                    selectTab(0);
                    return;
                }
            }
            LoginRequired = false;

            ViewHelper.toggle(designer.getMakeShopping(), getnKolayBusinessLogic().getHceBusinessLogic().checkShowButton());
            ViewHelper.toggle(designer.getGetTicket(), getnKolayBusinessLogic().getHceBusinessLogic().checkShowButton());
            ViewHelper.toggle(designer.getNfcHelp(), getnKolayBusinessLogic().getHceBusinessLogic().checkShowButton());
            ViewHelper.toggle(designer.getGradientMask(), false);
            designer.getFloatingActionButton().setImageResource(R.drawable.cta_purse);
            designer.getFloatingActionButton().setTag(false);

            designer.getNavigationView().getMenu().findItem(R.id.menu_login).setTitle(getString(R.string.login_title));
        }

    }

    /**
     * Fetches up to 10 inbox items, leaving out expired ones, and stores the count for one status
     * in the static field, then sets the last tab's badge or plain icon. If the fetch reports an
     * error, the count and icon stay as they were; exceptions thrown while building or starting
     * the fetch are only printed.
     */
    public void getNotification() {
        CommonHelper.log("getNotificationsNetmera");
        try {
            final NetmeraInboxFilter filter = new NetmeraInboxFilter.Builder()
                    .pageSize(10)
                    .status(7)
                    .categories(null)
                    .includeExpiredObjects(false)
                    .build();
            Netmera.fetchInbox(filter, new NetmeraInbox.NetmeraInboxFetchCallback() {
                @Override
                public void onFetchInbox(NetmeraInbox netmeraInbox, NetmeraError netmeraError) {
                    if (netmeraError != null) {
                        return;
                    }

                    notificationCountNetmera = netmeraInbox.countForStatus(2);
                    if (notificationCountNetmera > 0) {
                        designer.getTabLayout().getTabAt(4).setIcon(R.drawable.icn_tab_more_n);
                    } else {
                        designer.getTabLayout().getTabAt(4).setIcon(R.drawable.icn_tab);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * First puts every tab back to its plain icon (the badge icon for tab 4 when the count is
     * above 0), then marks the given position. Example: position 4 with count 3 sets the badge in
     * the loop, but the line after it replaces it with iconsSelected[4], the plain icon. A
     * position outside 0 to 4, such as -1 from displayFragment, makes the indicator transparent so
     * no tab looks selected.
     */
    void setTabIcons(int position) {
        TabLayout tabLayout = designer.getTabLayout();
        for (int i = 0; i < icons.length; i++) {
            if (i == 4 && notificationCountNetmera > 0) {
                tabLayout.getTabAt(i).setIcon(R.drawable.icn_tab_more_n);
            } else {
                tabLayout.getTabAt(i).setIcon(icons[i]);
            }

        }
        if (position >= 0 && position < icons.length) {
            tabLayout.getTabAt(position).setIcon(iconsSelected[position]);
            tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.white));
        } else {
            tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
        final LinearLayout tabStrip = ((LinearLayout) designer.getTabLayout().getChildAt(0));
        LinearLayout moreTabWrapper = ((LinearLayout) tabStrip.getChildAt(tabStrip.getChildCount() - 1));
        LinearLayout.LayoutParams llparams = (LinearLayout.LayoutParams) moreTabWrapper.getLayoutParams();
        llparams.weight = 0.4f;
        moreTabWrapper.setLayoutParams(llparams);
    }

    @Override
    public void onBackPressed() {


        // Back first closes an open drawer and only otherwise falls through to the default
        // behaviour.
        if (designer.getDrawerLayout().isDrawerOpen(GravityCompat.END)) {
            //Close the Drawer
            designer.getDrawerLayout().closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.navigation_drawer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The push receiver is active only while the screen is in the foreground; onPause removes
        // it.
        LocalBroadcastManager.getInstance(MainActivity.this).registerReceiver(NetmeraPush,
                new IntentFilter("com.dorvolin.android_NETMERA-MESSAGE"));
        refreshUserUI();


        CommonHelper.log("MainActivity - onResume");
        Log.i("Alex", "Main Resume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("Alex", "Main Pause");
        LocalBroadcastManager.getInstance(MainActivity.this).unregisterReceiver(NetmeraPush);
    }

    /**
     * Selects the last tab first, which fires the tab and page callbacks while page 4 still holds
     * its old fragment. Only a fragment numbered above 4 is stored; notifyDataSetChanged then
     * makes getItemPosition return POSITION_NONE for the old page-4 fragment, the adapter drops
     * it, and getItem(4) returns the stored one. setTabIcons(-1) clears the tab highlight.
     */
    public void displayFragment(EgoBaseFragment fragment) {
        designer.getTabLayout().getTabAt(designer.getTabLayout().getTabCount() - 1).select();
        fragment.setContainerId(R.id.container);
        if (fragment.getFragmentNo() > 4) {
            _lastFragment = fragment;
            designer.getNuevoViewPager().getAdapter().notifyDataSetChanged();
            setTabIcons(-1);
        }
    }

    @Override
    public void bannerVisible(boolean visible) {
        // Only the bottom margin changes, to 250 px with a banner and 25 px without, and it is
        // applied by setting the layout params back on the view.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) designer.getHceRe().getLayoutParams();
        if (visible) {
            mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, 250);
        } else {
            mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, 25);
        }
        designer.getHceRe().setLayoutParams(mlp);
    }

    @Override
    public void setHeader(String title1, String title2, String icon) {
        designer.getTitle1().setText(title1);
        designer.getTitle2().setText(title2);
    }

    /**
     * Returns a fragment for each of the tabs.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentStatePagerAdapter calls this only when no live fragment exists for the position.
         * Pages 0 to 3 get fresh tab fragments numbered 1 to 4; page 4 returns _lastFragment when
         * set and otherwise a placeholder numbered 5.
         */
        @Override
        public Fragment getItem(int position) {
            Log.i("ONKA", "section" + position);
            switch (position) {
                case 0:
                    MapFragment mapf = MapFragment.newInstance();
                    mapf.setFragmentNo(1);
                    return mapf;
                case 1:
                    FavoritesFragment fav = new FavoritesFragment();
                    fav.setFragmentNo(2);
                    return fav;
                case 2:
                    HowToGoFragment htgf = HowToGoFragment.newInstance();
                    htgf.setFragmentNo(3);
                    return htgf;
                case 3:
                    CardListFragmentV2 cardf = CardListFragmentV2.newInstance();
                    cardf.setFragmentNo(4);
                    return cardf;
                case 4:
                default:
                    if (_lastFragment != null) {
                        return _lastFragment;
                    }

                    DummyFragment info = DummyFragment.newInstance(position + "", "");
                    info.setFragmentNo(5);
                    return info;

            }
        }

        /**
         * Page fragments numbered above 4 (the page-4 content) report POSITION_NONE, so
         * notifyDataSetChanged destroys them and asks getItem again; tab fragments 1 to 4 stay in
         * place.
         */
        @Override
        public int getItemPosition(Object object) {
            if (object == null || object instanceof EgoBaseFragment) {
                EgoBaseFragment baseFragment = (EgoBaseFragment) object;
                Log.i("ONKA", "getPosition NONE " + baseFragment.getFragmentNo());
                if (baseFragment.getFragmentNo() > 4) {
                    return POSITION_NONE;
                }
            }
            Log.i("ONKA", "getPosition POSITION_UNCHANGED");
            return POSITION_UNCHANGED;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.tab_title_map);
                case 1:
                    return getString(R.string.tab_title_favorite);
                case 2:
                    return getString(R.string.tab_title_howtogo);
                case 3:
                    return getString(R.string.tab_title_card);
            }
            return "";
        }

        @Override
        public int getCount() {
            // Must match the five entries in the icon arrays and the five tabs that setTabIcons
            // walks through.
            return 5;
        }
    }

    /**
     * instantiateItem hands back the live fragment for the current page, or creates one through
     * getItem; the cast assumes every page fragment is an EgoBaseFragment.
     */
    public EgoBaseFragment getCurrentFragment() {

        return (EgoBaseFragment) designer.getNuevoViewPager().
                getAdapter().instantiateItem(designer.getNuevoViewPager(), designer.getNuevoViewPager().getCurrentItem());
    }

    public EgoBaseFragment getTabFragment(int tabId) {

        return (EgoBaseFragment) designer.getNuevoViewPager().
                getAdapter().instantiateItem(designer.getNuevoViewPager(), tabId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result code of 4321 is dropped; 9002 switches to tab 2 and forwards the intent to its
        // fragment with request code 5001, and any other code is ignored here.
        if (resultCode == 4321) {
            return;
        }
        if (resultCode == 9002) {

            this.selectTab(2);
            HowToGoFragment componentFragment = (HowToGoFragment) designer.getNuevoViewPager().getAdapter().instantiateItem(designer.getNuevoViewPager(), 2);
            if (componentFragment == null) {
                return;
            }
            componentFragment.onActivityResult(5001, resultCode, data);

        }
    }

    /**
     * The null check lets an out-of-range tab index do nothing instead of failing.
     */
    public void selectTab(int tabId) {
        if (designer.getTabLayout().getTabAt(tabId) != null) {
            designer.getTabLayout().getTabAt(tabId).select();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the progress receiver lives as long as the
        // activity.
        LocalBroadcastManager.getInstance(MainActivity.this).unregisterReceiver(BReceiver);
        super.onDestroy();
    }

    /**
     * On success, the callback gets true. When the error says needReTry, the same request is sent
     * again with the same callback, with no limit on attempts or delay; other errors, and an
     * ApiException raised when starting the call, never reach the callback.
     */
    private void invalidateSession(final SimpleCallback callback) {
        try {
            getnKolayBusinessLogic().getApi().homeInvalidateauthenticationPostAsync(new EgoBusinessApiCallback<Void>(this) {
                @Override
                public void onResponse(Void res) {
                    super.onResponse(res);
                    callback.onDone(true);
                }

                @Override
                public void onErrorResponse(BusinessError error) {
                    super.onErrorResponse(error);
                    if (error.needReTry()) {
                        invalidateSession(callback);
                    }
                }
            });
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }
}
