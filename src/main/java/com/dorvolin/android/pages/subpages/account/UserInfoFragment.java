/*
 * Read-only screen showing the logged-in user's full name, email and mobile number from the auth
 * business logic, with a submit button that simply closes the host activity.
 */
package com.dorvolin.android.pages.subpages.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.SubpagesAccountInfoDesigner;
import com.dorvolin.android.domain.models.UserLoginInfo;
import com.dorvolin.android.pages.base.EgoBaseFragment;

public class UserInfoFragment extends EgoBaseFragment {

    public static UserInfoFragment newInstance(Bundle bundle)
    {
        UserInfoFragment userInfoFragment = new UserInfoFragment();
        userInfoFragment.setArguments(bundle);
        return userInfoFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The header is set on attach, before the view is built.
        getEgoBaseActivity().setHeader(getString(R.string.account_userinfo_title));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.subpages_account_info, container, false);

        SubpagesAccountInfoDesigner designer = new SubpagesAccountInfoDesigner(null, rootView);

        designer.getSubmit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEgoBaseActivity().finish();
            }
        });

        // The user is read once when the view is created, so later changes to the stored user are
        // not shown until the view is rebuilt.
        UserLoginInfo info = getnKolayBusinessLogic().getAuthBusinessLogic().getUser();

        // Name and surname are joined with one space into a single field.
        designer.getName().setText(info.getName() + " " + info.getSurname());
        designer.getEmail().setText(info.getEmail());
        designer.getPhone().setText(info.getMobile());

        return rootView;
    }
}
