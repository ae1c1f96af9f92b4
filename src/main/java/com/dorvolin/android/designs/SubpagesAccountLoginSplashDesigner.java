/*
 * Supplies the widgets of the login splash page: a button bar, two navigation buttons and an
 * image. Each one is resolved lazily through the inherited setControl and cached in its own field.
 * The image accessor is named image() and does not use the get prefix the others have, so callers
 * must use that exact name.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class SubpagesAccountLoginSplashDesigner extends NuevoDesignerBase {

    public SubpagesAccountLoginSplashDesigner(Activity activity, View fragment) {
        super(activity, fragment);
    }

    private LinearLayout _tempButtons;
    public LinearLayout getTempButtons()
    {
        if (_tempButtons == null)
            _tempButtons = setControl(R.id.tempButtons, LinearLayout.class);
        return _tempButtons;
    }

    /**
     * Resolved only on first access; if setControl returns null, the field stays null and the next
     * call tries again.
     */
    private Button _goToLogin;
    public Button getGoToLogin()
    {
        if (_goToLogin == null)
            _goToLogin = setControl(R.id.goToLogin, Button.class);
        return _goToLogin;
    }

    private Button _goToRegister;
    public Button getGoToRegister()
    {
        if (_goToRegister == null)
            _goToRegister = setControl(R.id.goToRegister, Button.class);
        return _goToRegister;
    }

    /**
     * Cached the same way as the buttons; because ImageView.class is passed, setControl returns an
     * ImageView.
     */
    private ImageView _image;
    public ImageView image()
    {
        if (_image == null)
            _image = setControl(R.id.image, ImageView.class);
        return _image;
    }
}
