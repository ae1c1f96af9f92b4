/*
 * Base for fragments hosted in an EgoBaseActivity, which onAttach requires and caches; the
 * application and business-logic accessors all reach through that cached activity. The fragment's
 * number and container id are kept both in fields and in the arguments bundle, so onCreate can
 * restore them after recreation. onFragmentSelected and onFragmentUnSelected turn the local
 * push-message receiver on and off and run the load and unload hooks. The class also requests a
 * campaign banner for a screen name and, depending on the HTTP outcome, either shows the returned
 * HTML in a WebView or hides it. It reports that result through a responseCallback and a shared
 * static flag.
 */
package com.dorvolin.android.pages.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvolin.android.EgoApplication;
import com.dorvolin.android.business.NklyBusinessLogic;
import com.dorvolin.android.domain.models.PropertyListModel;
import com.dorvolin.android.helpers.GAScreenHelper;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.google.gson.Gson;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.helpers.ContextHelper;
import com.lorbevel.business.helpers.ViewHelper;
import com.lorbevel.business.models.SimpleCallback;
import com.squareup.okhttp.Response;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.CampaignBannerRequest;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EgoBaseFragment extends Fragment {

    /**
     * These are the argument keys; onCreate reads the same keys back, so renaming only one side
     * loses the value after recreation.
     */
    private static final String PARAM_FragmentNo = "FragmentNo";
    private static final String PARAM_ContainerId = "ContainerId";

    private int FragmentNo;
    private int ContainerId;
    private EgoBaseActivity egoBaseActivity;
    private boolean fragmentSelected = false;
    public static final int RESULT_CARD_LIST_REFRESH = 550;
    public static final int RESULT_CARD_LIST_LOAD = 551;
    public static final int RESULT_PAGE_REFRESH = 552;
    NklyBusinessLogic nklyBusinessLogic = null;
    private CampaignBannerRequest.ChangeHCEMargin listener;

    /**
     * Static, so it holds the outcome of the most recent banner request from any fragment
     * instance, not only this one.
     */
    public static boolean IS_BANNER_REQ_SUCCESS = false;

    public void setFragmentNo(int fragmentNo) {
        // Reuses any existing arguments bundle, so setContainerId and setFragmentNo don't erase
        // each other's value.
        Bundle args = getArguments();
        if (args == null)
            args = new Bundle();
        args.putInt(PARAM_FragmentNo, fragmentNo);
        // Fragment.setArguments throws IllegalStateException once the fragment's state has been
        // saved, so call this before the fragment is added.
        setArguments(args);

        FragmentNo = fragmentNo;
    }

    public int getFragmentNo() {
        return FragmentNo;
    }

    public void setContainerId(int containerId) {
        Bundle args = getArguments();
        if (args == null)
            args = new Bundle();
        args.putInt(PARAM_ContainerId, containerId);
        setArguments(args);

        ContainerId = containerId;
    }

    public int getContainerId() {
        return ContainerId;
    }

    public EgoBaseActivity getEgoBaseActivity() {
        return egoBaseActivity;
    }

    public EgoApplication getEgoApplication() {
        return getEgoBaseActivity().getEgoApplication();
    }

    public NklyBusinessLogic getnKolayBusinessLogic() {
        return getEgoApplication().getnKolayBusinessLogic();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep whatever the setters stored; with arguments, a missing
        // key reads back as 0.
        if (getArguments() != null) {
            FragmentNo = getArguments().getInt(PARAM_FragmentNo);
            ContainerId = getArguments().getInt(PARAM_ContainerId);
        }
    }

    public void onFragmentLoad() {
    }

    public void onFragmentUnload() {
    }

    public String getFragmentName() {
        // Built from the container id and fragment number; for example, container 2 and fragment 3
        // give "android:ego_switcher:2:3".
        return "android:ego_switcher:" + this.getContainerId() + ":" + this.getFragmentNo();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every accessor that goes through getEgoBaseActivity depends on this cast; any other kind
        // of host fails here with a RuntimeException.
        if (context instanceof EgoBaseActivity) {
            egoBaseActivity = (EgoBaseActivity) context;

            egoBaseActivity.toggleSplash(false);
            // Clears any back handler left by a previous fragment, so back falls through to
            // default handling until this fragment sets its own.
            getEgoBaseActivity().setBackAndCloseEvent(null);

            // The margin listener is optional: a host that doesn't implement it leaves listener
            // null, which is why the banner code checks it before each use.
            try {
                listener = (CampaignBannerRequest.ChangeHCEMargin) context;
            } catch (ClassCastException e) {
                // The hosting activity does not implement our listener Interface.
            }
        } else {
            throw new RuntimeException(context.toString() + " must implement NuevoBaseActivity");
        }
    }

    public boolean isLoggedIn() {
        // Only valid after onAttach, because it reaches the business logic through the cached
        // activity.
        return getnKolayBusinessLogic().getAuthBusinessLogic().isLoggedIn();
    }

    public PropertyListModel getPropertyListModel() {
        return getEgoBaseActivity().getFavoriteHelper().getPropertyListModel();
    }

    public boolean isFragmentSelected() {
        // Recomputes selection from the user-visible hint instead of trusting the stored flag. As
        // a side effect, it reports the screen name to GAScreenHelper when the fragment is
        // selected and a name is mapped for this class.
        if (getUserVisibleHint()) {
            fragmentSelected = true;
        } else {
            fragmentSelected = false;
        }
        String activityName = GAScreenHelper.getScreenName(this.getClass());
        if (!TextUtils.isEmpty(activityName) && fragmentSelected) {
            GAScreenHelper.setScreenName(getEgoBaseActivity(), activityName);
        }
        return fragmentSelected;
    }

    public void onFragmentSelected() {
        egoBaseActivity.toggleSplash(false);
        // Paired with the unregister call in onFragmentUnSelected; push messages reach this
        // fragment only between the two calls.
        LocalBroadcastManager.getInstance(getEgoBaseActivity()).registerReceiver(pushListener, new IntentFilter("com.dorvolin.android_FCM-MESSAGE"));
        if (getUserVisibleHint()) {
            fragmentSelected = true;
        } else {
            fragmentSelected = false;
        }
        String activityName = GAScreenHelper.getScreenName(this.getClass());
        if (!TextUtils.isEmpty(activityName) && fragmentSelected) {
            GAScreenHelper.setScreenName(getEgoBaseActivity(), activityName);
        }
        // The subclass load hook runs after the receiver and analytics setup.
        onFragmentLoad();
        CommonHelper.log("onFragmentSelected", this.getClass().getName());
    }

    public void onFragmentUnSelected() {
        fragmentSelected = false;
        ContextHelper.hideKeyboard(getActivity());
        // onFragmentUnload also runs from onPause and onDestroy, so an override may be called
        // several times for one load and must tolerate repeated calls.
        onFragmentUnload();
        CommonHelper.log("onFragmentUnSelected", this.getClass().getName());
        LocalBroadcastManager.getInstance(getEgoBaseActivity()).unregisterReceiver(pushListener);


    }

    @Override
    public void onPause() {
        super.onPause();
        onFragmentUnload();
        CommonHelper.log("onPause", this.getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonHelper.log("onResume", this.getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onFragmentUnload();
        CommonHelper.log("onDestroy", this.getClass().getName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CommonHelper.log("onActivityResult", this.getClass().getName(), requestCode, resultCode);
    }


    private BroadcastReceiver pushListener = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, final Intent intent) {
            // Only messages that carry a "stopid" extra get a dialog; all others are ignored.
            String stopId = intent.getExtras().getString("stopid");
            if (stopId != null) {
                // The dialog shows the "message" extra. Confirming opens the stop, whose id is
                // parsed from the same extra as a decimal integer; for example, "1234" opens stop
                // 1234.
                ViewHelper.confirm(EgoBaseFragment.this.getEgoBaseActivity(), "UYARI", intent.getStringExtra("message"), new SimpleCallback() {
                    @Override
                    public void onDone(boolean success) {
                        if (success) {
                            FragmentContainerActivity.displayBusStop(EgoBaseFragment.this.getEgoBaseActivity(), Integer.parseInt(intent.getExtras().getString("stopid")), "", 0);
                        }
                    }
                });
            }

        }
    };

    /**
     * Sends the banner request asynchronously and maps the API callback onto responseCallback. A
     * received response goes to the three-argument onDone with its payload and URL, a failure goes
     * to onDone(null), and onSuccess only logs.
     */
    public void callBannerCompaign(String ScreenName, final responseCallback listener) {
        CampaignBannerRequest bannerReq = new CampaignBannerRequest();
        bannerReq.setScreenName(ScreenName);
        // An ApiException thrown while issuing the call is only printed, so in that case the
        // listener receives no callback at all.
        try {
            getnKolayBusinessLogic().getApi().campaignsBannerAsync(bannerReq, new ApiCallback<String>() {
                @Override
                public void onSuccess(String result, int statusCode, Map<String, List<String>> responseHeaders, String request) {
                    Log.d("", "");
                }

                @Override
                public void onResponse(String reportPayload, int responseCode, Map<String, List<String>> responseHeaders, String url, Response response) {
                    // Passes on the raw OkHttp response, so the receiver can inspect the status
                    // code and any prior response in a redirect chain.
                    listener.onDone(response, reportPayload, url);
                }

                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders, String rawResponse) {
                    listener.onDone(null);
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

                }
            });
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the caller's callback so that each outcome is applied to the WebView on its UI thread
     * via post. It then reports true or false through listenerResult.onResult and mirrors the
     * result in IS_BANNER_REQ_SUCCESS and the optional margin listener.
     */
    public void callBannerCampainDirectLink(final WebView bannerWv, String ScreenName, final responseCallback listenerResult) {

        final responseCallback mResponseCallback = new responseCallback() {
            @Override
            public void onDone(Response response) {
                super.onDone(response);
                // On the failure path, the banner is hidden and false is reported.
                bannerWv.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.bannerVisible(false);
                        }
                        bannerWv.setVisibility(View.GONE);
                        EgoBaseFragment.IS_BANNER_REQ_SUCCESS = false;
                        listenerResult.onResult(false);
                    }
                });
            }

            @Override
            public void onDone(final Response response, final String reportPayload, final String url) {
                super.onDone(response, reportPayload, url);
                bannerWv.post(new Runnable() {
                    @Override
                    public void run() {
                        // Visibility is decided from the response. A null response hides the
                        // banner. A 200 is shown when a payload arrived, whether it came directly
                        // or after a 200, 301 or 302 prior response. Any other status hides it.
                        // For example, a 302 redirect that ends in a 200 with HTML shows the
                        // banner, while a 404 hides it.
                        if (response == null) {
                            if (listener != null) {
                                listener.bannerVisible(false);
                            }
                            bannerWv.setVisibility(View.GONE);
                            EgoBaseFragment.IS_BANNER_REQ_SUCCESS = false;
                            listenerResult.onResult(false);
                            return;
                        } else if (response.code() == 200 && response.priorResponse() != null &&
                                (response.priorResponse().code() == 200 || response.priorResponse().code() == 302 || response.priorResponse().code() == 301)) {
                            // A transparent background lets the page blend with the layout behind
                            // the WebView.
                            bannerWv.setBackgroundColor(0x00000000);
                            loadHtmlWebview(bannerWv, url, reportPayload);
                            // A 200 with no payload still counts as a failure.
                            if (reportPayload != null) {
                                bannerWv.setVisibility(View.VISIBLE);
                                if (listener != null) {
                                    listener.bannerVisible(true);
                                }
                                EgoBaseFragment.IS_BANNER_REQ_SUCCESS = true;
                                listenerResult.onResult(true);
                                return;

                            } else {
                                if (listener != null) {
                                    listener.bannerVisible(false);
                                }
                                bannerWv.setVisibility(View.GONE);
                                EgoBaseFragment.IS_BANNER_REQ_SUCCESS = false;
                                listenerResult.onResult(false);
                                return;

                            }
                        } else if (response.code() == 200) {
                            bannerWv.setBackgroundColor(0x00000000);
                            loadHtmlWebview(bannerWv, url, reportPayload);
                            if (reportPayload != null) {
                                bannerWv.setVisibility(View.VISIBLE);
                                if (listener != null) {
                                    listener.bannerVisible(true);
                                }
                                EgoBaseFragment.IS_BANNER_REQ_SUCCESS = true;
                                listenerResult.onResult(true);
                                return;

                            } else {
                                if (listener != null) {
                                    listener.bannerVisible(false);
                                }
                                bannerWv.setVisibility(View.GONE);
                                EgoBaseFragment.IS_BANNER_REQ_SUCCESS = false;
                                listenerResult.onResult(false);
                                return;

                            }

                        } else {
                            // Any other status, such as 404 or 500, hides the banner.
                            bannerWv.setVisibility(View.GONE);
                            if (listener != null) {
                                listener.bannerVisible(false);
                            }
                            EgoBaseFragment.IS_BANNER_REQ_SUCCESS = false;
                            listenerResult.onResult(false);
                            return;

                        }
                    }
                });
            }
        };
        callBannerCompaign(ScreenName, mResponseCallback);
    }

    /**
     * Sets the WebView up as a non-focusable, non-scrolling banner and loads the HTML payload with
     * the request URL as its base, so relative links and resources resolve against that URL.
     */
    private void loadHtmlWebview(final WebView bannerWv, final String url, final String reportPayload) {
        bannerWv.setFocusableInTouchMode(false);
        bannerWv.setFocusable(false);
        // Posted, so the cache clear and the load run on the view's thread after the setup calls
        // below have been applied.
        bannerWv.post(new Runnable() {
            @Override
            public void run() {
                bannerWv.clearCache(true);
                bannerWv.loadDataWithBaseURL(url, reportPayload, "text/html", "utf-8", null);
            }
        });
        bannerWv.clearFocus();
        bannerWv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming move events stops the banner from being dragged or scrolled, while
                // taps still reach the page.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });
        bannerWv.setVerticalScrollBarEnabled(false);
        bannerWv.setHorizontalScrollBarEnabled(false);


        bannerWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // HitTestResult type 0 is UNKNOWN_TYPE, so a positive type means the navigation
                // came from a touched element such as a link. That link opens in the banner web
                // screen, and returning true cancels the WebView's own navigation; other
                // navigations load in place.
                WebView.HitTestResult result = view.getHitTestResult();
                if (result.getType() > 0) {
                    try {
                        launchURL(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return true;
                }

                return false;
            }

            private boolean shouldOverrideUrlLoading(String url) {
                return false;
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Calls a JavaScript object named AndroidFunction with the page height; the call
                // only takes effect if that object is exposed to this WebView.
                view.loadUrl("javascript:AndroidFunction.resize(document.body.scrollHeight)");
            }

        });
    }

    private void launchURL(String url) {
        FragmentContainerActivity.displayBannerWeb(this, url, 0);
    }

    /**
     * Serializes the object with Gson, then parses the text into a JSONObject and turns it back
     * into text; null yields an empty string. The Gson output must be a JSON object: a List
     * serializes to an array such as "[1,2]", and the JSONObject constructor then throws
     * JSONException.
     */
    public static String getJsonString(Object object) throws JSONException {
        Gson gson = new Gson();
        String jsonInString = "";
        if (object != null) {
            jsonInString = gson.toJson(object);
            JSONObject jsonObject = new JSONObject(jsonInString);
            jsonInString = jsonObject.toString();
        }

        return jsonInString;
    }

}
