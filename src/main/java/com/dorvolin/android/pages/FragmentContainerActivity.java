/*
 * Hosts one page at a time under a shared header: each static display method packs a page's
 * arguments into a Bundle, wraps it with an integer page type in an Intent aimed at this activity,
 * and launches it for a result from the calling activity or fragment. onCreate reads the type
 * back, builds the matching fragment and places it in the frame container. The header methods let
 * the hosted page set titles, a custom button and a background colour. A static
 * lastDisplayedFragmentType, shared by every instance, drops a repeated launch of the same type
 * until a container pauses. Results flagged KillThemAll are passed up the chain, finishing each
 * container in turn.
 */
package com.dorvolin.android.pages;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.PagesWithHeaderDesigner;
import com.dorvolin.android.domain.enums.AccountActionType;
import com.dorvolin.android.domain.enums.MapAction;
import com.dorvolin.android.domain.enums.SearchDialogFilter;
import com.dorvolin.android.pages.base.EgoBaseActivity;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.dorvolin.android.pages.subpages.AlarmDetailFragment;
import com.dorvolin.android.pages.subpages.BusLineDetailFragment;
import com.dorvolin.android.pages.subpages.BusStopDetailFragment;
import com.dorvolin.android.pages.subpages.HowToGoDetailFragment;
import com.dorvolin.android.pages.subpages.MapFragment;
import com.dorvolin.android.pages.subpages.NotificationDetailFragment;
import com.dorvolin.android.pages.subpages.SearchDialogFragment;
import com.dorvolin.android.pages.subpages.SearchFragment;
import com.dorvolin.android.pages.subpages.account.LoginFragment;
import com.dorvolin.android.pages.subpages.account.LoginSplashFragment;
import com.dorvolin.android.pages.subpages.account.OtpConfirmFragment;
import com.dorvolin.android.pages.subpages.account.OtpFragment;
import com.dorvolin.android.pages.subpages.account.RegisterFragment;
import com.dorvolin.android.pages.subpages.account.SetPasswordFragment;
import com.dorvolin.android.pages.subpages.account.UserInfoFragment;
import com.dorvolin.android.pages.subpages.bannerWebViewFragment;
import com.dorvolin.android.pages.subpages.card.AnkaraCardTransactionFragment;
import com.dorvolin.android.pages.subpages.card.CardDetailFragment;
import com.dorvolin.android.pages.subpages.card.CardNewFragment;
import com.dorvolin.android.pages.subpages.card.CardOrderFragment;
import com.dorvolin.android.pages.subpages.card.CardStoreGetFragment;
import com.dorvolin.android.pages.subpages.card.CardTransactionFragment;
import com.dorvolin.android.pages.subpages.card.CardTransferFragment;
import com.dorvolin.android.pages.subpages.card.NkolayAnkaraCardTopupFragment;
import com.dorvolin.android.pages.subpages.card.NkolayAnkaraCardTransactionFragment;
import com.dorvolin.android.pages.subpages.card.ThreeDSecureFragment;
import com.dorvolin.android.pages.subpages.card.TopUpFragment;
import com.dorvolin.android.pages.subpages.hce.HceGetTicketFragment;
import com.dorvolin.android.pages.subpages.hce.HceShoppingFragment;
import com.dorvolin.android.pages.subpages.hce.HceTransportFragment;
import com.dorvolin.android.pages.subpages.trivial.FeedBackBusLinesBusStopsFragment;
import com.dorvolin.android.pages.subpages.trivial.FeedbackDetailFragment;
import com.dorvolin.android.pages.subpages.trivial.FeedbackNewFragment;
import com.dorvolin.android.pages.subpages.trivial.HelpDetailFragment;
import com.dorvolin.android.pages.subpages.trivial.NewsDetailFragment;
import com.dorvolin.android.pages.subpages.trivial.PoiDetailFragment;
import com.dorvolin.android.pages.subpages.trivial.SystemTestFragment;
import com.lorbevel.business.helpers.CommonHelper;

/**
 * Extends EgoBaseActivity and overrides its header hooks, so the hosted fragments talk to the
 * header through the base type without knowing this class.
 */
