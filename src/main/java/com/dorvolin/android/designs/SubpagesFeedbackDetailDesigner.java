/*
 * Holds the display widgets for a single feedback entry: subject, detail, answer with its date and
 * author, bus line and stop with their layouts, the sender's name, surname, email and phone with
 * title views, an image layout and two images. Like the other designers, each getter fetches its
 * view through the inherited setControl on first call and returns the cached field afterwards.
 * Several getter names differ from their field or id, so callers should go by the id each one
 * passes.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class SubpagesFeedbackDetailDesigner extends NuevoDesignerBase {

    //region Private Designing Controls
    private TextView _answerDate, _subject, _detail, _answer, _answerBy;
    /**
     * _stop and _busLine are filled from the ids durak and hat respectively.
     */
    private TextView _stop, _busLine;
    private TextView _txtName, _txtNameTitle;
    private TextView _txtSurname, _txtSurnameTitle;
    private TextView _txtEmail;
    private TextView _txtPhone;
    /**
     * mail and get_Phone hold the email and phone title views, filled by mailTitle and
     * getGet_txtSurnameTitle.
     */
    private TextView mail, get_Phone;
    /**
     * Layouts for the line and stop values, returned by getLytLine and getLytStop.
     */
    private LinearLayout _lytLine, _lytStop;
    private LinearLayout _lytImage;
    private ImageView _ImgOne,_ImgTwo;

    //endregion

    public SubpagesFeedbackDetailDesigner(Activity activity, View view) {
        super(activity, view);
    }


    public TextView getAnswerDate() {
        if (_answerDate == null) {
            _answerDate = setControl(R.id.answerDate, TextView.class);
        }
        return _answerDate;
    }

    public TextView getSubject() {
        if (_subject == null) {
            _subject = setControl(R.id.subject, TextView.class);
        }
        return _subject;
    }

    public TextView getDetail() {
        if (_detail == null) {
            _detail = setControl(R.id.detail, TextView.class);
        }
        return _detail;
    }

    public TextView getAnswer() {
        if (_answer == null) {
            _answer = setControl(R.id.answer, TextView.class);
        }
        return _answer;
    }

    public TextView getAnswerBy() {
        if (_answerBy == null) {
            _answerBy = setControl(R.id.answerBy, TextView.class);
        }
        return _answerBy;
    }

    /**
     * Field _stop is bound to R.id.durak rather than an id named stop; renaming either side means
     * updating this call.
     */
    public TextView getStop() {
        if (_stop == null) {
            _stop = setControl(R.id.durak, TextView.class);
        }
        return _stop;
    }

    /**
     * Same pattern as getStop: _busLine comes from R.id.hat.
     */
    public TextView getBusLine() {
        if (_busLine == null) {
            _busLine = setControl(R.id.hat, TextView.class);
        }
        return _busLine;
    }

    public LinearLayout getLytLine() {
        if (_lytLine == null) {
            _lytLine = setControl(R.id.lytLine, LinearLayout.class);
        }
        return _lytLine;
    }

    public LinearLayout getLytStop() {
        if (_lytStop == null) {
            _lytStop = setControl(R.id.lytStop, LinearLayout.class);
        }
        return _lytStop;
    }

    public TextView getTxtName() {
        if (_txtName == null) {
            _txtName = setControl(R.id.txtName, TextView.class);
        }
        return _txtName;
    }

    public TextView getTxtNameTitle() {
        if (_txtNameTitle == null) {
            _txtNameTitle = setControl(R.id.txtNameTitle, TextView.class);
        }
        return _txtNameTitle;
    }

    /**
     * Unlike its neighbours this getter has no get prefix; it returns the TextView with id
     * txtMailTitle, cached in field mail.
     */
    public TextView mailTitle() {
        if (mail == null) {
            mail = setControl(R.id.txtMailTitle, TextView.class);
        }
        return mail;
    }

    /**
     * This method caches and returns the R.id.txtPhoneTitle view in field get_Phone; the surname
     * title is served by get_txtSurnameTitle below.
     */
    public TextView getGet_txtSurnameTitle() {
        if (get_Phone == null) {
            get_Phone = setControl(R.id.txtPhoneTitle, TextView.class);
        }
        return get_Phone;
    }

    /**
     * The id is spelled txtSurNameTitle with a capital N, while the field uses _txtSurnameTitle.
     */
    public TextView get_txtSurnameTitle() {
        if (_txtSurnameTitle == null) {
            _txtSurnameTitle = setControl(R.id.txtSurNameTitle, TextView.class);
        }
        return _txtSurnameTitle;
    }

    public TextView getTxtSurname() {
        if (_txtSurname == null) {
            _txtSurname = setControl(R.id.txtSurname, TextView.class);
        }
        return _txtSurname;
    }

    public TextView getTxtEmail() {
        if (_txtEmail == null) {
            _txtEmail = setControl(R.id.txtEmail, TextView.class);
        }
        return _txtEmail;
    }

    public TextView getTxtPhone() {
        if (_txtPhone == null) {
            _txtPhone = setControl(R.id.txtPhone, TextView.class);
        }
        return _txtPhone;
    }

    /**
     * Only returns the layout; this designer does not change its visibility or that of imgOne and
     * imgTwo.
     */
    public LinearLayout getLytImage() {
        if (_lytImage == null) {
            _lytImage = setControl(R.id.lytImage, LinearLayout.class);
        }
        return _lytImage;
    }

    public ImageView getImgOne() {
        if (_ImgOne == null) {
            _ImgOne = setControl(R.id.imgOne, ImageView.class);
        }
        return _ImgOne;
    }

    public ImageView getImgTwo() {
        if (_ImgTwo == null) {
            _ImgTwo = setControl(R.id.imgTwo, ImageView.class);
        }
        return _ImgTwo;
    }

}
