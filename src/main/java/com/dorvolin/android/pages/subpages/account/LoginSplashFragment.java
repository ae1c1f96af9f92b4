/*
 * Entry screen for users who are not logged in. It shows a splash image and two buttons, one to
 * the login page and one to the registration flow. Building the view sets
 * MainActivity.LoginRequired. Each button opens its target and finishes the current activity, so
 * pressing back does not return here.
 */
package com.dorvolin.android.pages.subpages.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.SubpagesAccountLoginSplashDesigner;
import com.dorvolin.android.domain.enums.AccountActionType;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.MainActivity;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.squareup.picasso.Picasso;

public class LoginSplashFragment  extends EgoBaseFragment {

    // Public

    public static LoginSplashFragment newInstance(Bundle args) {
        LoginSplashFragment fragment = new LoginSplashFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Sets the header as soon as the fragment attaches, before its view exists.
        getEgoBaseActivity().setHeader(getString(R.string.login_title));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subpages_account_login_splash, container, false);

        MainActivity.LoginRequired = true;

        SubpagesAccountLoginSplashDesigner designer = new SubpagesAccountLoginSplashDesigner(null, view);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getEgoBaseActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Decodes the splash drawable only to read its pixel width. Picasso then loads the same
        // drawable resized to that width and a height 300 pixels greater, so a 1080-pixel-wide
        // bitmap is shown at 1080 by 1380.
        Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.drawable.splash);
        int width = bMap.getWidth();
        bMap.getHeight();
        Picasso.get()
                .load(R.drawable.splash)
                .resize(width, width + 300)
                .into(designer.image());

        designer.getGoToLogin().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentContainerActivity.displayPage(getEgoBaseActivity(), 13);
                getEgoBaseActivity().finish();
            }
        });


        designer.getGoToRegister().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Register opens the account flow in Register mode with a 0 argument, and this
                // activity is then closed.
                FragmentContainerActivity.displayRegister(
                        getEgoBaseActivity(),
                        AccountActionType.Register,
                        0);
                getEgoBaseActivity().finish();
            }
        });

        return view;
    }
}