public class FragmentContainerActivity extends EgoBaseActivity {
    /**
     * Page type codes carried in the "fragmentType" extra and matched by the switch in onCreate.
     * Each value must be unique, since the switch and the duplicate-launch guard in start compare
     * them directly. Several map codes open the same fragment, and the map mode then comes from
     * the bundle.
     */
    public static final int FRAGMENT_BUSSTOP = 1;
    public static final int FRAGMENT_SEARCH = 2;
    public static final int FRAGMENT_BUSLINE = 3;
    public static final int FRAGMENT_HOWTOGO_SEARCH = 4;
    public static final int FRAGMENT_HOWTOGO_DETAIL = 5;
    /**
     * Numbered 7 while the splash login below is 6; this is also the type on which onBackPressed
     * refuses to go back.
     */
    public static final int FRAGMENT_ACCOUNT_LOGIN = 7;
    public static final int FRAGMENT_ACCOUNT_SPLASH_LOGIN = 6;
    /**
     * Private, so outside code can only reach the register page through displayRegister.
     */
    private static final int FRAGMENT_ACCOUNT_REGISTER = 8;
    public static final int FRAGMENT_BUSSTOP_IN_MAP = 9;
    public static final int FRAGMENT_BUSLINE_IN_MAP = 10;
    public static final int FRAGMENT_NEWS_DETAIL = 11;
    public static final int FRAGMENT_ALARM_DETAIL = 12;
    public static final int FRAGMENT_ACCOUNT_OTP = 13;
    public static final int FRAGMENT_ACCOUNT_OTP_CONFIRM = 14;
    public static final int FRAGMENT_ACCOUNT_HELP_DETAIL = 15;
    public static final int FRAGMENT_CARD_NEW = 16;
    public static final int FRAGMENT_CARD_TRANSFER = 17;
    public static final int FRAGMENT_ACCOUNT_SET_PASSWORD = 18;
    public static final int FRAGMENT_HCE_SHOPPING = 19;
    public static final int FRAGMENT_HCE_TRANSPORT = 20;
    public static final int FRAGMENT_HCE_GET_TICKET = 21;
    public static final int FRAGMENT_ADDRESS_IN_MAP = 22;
    public static final int FRAGMENT_CARD_TOPUP = 23;
    public static final int FRAGMENT_CARD_DETAIL = 24;
    public static final int FRAGMENT_CARD_ORDER = 25;
    public static final int FRAGMENT_ACCOUNT_INFO = 26;
    public static final int FRAGMENT_SYSTEM_TEST = 27;
    public static final int FRAGMENT_NEW_FEEDBACK = 28;
    public static final int FRAGMENT_FEEDBACK_DETAIL = 29;
    public static final int FRAGMENT_POI_DETAIL = 30;
    public static final int FRAGMENT_POI_IN_MAP = 31;
    public static final int FRAGMENT_BUSLINES_BUSSTOPS = 32;
    public static final int FRAGMENT_THREE_D_SECURE = 33;
    public static final int FRAGMENT_CARD_TRANSACTION = 34;
    public static final int FRAGMENT_ANKARA_CARD_TRANSACTION = 35;
    public static final int FRAGMENT_CARD_STORE_GET = 36;
    public static final int FRAGMENT_NOTIFICATION_DETAIL = 37;
    public static final int FRAGMENT_NKOLAYANKARA_CARD_TRANSACTION = 38;
    public static final int FRAGMENT_NKOLAYANKARA_CARD_TOPUP = 39;
    public static final int FRAGMENT_BANNER_WEB = 40;
    public static final int FRAGMENT_NFC_HELP = 41;

    /**
     * The type this instance was opened with. onCreate sets it, and onResume and onBackPressed
     * read it; 0 means no extra was found.
     */
    int bundleFragmentType = 0;
    /**
     * The hosted page, either newly built in onCreate or, after recreation, the one the
     * FragmentManager restored. It stays null when the type matches no case.
     */
    public EgoBaseFragment fragment;
    /**
     * Wraps the header views of the pages_with_header layout. It is created in onCreate and again
     * lazily by the header setters if they find it null.
     */
    private PagesWithHeaderDesigner designer;
    /**
     * Static, so one value is shared by every instance and by all the launch helpers. start
     * records the type being opened here and onPause resets it to 0, so any container pausing
     * clears the guard.
     */
    private static int lastDisplayedFragmentType;

