/*
 * Shows a single news item identified by a newsId passed in the fragment arguments. The String
 * overload of newInstance only builds the argument bundle, which is then handed to the Bundle
 * overload to create the fragment. onCreate reads the id, and onCreateView shows a progress dialog
 * and requests the detail asynchronously. A response fills the title and body. A null response, or
 * an error that should not be retried, shows a "not found" alert whose dismissal finishes the host
 * activity.
 */
package com.dorvolin.android.pages.subpages.trivial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.SubpagesTrivialNewsDetailDesigner;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.models.SimpleCallback;

import io.swagger.client.ApiException;
import io.swagger.client.model.NewsDetailRequest;
import io.swagger.client.model.NewsDetailResponse;

public class NewsDetailFragment extends EgoBaseFragment {

    public static NewsDetailFragment newInstance(Bundle args) {
        NewsDetailFragment fragment = new NewsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the argument bundle rather than a fragment. The result is meant for
     * newInstance(Bundle).
     */
    public static Bundle newInstance(final String newsId) {
        Bundle args = new Bundle();
        args.putString("newsId", newsId);
        return args;
    }

    private String newsId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Without arguments, newsId stays null and the request is built with that null value.
            newsId = getArguments().getString("newsId");
        }
    }

    SubpagesTrivialNewsDetailDesigner designer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog shown here is hidden in the callback's onDone.
        getEgoBaseActivity().showProgressDialog();
        getEgoBaseActivity().setHeader(getString(R.string.menu_announcement_title));
        View view = inflater.inflate(R.layout.subpages_trivial_news_detail, container, false);
        designer = new SubpagesTrivialNewsDetailDesigner(null, view);

        getNewsDetail();

        return view;
    }

    private void onError() {
        getEgoBaseActivity().alert(getString(R.string.announcement_not_found), 0, new SimpleCallback() {
            @Override
            public void onDone(boolean status) {
                // Finishes the whole host activity, not just this fragment.
                getEgoBaseActivity().finish();
            }
        });
    }

    private void getNewsDetail() {
        try {
            NewsDetailRequest request = new NewsDetailRequest();
            request.setNewsId(newsId);

            getnKolayBusinessLogic().getApi().getNewsDetailAsync(request, new EgoBusinessApiCallback<NewsDetailResponse>(getEgoBaseActivity()) {
                @Override
                public void onResponse(NewsDetailResponse response) {
                    if (response == null) {
                        onError();
                    } else {
                        designer.getTitle().setText(response.getHeader());
                        designer.getDetail().setText(response.getBody());
                    }
                }

                @Override
                public void onErrorResponse(BusinessError businessError) {
                    // A retryable error sends the same request again with the same newsId. Whether
                    // it repeats again depends on needReTry of each new error.
                    if (businessError.needReTry()) {
                        getNewsDetail();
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
            CommonHelper.error(e);
        }
    }
}
