/*
 * Settings screen that shows the current map zoom and app language and lets the user change them
 * or open related pages. onCreateView inflates the layout, wraps it in SubpagesSettingsDesigner
 * and calls init, which fills the two value labels and wires one click listener per panel. The
 * zoom field holds the stored zoom level, so the zoom dialog can preselect it and write a new
 * value back. The language dialog hands off to changeLang, which asks the server to set the
 * culture; on success it stores the language and restarts MainActivity in a fresh task. A progress
 * dialog is shown around each remote call and hidden when the call completes and again on destroy
 * or detach.
 */
package com.dorvolin.android.pages.subpages;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.SubpagesSettingsDesigner;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.domain.results.SearchDialogResult;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.MainActivity;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.lorbevel.business.helpers.CommonHelper;

import io.swagger.client.ApiException;
import io.swagger.client.model.SettingsSetCultureRequest;
import io.swagger.client.model.SuccessResponse;

public class SettingsFragment extends EgoBaseFragment {

    // Members

    SubpagesSettingsDesigner designer;
    String settingCulture;
    /**
     * Current map zoom level, loaded from the application in init and updated by the zoom dialog.
     * The dialog treats it as a value from 14 to 20, because it subtracts 14 to get a list index.
     */
    int zoom;

    // Public

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Resets the activity header each time this fragment becomes the visible page. The null
        // check covers calls made while the fragment is not attached.
        super.setMenuVisibility(menuVisible);
        if (menuVisible)
            if (getEgoBaseActivity() != null)
                getEgoBaseActivity().setHeader(getString(R.string.menu_settings_title));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The header is also set here, not only in setMenuVisibility. This call expects the
        // fragment to be attached, because it does not check for a null activity.
        getEgoBaseActivity().setHeader(getString(R.string.menu_settings_title));
        View view = inflater.inflate(R.layout.subpages_settings, container, false);
        // The designer must exist before init runs, because init reads every panel and label
        // through it.
        designer = new SubpagesSettingsDesigner(null, view);
        init();
        return view;
    }

    // Private

    void init(){

        // The stored zoom is read first so that the label and the later zoom dialog start from the
        // same value.
        zoom = getEgoApplication().getZoomValue();
        designer.getMapZoomValue().setText(Integer.toString(zoom));

        designer.getPersonalInformationPanel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The progress dialog is shown before the session check. It is hidden in
                    // onDone, or in the catch block if the call cannot be started.
                    getEgoBaseActivity().showProgressDialog();
                    getEgoBaseActivity().getnKolayBusinessLogic().getApi().
                            authorizationChecksessionPostAsync(new EgoBusinessApiCallback<Void>(getEgoBaseActivity()) {
                                @Override
                                public void onResponse(Void value) {
                                    super.onResponse(value);
                                    // Once the session check answers, the login state picks the
                                    // target page: one page for a user who is not logged in,
                                    // another for a logged-in user.
                                    if(!getnKolayBusinessLogic().getAuthBusinessLogic().isLoggedIn())
                                        FragmentContainerActivity.displayPage(getEgoBaseActivity(), 6);
                                    else
                                        FragmentContainerActivity.displayPage(getEgoBaseActivity(), 26);
                                }

                                @Override
                                public void onErrorResponse(BusinessError error) {
                                    super.onErrorResponse(error);
                                }

                                @Override
                                public void onDone() {
                                    super.onDone();
                                    getEgoBaseActivity().hideProgressDialog();
                                }
                            });
                }catch (ApiException ex){
                    ex.printStackTrace();
                    getEgoBaseActivity().hideProgressDialog();
                }
            }
        });

        designer.getApplicationLanguagePanel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseApplicationLanguage();
            }
        });

        designer.getMapZoomPanel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseMapZoom();
            }
        });

        designer.getTest().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentContainerActivity.displayPage(getEgoBaseActivity(), 27);
            }
        });

        // Only two labels are possible: Turkish, or English for any language where
        // isLanguageTurkish returns false.
        String language = getString(getEgoApplication().isLanguageTurkish() ? R.string.app_lang_tr : R.string.app_lang_en);
        designer.getApplicationLanguageValue().setText(language);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CommonHelper.log("SettingsFragment->onActivityResult: " + requestCode);

        // Nothing past the log runs when no intent came back or when it holds no "result" entry.
        // Even with a result, this method only logs it.
        if (data == null)
            return;

        Bundle bundle = data.getExtras();
        SearchDialogResult result = (SearchDialogResult) bundle.getSerializable("result");

        if (result == null)
            return;

        CommonHelper.log("SettingsFragment->onActivityResult->");
    }

    public void chooseApplicationLanguage(){
        // Option order matters: index 0 means "en" and index 1 means "tr", both when preselecting
        // and in the click handler.
        final String options[] = new String[]{"English", "Türkçe"};
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getEgoBaseActivity());
        alertDialog.setTitle(R.string.settings_page_application_language_label);
        // Preselects Turkish (index 1) when the app is in Turkish, otherwise English (index 0).
        int choiceType = getEgoApplication().isLanguageTurkish() ? 1 : 0;
        alertDialog.setSingleChoiceItems(options, choiceType, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is not dismissed here, because a successful change restarts the app.
                // Choosing the language that is already active still sends a request.
                changeLang(which==0 ? "en" : "tr");
            }
        });

        alertDialog.show();
    }

    public void chooseMapZoom(){
        // Zoom levels 14 to 20, so a list index and its zoom level always differ by exactly 14.
        final String options[] = new String[]{"14", "15", "16", "17", "18", "19", "20"};
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getEgoBaseActivity());
        alertDialog.setTitle(R.string.map_zoom_text);
        // The preselected index is zoom - 14, so a stored zoom of 16 highlights the third item,
        // "16".
        alertDialog.setSingleChoiceItems(options, zoom - 14, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Maps the tapped index back to a level (index 4 gives 18). It then updates the
                // field, the label and the stored value before closing the dialog.
                zoom = which + 14;
                designer.getMapZoomValue().setText(Integer.toString(zoom));
                getEgoApplication().setZoomValue(zoom);
                dialog.dismiss();
            }
        });

        alertDialog.show();
    }

    public void changeLang(String lang) {
        try {
            getEgoBaseActivity().showProgressDialog();
            SettingsSetCultureRequest request = new SettingsSetCultureRequest();

            // Any code that contains "tr" becomes culture "tr-TR"; everything else, including
            // "en", becomes "en-US".
            request.setCultureCode(lang.contains("tr") ? "tr-TR" : "en-US");
            CommonHelper.log("settingsSetculturePostAsync", request);
            getEgoBaseActivity().getnKolayBusinessLogic().getApi()
                    .settingsSetculturePostAsync(request, new EgoBusinessApiCallback<SuccessResponse>(getEgoBaseActivity()) {
                        @Override
                        public void onResponse(SuccessResponse value) {
                            CommonHelper.log("settingsSetculturePostAsync response", value);
                            // The local language is saved only after the server accepts the
                            // change, so a failed call leaves the app language as it was.
                            getEgoApplication().setLanguage(lang);
                            if (getActivity() != null) {
                                // Restarts MainActivity with NEW_TASK and CLEAR_TASK, which drops
                                // the back stack so every screen is rebuilt in the new language.
                                // This is skipped if the fragment has already lost its activity.
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        }

                        @Override
                        public void onDone() {
                            // Null-checked because the restart in onResponse may already have
                            // finished the activity.
                            if (getEgoBaseActivity() != null)
                                getEgoBaseActivity().hideProgressDialog();
                        }

                        @Override
                        public void onErrorResponse(BusinessError error) {
                            // A retryable error calls changeLang again with the same code. That
                            // shows the progress dialog again and sends a new request.
                            if(error.needReTry())
                                changeLang(lang);
                        }
                    });
        } catch(Exception ex) {
            // Any exception while building or starting the request is only logged here.
            CommonHelper.error(ex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides a progress dialog that may still be showing if the fragment goes away while a
        // request is in flight; onDetach does the same.
        getEgoBaseActivity().hideProgressDialog();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getEgoBaseActivity().hideProgressDialog();
    }
}