    /**
     * Passes the header layout to the base class, which presumably inflates it before onCreate
     * builds the designer on top of it.
     */
    public FragmentContainerActivity() {
        super(R.layout.pages_with_header);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first so that the layout exists before the designer looks up its
        // views.
        super.onCreate(savedInstanceState);
        Bundle bundle = null;

        designer = new PagesWithHeaderDesigner(this, null);

        // Reset so that a missing extra leaves type 0, which matches no case below and leaves
        // fragment null.
        bundleFragmentType = 0;
        // The extras of the launching intent are preferred. Saved state is read only when
        // getIntent() returns null, using the same "bundle" and "fragmentType" keys that
        // getDefaultIntent writes.
        if (getIntent() != null) {
            bundle = getIntent().getBundleExtra("bundle");
            bundleFragmentType = getIntent().getIntExtra("fragmentType", 0);
        } else if (savedInstanceState != null) {
            bundle = savedInstanceState.getBundle("bundle");
            bundleFragmentType = savedInstanceState.getInt("fragmentType");
        }

        // Builds the page for the type. On recreation a new instance is still built here but is
        // dropped below in favour of the restored one. A type with no case leaves fragment null,
        // so nothing is added and the container stays empty.
        switch (bundleFragmentType) {
            case FRAGMENT_BUSSTOP:
                fragment = BusStopDetailFragment.newInstance(bundle);
                break;
            case FRAGMENT_SEARCH:
                fragment = SearchFragment.newInstance(bundle);
                break;
            case FRAGMENT_BUSLINE:
                fragment = BusLineDetailFragment.newInstance(bundle);
                break;
            case FRAGMENT_HOWTOGO_SEARCH:
                fragment = SearchDialogFragment.newInstance(bundle);
                break;
            case FRAGMENT_HOWTOGO_DETAIL:
                fragment = HowToGoDetailFragment.newInstance(bundle);
                break;
            case FRAGMENT_ACCOUNT_SPLASH_LOGIN:
                fragment = LoginSplashFragment.newInstance(bundle);
                break;
            case FRAGMENT_ACCOUNT_LOGIN:
                fragment = LoginFragment.newInstance(bundle);
                break;
            case FRAGMENT_ACCOUNT_REGISTER:
                fragment = RegisterFragment.newInstance(bundle);
                break;
            // Four map types share one fragment. The bundle made by the matching MapFragment
            // factory in the display helpers tells it which mode to show.
            case FRAGMENT_BUSSTOP_IN_MAP:
            case FRAGMENT_BUSLINE_IN_MAP:
            case FRAGMENT_ADDRESS_IN_MAP:
            case FRAGMENT_POI_IN_MAP:
                fragment = MapFragment.newInstance(bundle);
                break;
            case FRAGMENT_NEWS_DETAIL:
                fragment = NewsDetailFragment.newInstance(bundle);
                break;
            case FRAGMENT_ALARM_DETAIL:
                fragment = AlarmDetailFragment.newInstance(bundle);
                break;
            case FRAGMENT_ACCOUNT_OTP:
                fragment = OtpFragment.newInstance(bundle);
                break;
            case FRAGMENT_ACCOUNT_OTP_CONFIRM:
                fragment = OtpConfirmFragment.newInstance(bundle);
                break;
            case FRAGMENT_ACCOUNT_HELP_DETAIL:
                fragment = HelpDetailFragment.newInstance(bundle);
                break;
            case FRAGMENT_CARD_NEW:
                fragment = CardNewFragment.newInstance(bundle);
                break;
            case FRAGMENT_CARD_TRANSFER:
                fragment = CardTransferFragment.newInstance(bundle);
                break;
            case FRAGMENT_ACCOUNT_SET_PASSWORD:
                fragment = SetPasswordFragment.newInstance(bundle);
                break;
            case FRAGMENT_HCE_SHOPPING:
                fragment = HceShoppingFragment.newInstance(bundle);
                break;
            case FRAGMENT_HCE_TRANSPORT:
                fragment = HceTransportFragment.newInstance(bundle);
                break;
            case FRAGMENT_HCE_GET_TICKET:
                fragment = HceGetTicketFragment.newInstance(bundle);
                break;
            case FRAGMENT_CARD_TOPUP:
                fragment = TopUpFragment.newInstance(bundle);
                break;
            case FRAGMENT_CARD_DETAIL:
                fragment = CardDetailFragment.newInstance(bundle);
                break;
            case FRAGMENT_CARD_ORDER:
                fragment = CardOrderFragment.newInstance(bundle);
                break;
            case FRAGMENT_ACCOUNT_INFO:
                fragment = UserInfoFragment.newInstance(bundle);
                break;
            // This is the only page built without the incoming bundle.
            case FRAGMENT_SYSTEM_TEST:
                fragment = SystemTestFragment.newInstance();
                break;
            case FRAGMENT_NEW_FEEDBACK:
                fragment = FeedbackNewFragment.newInstance(bundle);
                break;
            case FRAGMENT_FEEDBACK_DETAIL:
                fragment = FeedbackDetailFragment.newInstance(bundle);
                break;
            case FRAGMENT_POI_DETAIL:
                fragment = PoiDetailFragment.newInstance(bundle);
                break;
            case FRAGMENT_BUSLINES_BUSSTOPS:
                fragment = FeedBackBusLinesBusStopsFragment.newInstance(bundle);
                break;
            case FRAGMENT_THREE_D_SECURE:
                fragment = ThreeDSecureFragment.newInstance(bundle);
                break;
            case FRAGMENT_CARD_TRANSACTION:
                fragment = CardTransactionFragment.newInstance(bundle);
                break;
            case FRAGMENT_ANKARA_CARD_TRANSACTION:
                fragment = AnkaraCardTransactionFragment.newInstance(bundle);
                break;
            case FRAGMENT_CARD_STORE_GET:
                fragment = CardStoreGetFragment.newInstance(bundle);
                break;
            case FRAGMENT_NOTIFICATION_DETAIL:
                fragment = NotificationDetailFragment.newInstance(bundle);
                break;
            case FRAGMENT_NKOLAYANKARA_CARD_TRANSACTION:
                fragment = NkolayAnkaraCardTransactionFragment.newInstance(bundle);
                break;
            case FRAGMENT_NKOLAYANKARA_CARD_TOPUP:
                fragment = NkolayAnkaraCardTopupFragment.newInstance(bundle);
                break;
            case FRAGMENT_BANNER_WEB:
                fragment = bannerWebViewFragment.newInstance(bundle);
                break;
        }

        // The fragment is added only when a type matched and no restored page is already in the container.
        if (savedInstanceState != null && getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof EgoBaseFragment)
            fragment = (EgoBaseFragment) getSupportFragmentManager().findFragmentById(R.id.frame_container);
        else if (fragment != null)
            getSupportFragmentManager().beginTransaction().add(R.id.frame_container, fragment).commit();

        // The header button is wired once here. What it does is decided later by whichever handler
        // the hosted page has registered through getHeaderCustomButtonEvent.
        designer.getCustomButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no handler registered a click does nothing. A handler that throws only has
                // its stack trace printed, so the activity keeps running.
                if (getHeaderCustomButtonEvent() != null) {
                    try {
                        getHeaderCustomButtonEvent().onDone(true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the shared guard lets the same page type be opened again once any container
        // leaves the foreground. For example, when this page opens another page and pauses, that
        // type can be requested afresh.
        lastDisplayedFragmentType = 0;
    }

    @Override
    protected void onResume() {
        // HCE pages work without the connection receiver
        registerConnectionReceiver = !(bundleFragmentType == FRAGMENT_HCE_SHOPPING || bundleFragmentType == FRAGMENT_HCE_TRANSPORT);
        super.onResume();
    }

    /**
     * Common launch path for every display helper. Example: two quick displayBusStop calls both
     * pass type 1; the first records 1 and launches, and the second finds 1 already recorded and
     * returns. With an activity the result returns to that activity; otherwise it returns to the
     * fragment.
     */
    private static void start(EgoBaseActivity activity, EgoBaseFragment fragment, Intent intent, int fragmentType, int REQUEST_CODE) {
        CommonHelper.log("FragmentContainer", lastDisplayedFragmentType, fragmentType);
        // Ignore repeated requests for the page type that is already being opened
        if (lastDisplayedFragmentType == fragmentType)
            return;
        lastDisplayedFragmentType = fragmentType;
        if (activity != null) {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } else {
            // Launching from a fragment that is not attached to an activity would throw, so the
            // launch is skipped in that case.
            if (fragment.isAdded())
                fragment.startActivityForResult(intent, REQUEST_CODE);
        }

    }

    /**
     * Builds the explicit intent that onCreate reads back. The context is the given activity, or
     * else the fragment's host activity, so one of the two must be non-null.
     */
    private static Intent getDefaultIntent(EgoBaseActivity activity, EgoBaseFragment fragment, Bundle bundle, int fragmentType) {
        Intent intent = new Intent(activity == null ? fragment.getEgoBaseActivity() : activity, FragmentContainerActivity.class);
        intent.putExtra("fragmentType", fragmentType);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    /**
     * Opens a page that needs no arguments. It passes an empty bundle and request code 0.
     */
    public static void displayPage(EgoBaseActivity activity, int fragmentType) {
        Intent intent = getDefaultIntent(activity, null, new Bundle(), fragmentType);
        start(activity, null, intent, fragmentType, 0);
    }

    public static void displayPage(EgoBaseFragment fragment, int fragmentType) {
        Intent intent = getDefaultIntent(null, fragment, new Bundle(), fragmentType);
        start(null, fragment, intent, fragmentType, 0);
    }

    /**
     * Request codes come from the caller, and the opened page's result is delivered back under
     * them.
     */
    public static void displayBusStop(EgoBaseActivity activity, int busStopId, String busStopCode, int REQUEST_CODE) {
        Bundle bundle = BusStopDetailFragment.newInstance(busStopId, busStopCode);
        Intent intent = getDefaultIntent(activity, null, bundle, FRAGMENT_BUSSTOP);
        start(activity, null, intent, FRAGMENT_BUSSTOP, REQUEST_CODE);
    }

    /**
     * Builds its bundle inline: the direction string goes under "busLineName" and the default stop
     * code under "busLineCode", and BusLineDetailFragment reads the values from those keys.
     */
    public static void displayBusLine(EgoBaseActivity activity, int busLineId, String direction, String defaultBusStopCode, int REQUEST_CODE) {
        Bundle bundle = new Bundle();
        bundle.putInt("busLineId", busLineId);
        bundle.putString("busLineName", direction);
        bundle.putString("busLineCode", defaultBusStopCode);
        Intent intent = getDefaultIntent(activity, null, bundle, FRAGMENT_BUSLINE);
        start(activity, null, intent, FRAGMENT_BUSLINE, REQUEST_CODE);
    }

    public static void displayBuslinesBusStops(EgoBaseFragment fragment, int busLineId, String direction, String defaultBusStopCode, int REQUEST_CODE) {
        Bundle bundle = FeedBackBusLinesBusStopsFragment.newInstance(busLineId,direction, defaultBusStopCode);
        Intent intent = getDefaultIntent(null,fragment, bundle, FRAGMENT_BUSLINES_BUSSTOPS);
        start(null,fragment, intent, FRAGMENT_BUSLINES_BUSSTOPS, REQUEST_CODE);
    }

    /**
     * Opens the search page that is registered under the HOWTOGO_SEARCH type, with the keyword and
     * filter packed by SearchDialogFragment.
     */
    public static void displaySearchDialog(EgoBaseFragment fragment, String keyword, SearchDialogFilter searchDialogFilter, int REQUEST_CODE) {
        Bundle bundle = SearchDialogFragment.newInstance(keyword, searchDialogFilter);
        Intent intent = getDefaultIntent(null, fragment, bundle, FRAGMENT_HOWTOGO_SEARCH);
        start(null, fragment, intent, FRAGMENT_HOWTOGO_SEARCH, REQUEST_CODE);
    }

    public static void displayHowToGoDetail(EgoBaseFragment fragment, int howToGoId, int REQUEST_CODE) {
        Bundle bundle = HowToGoDetailFragment.newInstance(howToGoId);
        Intent intent = getDefaultIntent(null, fragment, bundle, FRAGMENT_HOWTOGO_DETAIL);
        start(null, fragment, intent, FRAGMENT_HOWTOGO_DETAIL, REQUEST_CODE);
    }

    /**
     * Same page type as the overload above, so both share one duplicate-launch guard. This one
     * also forwards the two route strings to the fragment.
     */
    public static void displayHowToGoDetail(EgoBaseFragment fragment, int howToGoId, int REQUEST_CODE, String defaultGo, String finishStop) {
        Bundle bundle = HowToGoDetailFragment.newInstance(howToGoId, defaultGo, finishStop);
        Intent intent = getDefaultIntent(null, fragment, bundle, FRAGMENT_HOWTOGO_DETAIL);
        start(null, fragment, intent, FRAGMENT_HOWTOGO_DETAIL, REQUEST_CODE);
    }

    public static void displayBusStopInMap(EgoBaseActivity activity, int busStopId, String busStopName, double lat, double lon, String busStopCode, int REQUEST_CODE) {
        Bundle bundle = MapFragment.newInstanceStopDetail(busStopId, busStopName, lat, lon,busStopCode);
        Intent intent = getDefaultIntent(activity, null, bundle, FRAGMENT_BUSSTOP_IN_MAP);
        start(activity, null, intent, FRAGMENT_BUSSTOP_IN_MAP, REQUEST_CODE);
    }

    public static void displayBusLineInMap(EgoBaseActivity activity, int busLineId, String directionGo, String defaultBusStopCode, String busCode, int REQUEST_CODE) {
        Bundle bundle = MapFragment.newInstanceBusLineDetail(busLineId, directionGo, defaultBusStopCode,busCode);
        Intent intent = getDefaultIntent(activity, null, bundle, FRAGMENT_BUSLINE_IN_MAP);
        start(activity, null, intent, FRAGMENT_BUSLINE_IN_MAP, REQUEST_CODE);
    }

    /**
     * Reuses FRAGMENT_BUSLINE_IN_MAP, so this call and displayBusLineInMap block each other
     * through the duplicate guard.
     */
    public static void displayBusInMap(EgoBaseActivity activity, int lineId, String lineCode, String lineName, String driverName, int REQUEST_CODE) {
        Bundle bundle = MapFragment.newInstanceShowBusInMap(lineId, lineCode, lineName, driverName);
        Intent intent = getDefaultIntent(activity, null, bundle, FRAGMENT_BUSLINE_IN_MAP);
        start(activity, null, intent, FRAGMENT_BUSLINE_IN_MAP, REQUEST_CODE);
    }

    /**
     * The ADDRESS and POI map helpers differ only in the MapAction put in the bundle and in the
     * type code that goes to the guard.
     */
    public static void displayAddressInMap(EgoBaseActivity activity, int REQUEST_CODE) {
        Bundle bundle = MapFragment.newInstance(MapAction.ADDRESS);
        Intent intent = getDefaultIntent(activity, null, bundle, FRAGMENT_ADDRESS_IN_MAP);
        start(activity, null, intent, FRAGMENT_ADDRESS_IN_MAP, REQUEST_CODE);
    }

    public static void displayPoiInMap(EgoBaseActivity activity, int REQUEST_CODE) {
        Bundle bundle = MapFragment.newInstance(MapAction.POI);
        Intent intent = getDefaultIntent(activity, null, bundle, FRAGMENT_POI_IN_MAP);
        start(activity, null, intent, FRAGMENT_POI_IN_MAP, REQUEST_CODE);
    }

    public static void displayNewsDetail(EgoBaseActivity activity, String objectId, int REQUEST_CODE) {
        Bundle bundle = NewsDetailFragment.newInstance(objectId);
        Intent intent = getDefaultIntent(activity, null, bundle, FRAGMENT_NEWS_DETAIL);
        start(activity, null, intent, FRAGMENT_NEWS_DETAIL, REQUEST_CODE);
    }

    public static void displayNotificationDetail(EgoBaseActivity activity, String objectId, int REQUEST_CODE) {
        Bundle bundle = NotificationDetailFragment.newInstance(objectId);
        Intent intent = getDefaultIntent(activity, null, bundle, FRAGMENT_NOTIFICATION_DETAIL);
        start(activity, null, intent, FRAGMENT_NOTIFICATION_DETAIL, REQUEST_CODE);
    }

    public static void displayPoiDetail(EgoBaseActivity activity, Integer poiId, String poiName, int REQUEST_CODE) {
        Bundle bundle = PoiDetailFragment.newInstance(poiId, poiName);
        Intent intent = getDefaultIntent(activity, null, bundle, FRAGMENT_POI_DETAIL);
        start(activity, null, intent, FRAGMENT_POI_DETAIL, REQUEST_CODE);
    }

    /**
     * Opens the alarm page with id 0, which the same page receives for a new alarm.
     */
    public static void displayNewAlarm(EgoBaseFragment fragment, int REQUEST_CODE) {
        displayAlarmDetail(fragment, 0, REQUEST_CODE);
    }

    public static void displayAlarmDetail(EgoBaseFragment fragment, int alarmId, int REQUEST_CODE) {
        Bundle bundle = AlarmDetailFragment.newInstance(alarmId);
        Intent intent = getDefaultIntent(null, fragment, bundle, FRAGMENT_ALARM_DETAIL);
        start(null, fragment, intent, FRAGMENT_ALARM_DETAIL, REQUEST_CODE);
    }

    /**
     * All three flags and the credentials go into the bundle unchanged; how they are used is
     * decided by OtpConfirmFragment.
     */
    public static void displayOtpConfirm(EgoBaseActivity activity, String phoneNumber, String password, String code, boolean otpConfirm, int REQUEST_CODE, boolean displayMessage, boolean autoSend) {
        Bundle bundle = OtpConfirmFragment.newInstance(phoneNumber, password, code, otpConfirm, displayMessage, autoSend);
        Intent intent = getDefaultIntent(activity, null, bundle, FRAGMENT_ACCOUNT_OTP_CONFIRM);
        start(activity, null, intent, FRAGMENT_ACCOUNT_OTP_CONFIRM, REQUEST_CODE);
    }

    public static void displayHelpDetail(EgoBaseActivity activity, String categoryHelpName, String objectName, String helpMessage, int REQUEST_CODE) {
        Bundle bundle = HelpDetailFragment.newInstance(categoryHelpName, objectName, helpMessage);
        Intent intent = getDefaultIntent(activity, null, bundle, FRAGMENT_ACCOUNT_HELP_DETAIL);
        start(activity, null, intent, FRAGMENT_ACCOUNT_HELP_DETAIL, REQUEST_CODE);
    }

    public static void displayCardTransfer(EgoBaseFragment fragment, int cardId, int REQUEST_CODE) {
        Bundle bundle = CardTransferFragment.newInstance(cardId);
        Intent intent = getDefaultIntent(null, fragment, bundle, FRAGMENT_CARD_TRANSFER);
        start(null, fragment, intent, FRAGMENT_CARD_TRANSFER, REQUEST_CODE);
    }

    /**
     * Opens the top-up page type, 39, and passes the card serial number and city.
     */
    public static void displayNkolayAnkaraCardTransfer(EgoBaseFragment fragment, String cardSerialNumber, int REQUEST_CODE, String city) {
        Bundle bundle = NkolayAnkaraCardTopupFragment.newInstance(cardSerialNumber, city);
        Intent intent = getDefaultIntent(null, fragment, bundle, FRAGMENT_NKOLAYANKARA_CARD_TOPUP);
        start(null, fragment, intent, FRAGMENT_NKOLAYANKARA_CARD_TOPUP, REQUEST_CODE);
    }

    public static void displayCardDetail(EgoBaseFragment fragment, int cardId, int REQUEST_CODE) {
        Bundle bundle = CardDetailFragment.newInstance(cardId);
        Intent intent = getDefaultIntent(null, fragment, bundle, FRAGMENT_CARD_DETAIL);
        start(null, fragment, intent, FRAGMENT_CARD_DETAIL, REQUEST_CODE);
    }

    /**
     * The bundle is built from REQUEST_CODE rather than from cardId, so the store page receives
     * the caller's request code as its argument.
     */
    public static void displayCardStoreGet(EgoBaseFragment fragment, int cardId, int REQUEST_CODE) {
        Bundle bundle = CardStoreGetFragment.newInstance(REQUEST_CODE);
        Intent intent = getDefaultIntent(null, fragment, bundle, FRAGMENT_CARD_STORE_GET);
        start(null, fragment, intent, FRAGMENT_CARD_STORE_GET, REQUEST_CODE);
    }

    /**
     * Same as the overload above but also passes storeId, which is passed to
     * CardStoreGetFragment's factory.
     */
    public static void displayCardStoreGet(EgoBaseFragment fragment, int cardId, int REQUEST_CODE, int storeId) {
        Bundle bundle = CardStoreGetFragment.newInstance(REQUEST_CODE, storeId);
        Intent intent = getDefaultIntent(null, fragment, bundle, FRAGMENT_CARD_STORE_GET);
        start(null, fragment, intent, FRAGMENT_CARD_STORE_GET, REQUEST_CODE);
    }

    /**
     * As with the store page, the bundle carries the request code and not the card id.
     */
    public static void displayTopUp(EgoBaseFragment fragment, int cardId, int REQUEST_CODE) {
        Bundle bundle = TopUpFragment.newInstance(REQUEST_CODE);
        Intent intent = getDefaultIntent(null, fragment, bundle, FRAGMENT_CARD_TOPUP);
        start(null, fragment, intent, FRAGMENT_CARD_TOPUP, REQUEST_CODE);
    }

    public static void displayCardOrder(EgoBaseFragment fragment, int cardId, int REQUEST_CODE) {
        Bundle bundle = CardOrderFragment.newInstance(cardId);
        Intent intent = getDefaultIntent(null, fragment, bundle, FRAGMENT_CARD_ORDER);
        start(null, fragment, intent, FRAGMENT_CARD_ORDER, REQUEST_CODE);
    }

    public static void displayRegister(EgoBaseActivity activity, AccountActionType registerType, int REQUEST_CODE) {
        Bundle bundle = RegisterFragment.newInstance(registerType);
        Intent intent = getDefaultIntent(activity, null, bundle, FRAGMENT_ACCOUNT_REGISTER);
        start(activity, null, intent, FRAGMENT_ACCOUNT_REGISTER, REQUEST_CODE);
    }

    public static void displayFeedback(EgoBaseFragment fragment, String objectId, int REQUEST_CODE) {
        Bundle bundle = FeedbackDetailFragment.newInstance(objectId);
        Intent intent = getDefaultIntent(null, fragment, bundle, FRAGMENT_FEEDBACK_DETAIL);
        start(null, fragment, intent, FRAGMENT_FEEDBACK_DETAIL, REQUEST_CODE);
    }

    /**
     * The 3-D Secure page receives only the URL to load, and the outcome comes back to the
     * fragment under REQUEST_CODE.
     */
    public static void displayThreeDSecure(EgoBaseFragment fragment, String url, int REQUEST_CODE) {
        Bundle bundle = ThreeDSecureFragment.newInstance(url);
        Intent intent = getDefaultIntent(null, fragment, bundle, FRAGMENT_THREE_D_SECURE);
        start(null, fragment, intent, FRAGMENT_THREE_D_SECURE, REQUEST_CODE);
    }

    /**
     * Request code and displayMessage go different ways: displayMessage goes into the bundle, and
     * the request code is used only for the launch.
     */
    public static void displaySetPassword(EgoBaseActivity activity, AccountActionType registerType, int REQUEST_CODE, boolean displayMessage) {
        Bundle bundle = SetPasswordFragment.newInstance(registerType, displayMessage);
        Intent intent = getDefaultIntent(activity, null, bundle, FRAGMENT_ACCOUNT_SET_PASSWORD);
        start(activity, null, intent, FRAGMENT_ACCOUNT_SET_PASSWORD, REQUEST_CODE);
    }

    /**
     * Launches from a fragment, so the result is delivered to that fragment's onActivityResult.
     */
    public static void displayBannerWeb(EgoBaseFragment fragment, String webUrl, int REQUEST_CODE) {
        Bundle bundle = bannerWebViewFragment.newInstance(webUrl);
        Intent intent = getDefaultIntent(null, fragment, bundle, FRAGMENT_BANNER_WEB);
        start(null, fragment, intent, FRAGMENT_BANNER_WEB, REQUEST_CODE);
    }

    @Override
    public void setHeader(String title1, String title2, String subTitle) {
        try {
            if (designer == null)
                designer = new PagesWithHeaderDesigner(this, null);
            if (title1 == null)
                title1 = "";
            if (title2 == null)
                title2 = "";
            designer.getTxtTitle1().setText(title1);
            designer.getTxtTitle2().setText(title2);
            if (!TextUtils.isEmpty(subTitle)) {
                designer.getTxtSubTitle().setVisibility(View.VISIBLE);
                designer.getTxtSubTitle().setText(subTitle);
            } else
                designer.getTxtSubTitle().setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    @Override
    public void setHeaderCustomButton(String customButtonText) {
        try {
            if (designer == null)
                designer = new PagesWithHeaderDesigner(this, null);
            if (TextUtils.isEmpty(customButtonText) && designer.getCustomButton() != null)
                designer.getCustomButton().setVisibility(View.INVISIBLE);
            else if (designer.getCustomButton() != null) {
                designer.getCustomButton().setVisibility(View.VISIBLE);
                designer.getCustomButton().setText(customButtonText);
            }
        } catch (Exception e) {
            if (designer.getCustomButton() != null)
                designer.getCustomButton().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public Button getHeaderCustomButton() {
        return designer.getCustomButton();
    }

    @Override
    public void setHeaderBackColor(int backColorId) {
        designer.getLayoutLogoHeader().setBackgroundColor(ContextCompat.getColor(this, backColorId));
        if (backColorId == R.color.softBlue) {
            designer.getBtnBackCloseImage().setImageResource(R.drawable.icn_close_white);
            designer.getCustomButton().setTextColor(Color.WHITE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.getExtras() != null && data.getExtras().getBoolean("KillThemAll")) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is disabled on the login page
        if (bundleFragmentType != FRAGMENT_ACCOUNT_LOGIN)
            super.onBackPressed();
    }
}
