/*
 * Shows one feedback entry together with the server's answer. The caller passes the entry as a
 * JSON string under "feedBackItem", built by newInstance(String), and onCreate decodes it into a
 * FeedbackItem with Gson. onCreateView shows a progress dialog and calls getDetail, which requests
 * the entry by its id. Subject, body, stop, line, photos and contact fields come from the local
 * item, while only the answer and who answered come from the response. A null response, or an
 * error that should not be retried, shows a not-found alert and then finishes the activity. onDone
 * hides the progress dialog.
 */
package com.dorvolin.android.pages.subpages.trivial;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.SubpagesFeedbackDetailDesigner;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.domain.models.FeedbackListModel;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.google.gson.Gson;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.helpers.Utils;
import com.lorbevel.business.helpers.ViewHelper;
import com.lorbevel.business.models.SimpleCallback;

import io.swagger.client.ApiException;
import io.swagger.client.model.FeedbackListRequest;
import io.swagger.client.model.FeedbackObject;

public class FeedbackDetailFragment extends EgoBaseFragment {

    SubpagesFeedbackDetailDesigner designer;

    private FeedbackListModel.FeedbackItem item;

    public FeedbackDetailFragment() {
    }

    public static FeedbackDetailFragment newInstance(Bundle bundle) {
        FeedbackDetailFragment fragment = new FeedbackDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Wraps an already serialized FeedbackItem JSON string, not an object, so the entry must be
     * converted to JSON before this call.
     */
    public static Bundle newInstance(String object) {
        Bundle bundle = new Bundle();
        bundle.putString("feedBackItem", object);
        return bundle;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, item is never set.
        if (getArguments() == null) {
            return;
        }
        // The stored string must be FeedbackItem JSON; Gson returns null for a null string.
        item = new Gson().fromJson(getArguments().getString("feedBackItem"), FeedbackListModel.FeedbackItem.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The progress dialog shown here is hidden by the request callback's onDone.
        getEgoBaseActivity().showProgressDialog();
        getEgoBaseActivity().setHeader(getString(R.string.feedbackdetal_title));
        View view = inflater.inflate(R.layout.subpages_feedback_detail, container, false);
        designer = new SubpagesFeedbackDetailDesigner(null, view);

        getDetail();

        return view;
    }

    private void onError() {
        // The activity finishes whether or not the alert is confirmed, because onDone ignores its
        // flag.
        getEgoBaseActivity().alert(getString(R.string.feedbackdetail_notfound), 0, new SimpleCallback() {
            @Override
            public void onDone(boolean confirmed) {
                getEgoBaseActivity().finish();
            }
        });
    }

    private void getDetail() {
        try {
            FeedbackListRequest request = new FeedbackListRequest();
            request.setId(Integer.valueOf(item.id));
            // The request carries only the id; the callback fills the views from both the response
            // and the local item.
            getnKolayBusinessLogic().getApi().getFeedbackListAsync(request, new EgoBusinessApiCallback<FeedbackObject>(getEgoBaseActivity()) {
                @Override
                public void onResponse(final FeedbackObject response) {
                    // A null response is treated the same as a missing entry.
                    if (response == null) {
                        onError();
                        return;
                    }

                    designer.getAnswerDate().setText(item.createdAt);
                    designer.getSubject().setText(item.subject);
                    designer.getDetail().setText(item.body);
                    // An empty or null answer shows the no-answer text instead.
                    designer.getAnswer().setText((TextUtils.isEmpty(response.getAnswer()) ? getString(R.string.feedbackdetail_noanswer) : response.getAnswer()));
                    designer.getAnswerBy().setText(response.getAnswerBy());

                    // The stop row is only switched on here; no else branch changes it when there
                    // is no stop code.
                    if (!TextUtils.isEmpty(item.stopCode)) {
                        designer.getStop().setText(item.stopCode + " - " + item.stopTitle);
                        ViewHelper.toggle(designer.getLytStop(), true);
                    }

                    // Unlike the stop row, the line row is explicitly shown or hidden.
                    if (!TextUtils.isEmpty(item.lineCode)) {
                        designer.getBusLine().setText(item.lineCode + " - " + item.lineTitle);
                        ViewHelper.toggle(designer.getLytLine(), true);
                    } else {
                        ViewHelper.toggle(designer.getLytLine(), false);
                    }
                    // Both image views are filled if either photo is present. For example, with
                    // photo1 set and photo2 empty, stringToBitmap still receives the empty photo2
                    // string.
                    if (!TextUtils.isEmpty(item.photo1) || !TextUtils.isEmpty(item.photo2)) {
                        designer.getImgOne().setImageBitmap(Utils.stringToBitmap(item.photo1));
                        designer.getImgTwo().setImageBitmap(Utils.stringToBitmap(item.photo2));
                    }
                    designer.getTxtName().setText(item.name);
                    designer.getTxtSurname().setText(item.surName);
                    designer.getTxtEmail().setText(item.eMail);
                    designer.getTxtPhone().setText(item.phone);

                    // A null name hides the name, surname, email and phone values and their
                    // titles, using the designer's accessors as they are named.
                    if (item.name == null) {
                        designer.getTxtNameTitle().setVisibility(View.GONE);
                        designer.getTxtName().setVisibility(View.GONE);

                        designer.getGet_txtSurnameTitle().setVisibility(View.GONE);
                        designer.getTxtSurname().setVisibility(View.GONE);

                        designer.mailTitle().setVisibility(View.GONE);
                        designer.getTxtEmail().setVisibility(View.GONE);

                        designer.getGet_txtSurnameTitle().setVisibility(View.GONE);
                        designer.get_txtSurnameTitle().setVisibility(View.GONE);

                        designer.getTxtPhone().setVisibility(View.GONE);
                    }
                }


                @Override
                public void onErrorResponse(final BusinessError error) {
                    // A retry repeats the whole request with the same id; any other error ends in
                    // the not-found alert.
                    if (error.needReTry()) {
                        getDetail();
                    } else {
                        onError();
                    }
                }

                @Override
                public void onDone() {
                    getEgoBaseActivity().hideProgressDialog();
                }
            });
        } catch (ApiException e) {
            // An ApiException raised while starting the request is only logged.
            CommonHelper.error(e);
        }
    }
}
