/*
 * Lets a user file a suggestion or complaint about a bus line and stop, with up to two photos, and
 * sends it to the feedback API. init wires every click handler, and those handlers open search
 * dialogs, photo pickers or save; their results return through onActivityResult, which fills the
 * shared line, stop and photo fields. save reads those fields plus the form text and a location
 * fetched once at startup, then validates and submits. On success it may record the entry in local
 * history, then shows a full-screen result dialog that finishes the host activity.
 */
package com.dorvolin.android.pages.subpages.trivial;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.SubpagesFeedbackSaveDesigner;
import com.dorvolin.android.domain.enums.SearchDialogFilter;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.domain.models.FeedbackListModel;
import com.dorvolin.android.domain.results.SearchDialogResult;
import com.dorvolin.android.helpers.GAScreenHelper;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.helpers.LocationHelper;
import com.lorbevel.business.helpers.ValidationHelper;
import com.lorbevel.business.helpers.ViewHelper;
import com.lorbevel.business.models.PermissionControl;
import com.lorbevel.business.models.SimpleCallback;

import io.swagger.client.ApiException;
import io.swagger.client.model.FeedbackRequest;
import io.swagger.client.model.FeedbackSaveResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class FeedbackNewFragment extends EgoBaseFragment
{
    /**
     * Request codes passed to startActivityForResult or the search dialogs, so that
     * onActivityResult can tell which picker a result came from; RESULT_CODE_SUGGESTION_SAVED_DONE
     * is instead set as the activity result after a successful save.
     */
    private static final int RESULT_CODE_BUS_LIST = 9003;
    private static final int RESULT_CODE_BUS_DIR_STOP = 9004;
    private static final int RESULT_CODE_IMAGE_PICK_1 = 9005;
    private static final int RESULT_CODE_IMAGE_PICK_2 = 9006;
    private static final int RESULT_CODE_SUGGESTION_SAVED_DONE = 9007;

    public static FeedbackNewFragment newInstance(Bundle args)
    {
        FeedbackNewFragment fragment = new FeedbackNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    SubpagesFeedbackSaveDesigner designer;

    /**
     * Selected line; lineId must be non-empty (and numeric, since it is parsed) before a stop can
     * be chosen, and changing it clears the stop fields.
     */
    String lineId;
    String lineTitle;
    String lineCode;
    String stopTitle;
    String stopCode;
    /**
     * Base64-encoded JPEG of the chosen images, or null when no photo is set; sent as-is in the
     * request.
     */
    String photo1;
    String photo2;

    ArrayList<FeedbackListModel.FeedbackItem> feedList;

    private LocationHelper locationHelper;
    /**
     * Set asynchronously by the location callback in init; stays null if no fix has arrived, in
     * which case save sends no coordinates.
     */
    private Location currentLocation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getEgoBaseActivity().setHeader(getString(R.string.menu_suggestion_title));

        View v = inflater.inflate(R.layout.subpages_feedback_save, container, false);
        designer = new SubpagesFeedbackSaveDesigner(null, v);

        feedList = new ArrayList<FeedbackListModel.FeedbackItem>();

        // Keeps the keyboard hidden when the form first opens.
        getEgoBaseActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        init();

        return v;
    }

    void init()
    {
        // Logged-in users have their name, email and phone taken from their account, so the guest
        // contact block is hidden and save skips its validation.
        if(getnKolayBusinessLogic().getAuthBusinessLogic().isLoggedIn())
        {
            ViewHelper.toggle(designer.getLytPersonalInfo(), false);
        }

        //set masks
        ViewHelper.addPhoneMask(designer.getTxtPhone());

        designer.getBusline().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                FragmentContainerActivity.displaySearchDialog(
                        FeedbackNewFragment.this,
                        getString(R.string.feedback_busline),
                        SearchDialogFilter.ALARM_LINE,
                        RESULT_CODE_BUS_LIST
                );
            }
        });

        designer.getStop().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                //check user selected a busline before to select stop
                if(!TextUtils.isEmpty(lineId)) {
                    FragmentContainerActivity.displayBuslinesBusStops(
                            FeedbackNewFragment.this,
                            Integer.parseInt(lineId),
                            lineTitle,
                            lineCode,
                            RESULT_CODE_BUS_DIR_STOP
                    );
                }else{
                    getEgoBaseActivity().alert(getString(R.string.feedback_invalid_line));
                }
            }
        });

        designer.getSubmit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                save();
            }
        });

        //Location load
        locationHelper = new LocationHelper(getEgoBaseActivity());
        // Requested once per view creation; a later fix overwrites the earlier one, and a null
        // location is ignored so a previous fix is kept.
        locationHelper.getLocation(new LocationHelper.LocationResult() {
            @Override
            public void gotLocation(Location location)
            {
                CommonHelper.log("Feedback gotLocation", location);
                if(location == null) return;

                currentLocation = location;
            }//gotLocation
        }, false);


        designer.getPhoto1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Picking only starts once the permission is granted; a denial ends silently with
                // no message.
                getEgoBaseActivity().CheckPermission(new PermissionControl(Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                    @Override
                    public void OnResult(boolean Result) {
                        if (!Result) {
                            return;
                        }
                        pickPhoto(RESULT_CODE_IMAGE_PICK_1);
                    }
                });
            }
        });
        designer.getPhoto2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getEgoBaseActivity().CheckPermission(new PermissionControl(Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                    @Override
                    public void OnResult(boolean Result) {
                        if (!Result) {
                            return;
                        }
                        pickPhoto(RESULT_CODE_IMAGE_PICK_2);
                    }
                });
            }
        });

        designer.getPhoto1Remove().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the string is what removes the photo from the request; the camera icon
                // marks the empty slot.
                photo1 = null;
                designer.getPhoto1().setImageResource(R.drawable.ic_menu_camera);
            }
        });
        designer.getPhoto2Remove().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photo2 = null;
                designer.getPhoto2().setImageResource(R.drawable.ic_menu_camera);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        CommonHelper.log("FeedbackNew->onActivityResult: " + requestCode);
        // A cancelled picker often returns no Intent, so nothing changes.
        if(data == null) return;

        // Image results are handled here and always return; any other code falls through to the
        // search dialog handling below.
        if(resultCode == Activity.RESULT_OK && (requestCode == RESULT_CODE_IMAGE_PICK_1 || requestCode == RESULT_CODE_IMAGE_PICK_2)) {
            Bitmap photo;
            try {
                // Camera captures deliver a thumbnail Bitmap in the "data" extra; gallery or file
                // results have no extras, the call throws, and the catch decodes the image from
                // the returned URI instead.
                Bundle extras = data.getExtras();
                photo = (Bitmap) extras.get("data");
            }catch (Exception e){
                try{
                    Uri selectedImage = data.getData();
                    InputStream in = getEgoBaseActivity().getContentResolver().openInputStream(selectedImage);
                    try {
                        photo = BitmapFactory.decodeStream(in);
                    } finally {
                        if (in != null) in.close();
                    }
                }catch (Exception e2){
                    CommonHelper.error(e2);
                    return;
                }
            }


            try
            {
                // Extras can exist without a "data" Bitmap, leaving photo null, so the URI is
                // decoded as a second route.
                if(photo == null) {
                    Uri selectedImage = data.getData();
                    InputStream in = getEgoBaseActivity().getContentResolver().openInputStream(selectedImage);
                    try {
                        photo = BitmapFactory.decodeStream(in);
                    } finally {
                        if (in != null) in.close();
                    }
                }

                //resize if needed
                int maxHeight = 640;
                if (maxHeight < photo.getWidth()) {
                    float ratio = (float) photo.getWidth() / (float) photo.getHeight();
                    float height = maxHeight / ratio;
                    photo = Bitmap.createScaledBitmap(photo, maxHeight, Math.round(height), false);
                }
                int maxWidth = 480;
                if (maxWidth < photo.getHeight()) {
                    float ratio = (float) photo.getHeight() / (float) photo.getWidth();
                    float width = maxWidth / ratio;
                    photo = Bitmap.createScaledBitmap(photo, Math.round(width), maxWidth, false);
                }

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Quality 40 keeps the Base64 payload small; Base64.DEFAULT inserts line breaks
                // into the encoded text.
                photo.compress(Bitmap.CompressFormat.JPEG, 40, stream);
                String photoString = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);

                if (requestCode == RESULT_CODE_IMAGE_PICK_1) {
                    photo1 = photoString;
                    designer.getPhoto1().setImageBitmap(photo);
                }
                if (requestCode == RESULT_CODE_IMAGE_PICK_2) {
                    photo2 = photoString;
                    designer.getPhoto2().setImageBitmap(photo);
                }
            }catch (Exception ex2)
            {
                CommonHelper.error(ex2);
            }

            return;
        }
        // Search and stop dialogs return a SearchDialogResult under the "result" key; a null
        // result leaves the selection unchanged.
        SearchDialogResult result = (SearchDialogResult)data.getExtras().getSerializable("result");
        if(result == null) return;

        if(requestCode == RESULT_CODE_BUS_LIST){
            // A stop belongs to a specific line, so picking a different line discards the old
            // stop; re-picking the same line keeps it.
            if(!TextUtils.equals(lineId, result.item.id)) {
                stopCode = null;
                stopTitle = null;
            }
            lineCode = result.code;
            lineTitle = result.item.title;
            lineId = result.item.id;
        }else if(requestCode == RESULT_CODE_BUS_DIR_STOP){
            stopCode = result.code;
            stopTitle = result.item.title;
        }

        // Labels always reflect the current fields: "code - title" when set, otherwise the generic
        // choose prompt.
        if(TextUtils.isEmpty(lineTitle)) designer.getBusline().setText(R.string.general_choose_text);
        else designer.getBusline().setText(lineCode + " - " + lineTitle);

        if(TextUtils.isEmpty(stopTitle)) designer.getStop().setText(R.string.general_choose_text);
        else designer.getStop().setText(stopCode + " - " + stopTitle);
    }


    /**
     * Despite its name, the parameter is the request code echoed back to onActivityResult, which
     * uses it to pick slot 1 or 2. The chooser offers ACTION_GET_CONTENT as the main option and
     * adds the gallery pick and camera capture as extra entries.
     */
    void pickPhoto(int resultCode)
    {
        Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
        getIntent.setType("image/*");

        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickIntent.setType("image/*");

        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        pickIntent.setType("image/*");

        Intent chooserIntent = Intent.createChooser(getIntent, "Select Image");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent, cameraIntent});

        startActivityForResult(chooserIntent, resultCode);
    }


    /**
     * Shows a full-screen confirmation. Done sets RESULT_CODE_SUGGESTION_SAVED_DONE on the host
     * activity before finishing it, so the caller can react to a new entry; Close finishes without
     * setting that result.
     */
    private void isProcessSuccess() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.subpages_card_detail_process_result, null);
        final Dialog dd = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        dd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dd.setContentView(view);
        Window window = dd.getWindow();
        WindowManager.LayoutParams windowparams = window.getAttributes();
        Button btnClose, btnDone;
        btnClose = (Button) view.findViewById(R.id.button2);
        btnDone = (Button) view.findViewById(R.id.button3);
        TextView txtMessage = (TextView) view.findViewById(R.id.textView3);
        txtMessage.setText(R.string.feedbacknew_saved);

        GAScreenHelper.setScreenName(getEgoBaseActivity(), "Android-Öneri Şikayet Ekranı İşlem Sonucu");

        btnDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dd.dismiss();
                getEgoBaseActivity().setResult(RESULT_CODE_SUGGESTION_SAVED_DONE);
                getEgoBaseActivity().finish();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dd.dismiss();
                getEgoBaseActivity().finish();
            }
        });
        windowparams.gravity = Gravity.CENTER;
        // Clears the blur flag so the area behind the dialog is not blurred.
        windowparams.flags &= (~WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        window.setAttributes(windowparams);
        dd.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dd.show();

    }

    /**
     * Builds the request, validates, then submits asynchronously. Each failed check shows one
     * alert and returns before the progress dialog appears, so the first invalid field is the only
     * one reported. Line and stop may be null; they are not required.
     */
    void save()
    {
        final FeedbackRequest request = new FeedbackRequest();
        request.setLineNo(lineCode);
        request.setStopNo(stopCode);
        request.setTopic(designer.getSubject().getText().toString());
        request.setProblem(designer.getMessage().getText().toString());

        // Fields this form has no inputs for are sent as empty strings.
        request.setLocation("");
        request.setOtherTopic("");
        request.setVehicleNo("");
        request.setPhoto1(photo1);
        request.setPhoto2(photo2);

        //Only guest users.
        if(!getnKolayBusinessLogic().getAuthBusinessLogic().isLoggedIn())
        {
            request.setName(designer.getTxtName().getText().toString());
            request.setSurname(designer.getTxtSurName().getText().toString());
            request.setEmail(designer.getTxtEmail().getText().toString());
            // The prefix is prepended to the unmasked digits; the phone check below runs on the
            // digits alone.
            request.setPhone("+90" + ViewHelper.getPhoneWithoutMask(designer.getTxtPhone().getText().toString()));

            //validate.
            if(TextUtils.isEmpty(request.getName()))
            {
                getEgoBaseActivity().alert(getString(R.string.feedbacknew_valid_name));
                return;
            }
            if(TextUtils.isEmpty(request.getSurname()))
            {
                getEgoBaseActivity().alert(getString(R.string.feedbacknew_valid_surname));
                return;
            }
            if(TextUtils.isEmpty(request.getEmail()))
            {
                getEgoBaseActivity().alert(getString(R.string.register_email_valid_empty));
                return;
            }
            if(!ValidationHelper.isPhone(ViewHelper.getPhoneWithoutMask(designer.getTxtPhone().getText().toString())))
            {
                getEgoBaseActivity().alert(getString(R.string.otp_phone_valid_empty));
                return;
            }
        }

        if(currentLocation != null)
        {
            request.setLat("" + currentLocation.getLatitude());
            request.setLng("" + currentLocation.getLongitude());
        }

        //validate
        if(TextUtils.isEmpty(request.getTopic().trim()))
        {
            getEgoBaseActivity().alert(getString(R.string.feedbacknew_valid_subject));
            return;
        }

        if(TextUtils.isEmpty(request.getProblem().trim()))
        {
            getEgoBaseActivity().alert(getString(R.string.feedbacknew_valid_message));
            return;
        }

        // Every response path below hides this dialog before showing the result or retrying.
        getEgoBaseActivity().showProgressDialog();

        //call
        try{
            getnKolayBusinessLogic().getApi().saveFeedbackAsync(request, new EgoBusinessApiCallback<FeedbackSaveResponse>(getEgoBaseActivity()) {
                @Override
                public void onResponse(FeedbackSaveResponse response) {

                    // The local creation time, not a server time, is stored with the history
                    // entry.
                    String dateToStr = new SimpleDateFormat("dd.MM.yyyy HH:mm").format(Calendar.getInstance().getTime());

                    FeedbackListModel.FeedbackItem item = new FeedbackListModel.FeedbackItem();
                    // The new entry's id is taken from the first element of the response data
                    // list.
                    item.id = response.getData().get(0).getId();
                    item.subject = request.getTopic();
                    item.body = request.getProblem();

                    item.lineCode = lineCode;
                    item.lineTitle = lineTitle;
                    item.stopCode = stopCode;
                    item.stopTitle = stopTitle;

                    item.createdAt = dateToStr;

                    item.photo1 = photo1;
                    item.photo2 = photo2;

                    // Contact details come from the form for guests and from the signed-in account
                    // otherwise.
                    if(!getnKolayBusinessLogic().getAuthBusinessLogic().isLoggedIn())
                    {
                        item.name = request.getName();
                        item.surName = request.getSurname();
                        item.phone = request.getPhone();
                        item.eMail = request.getEmail();
                    }else{
                        item.name = getnKolayBusinessLogic().getAuthBusinessLogic().getUser().getName();
                        item.surName = getnKolayBusinessLogic().getAuthBusinessLogic().getUser().getSurname();
                        item.phone = getnKolayBusinessLogic().getAuthBusinessLogic().getUser().getMobile();
                        item.eMail = getnKolayBusinessLogic().getAuthBusinessLogic().getUser().getEmail();
                    }

                    //Add to history
                    if(getnKolayBusinessLogic().getAuthBusinessLogic().isLoggedIn()) {
                        getEgoApplication().getFeedbackHelper(getEgoBaseActivity())
                                .addFeedback(
                                        response.getData().get(0).getId(),
                                        request.getTopic(),
                                        request.getProblem(),
                                        lineCode,
                                        lineTitle,
                                        stopCode,
                                        stopTitle,
                                        dateToStr,
                                        new SimpleCallback() {
                                            @Override
                                            public void onDone(boolean success) {
                                                getEgoBaseActivity().hideProgressDialog();
                                                isProcessSuccess();
                                            }
                                        }
                                );
                    }else{
                        getEgoBaseActivity().hideProgressDialog();
                        isProcessSuccess();
                    }
                }

                @Override
                public void onDone() {
                }

                @Override
                public void onErrorResponse(BusinessError error) {
                    getEgoBaseActivity().hideProgressDialog();
                    // A retryable error calls save again, which re-reads the form, re-validates
                    // and shows the progress dialog again; any other error only hides the dialog.
                    if(error.needReTry()) {
                        save();
                    }

                }
            });
        }catch (ApiException e){
            // A synchronous ApiException from starting the call is only logged.
            CommonHelper.error(e);
        }
    }
}
