/*
 * Demo screen that sets up several optional widgets from its layout: an info line built from two
 * string arguments and the fragment number, a horizontal card carousel, a phone field that formats
 * digits as they are typed, a countdown bar and a radio group. Each setup step looks up its view
 * and returns quietly when the layout lacks it, so layouts holding only some of these widgets
 * still work. Arguments are read in onCreate before onCreateView builds text from them, and
 * setMenuVisibility copies them into the activity header when the fragment becomes visible. A host
 * activity implementing OnFragmentInteractionListener is held from onAttach to onDetach and
 * receives URIs from onButtonPressed.
 */
package com.dorvolin.android.pages.subpages;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.azoft.carousellayoutmanager.DefaultChildSelectionListener;
import com.azoft.carousellayoutmanager.ItemTransformation;
import com.dorvolin.android.R;
import com.dorvolin.android.adapters.card.CardListAdapter;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.lorbevel.business.helpers.CommonHelper;

import java.util.Locale;

/**
 * A test fragment.
 * Activities that contain this fragment may implement the
 * {@link DummyFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link DummyFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DummyFragment extends EgoBaseFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys shared by newInstance and onCreate; both sides must use the same keys.
     */
    private static final String ARG_PARAM2 = "param2";

    /**
     * Stays null when no arguments are set, and string concatenation then prints "null" in the
     * header and info text.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Null unless the host context implements the interface, and reset to null in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Passes the values through setArguments rather than fields, so Android restores them when it
     * recreates the fragment.
     */
    public static DummyFragment newInstance(String param1, String param2) {
        DummyFragment fragment = new DummyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android recreates fragments through this public no-argument constructor, so parameters must
     * come from newInstance.
     */
    public DummyFragment() {
        // Required empty public constructor
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // The activity may not be available yet when visibility changes, so the header is set only
        // when it is.
        if (menuVisible)
            if (getEgoBaseActivity() != null)
                getEgoBaseActivity().setHeader("Dummy " + mParam1 + "-" + mParam2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dummy, container, false);
        TextView txtInfo = v.findViewById(R.id.txtInfo);
        txtInfo.setText("Dummy Fragment: " + mParam1 + "-" + mParam2 + "\nNo:" + getFragmentNo());

        datetest(v);

        View view = v.findViewById(R.id.addNew);
        if (view != null)
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonHelper.log("ok");
                }
            });


        carousel(v);
        phoneTest(v);



        // Makes the group re-apply the chosen button on every change. The listener is removed
        // before clearCheck and setChecked so those calls do not re-enter this callback, and
        // `this` is attached again afterwards.
        View group = v.findViewById(R.id.radioGroup1);
        if (group != null) {
            RadioGroup radioGroup = (RadioGroup) group;
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    radioGroup.setOnCheckedChangeListener(null);
                    radioGroup.clearCheck();
                    RadioButton radioButton = ((RadioButton) radioGroup.findViewById(checkedId));
                    radioButton.setChecked(true);
                    radioGroup.setOnCheckedChangeListener(this);
                }
            });
        }


        return v;
    }

    /**
     * Does nothing when no host listener is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts that do not implement the interface are accepted, and interactions are then
        // dropped.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * The timer widgets. The countdown runs only when pb refers to a progress bar.
     */
    ProgressBar pb;
    TextView textTimer;

    void datetest(View view) {
        // Returns before looking up the timer text while pb is null, and startTimer makes the same
        // check.
        if (pb == null) return;
        textTimer = view.findViewById(R.id.timerText);
        // Starts a two-minute countdown: 60 * 2 = 120 seconds.
        startTimer(60 * 2);
    }

    private void startTimer(final int totalSeconds) {
        if (pb == null) return;

        // The bar's maximum equals the total seconds, so progress shows the whole seconds left.
        pb.setMax(totalSeconds);

        // Runs for totalSeconds * 1000 ms with a tick every 500 ms, so 120 seconds gives 120000 ms
        // and about 240 ticks.
        new CountDownTimer(totalSeconds * 1000, 500) {
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, shown as mm:ss. For example, 75400 ms gives s = 75, the
                // label "01:15" and progress 75.
                long s = millisUntilFinished / 1000;
                pb.setProgress((int) s);
                textTimer.setText(String.format("%02d", s / 60) + ":" + String.format("%02d", s % 60));
            }

            public void onFinish() {
                // If the last tick did not leave "00:00" in the label, the label and bar are reset
                // to the full time, for example "02:00" and full progress for 120 seconds.
                if (!textTimer.getText().equals("00:00")) {
                    textTimer.setText(String.format("%02d", totalSeconds / 60) + ":" + String.format("%02d", totalSeconds % 60));
                    pb.setProgress(totalSeconds);
                }
            }
        }.start();
    }


    /**
     * Builds a horizontal carousel of CardListAdapter items with a custom offset and alpha per
     * item, a center-item click toast and a log line on selection changes.
     */
    void carousel(View v) {
        View list = v.findViewById(R.id.list);

        if (list == null) return;

        final RecyclerView recyclerView = (RecyclerView) list;
        final CardListAdapter adapter = new CardListAdapter(getEgoBaseActivity());
        final CarouselLayoutManager layoutManager = new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, false);
        layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener() {
            @Override
            public ItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation) {
                final float transformedAlpha;

                double x = Math.abs(itemPositionToCenterDiff);


                // factor falls from 1 towards 0 as the item moves away from the center
                double finalX = x + 1;
                // Factor = 2 * (1 - atan(x + 1) * 2 / π). At the center, x = 0 gives atan(1) =
                // π/4, so the factor is 2 * (1 - 0.5) = 1.0. At x = 1, atan(2) ≈ 1.107 gives about
                // 0.59, and the factor falls toward 0 as x grows.
                double atan = Math.atan(finalX) * 2.0d / Math.PI;
                atan = 1.0d - atan;
                atan = atan * 2.0d;
                float finalScale = (float) atan;
                float tDx;
                float tDy;
                // Orientation value 1 shifts the item along y, and any other value shifts it along
                // x.
                if (1 == orientation) {
                    tDx = 0.0f;
                    tDy = child.getMeasuredHeight() * (1 - finalScale) * 2;
                    tDy = tDy * 1.15f;
                    tDy = Math.signum(itemPositionToCenterDiff)*tDy;

                } else {
                    // Offset = width * (1 - factor) * 2 * 1.15, signed by the side of the center.
                    // For a 100 px item one position away: 100 * 0.41 * 2 * 1.15 ≈ 94 px. The
                    // center item gets 0.
                    tDx = child.getMeasuredWidth() * (1 - finalScale) * 2;
                    tDx = tDx * 1.15f;
                    tDx = Math.signum(itemPositionToCenterDiff)*tDx;
                    tDy = 0;
                }


                // Items within half a position of the center are fully opaque; all others are
                // shown at half alpha.
                if (-0.5 < itemPositionToCenterDiff && itemPositionToCenterDiff < 0.5) {
                    transformedAlpha = 1.0f;
                } else {
                    transformedAlpha = 0.5f;
                }

                child.setAlpha(transformedAlpha);
                // The scale stays 1.0, so the factor only moves side items and never resizes them.
                return new ItemTransformation(1.0f, 1.0f, tDx, tDy);
            }
        });

        // The layout manager shows at most three items at once.
        layoutManager.setMaxVisibleItems(3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new CenterScrollListener());

        // A click on the center item shows its layout position, for example "Item 2 was clicked".
        // Locale.US keeps the digits ASCII.
        DefaultChildSelectionListener.initCenterItemListener(new DefaultChildSelectionListener.OnCenterItemClickListener() {
            @Override
            public void onCenterItemClicked(final RecyclerView recyclerView, final CarouselLayoutManager carouselLayoutManager, final View v) {
                final int position = recyclerView.getChildLayoutPosition(v);
                final String msg = String.format(Locale.US, "Item %1$d was clicked", position);
                Toast.makeText(getEgoBaseActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        }, recyclerView, layoutManager);

        // Logs the adapter position of each item that becomes the center item.
        layoutManager.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
            @Override
            public void onCenterItemChanged(int adapterPosition) {
                CommonHelper.log("adapterPosition: " + adapterPosition);

            }
        });
    }

    /**
     * Formats the phone field as typed. All three callbacks are overridden without calling super,
     * so the base watcher's own formatting does not run and the digits are formatted in
     * afterTextChanged instead.
     */
    void phoneTest(View v) {
        EditText phone = (EditText) v.findViewById(R.id.phone);

        if (phone == null) return;

        phone.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {

            //The triggers to parse the new inputed number
            private boolean backspacingFlag = false;
            // Set just before setText so the nested callback that setText triggers only clears it
            // and formats nothing.
            private boolean editedFlag = false;
            // Distance from the cursor to the end of the text, restored after reformatting so the
            // cursor stays at the same place relative to the end.
            private int cursorComplement;


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // For example, "12345" with the cursor at 5 gives 0, so after formatting the
                // cursor goes to the end.
                cursorComplement = s.length() - phone.getSelectionStart();
                //we check if the user is inputing or erasing a character
                if (count > after) {
                    backspacingFlag = true;
                } else {
                    backspacingFlag = false;
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable text) {

                String input = text.toString();
                //we delete everything that is not a digit
                String numbersOnly = input.replaceAll("[^\\d]", "");


                // True only during the nested call caused by this watcher's own setText; that pass
                // just resets the flag.
                if (!editedFlag) {
                    //Here is where the parsing and formatting process is made
                    if (numbersOnly.length() >= 6 && !backspacingFlag) {
                        //first case: the number has at least 6 digits and the user IS NOT erasing a character
                        editedFlag = true;
                        // Ten digits "5551234567" become "(555) 123-45-67", and seven digits
                        // "5551234" become "(555) 123-4".
                        String finalString = "(" + numbersOnly.substring(0, 3) + ") " + numbersOnly.substring(3, 6);

                        if (numbersOnly.length() > 6)
                            finalString += "-" + numbersOnly.substring(6, Math.min(8, numbersOnly.length()));

                        if (numbersOnly.length() >= 8) {
                            finalString += "-" + numbersOnly.substring(8);
                        }
                        phone.setText(finalString);
                        // Places the cursor the same distance from the end as before the edit,
                        // using cursorComplement.
                        phone.setSelection(phone.getText().length() - cursorComplement);

                    } else if (numbersOnly.length() >= 3 && !backspacingFlag) {
                        //second case: the number has 3 to 5 digits and the user IS NOT erasing a character
                        editedFlag = true;
                        // Three to five digits get only the area-code brackets, for example "5551"
                        // becomes "(555) 1".
                        String finalString = "(" + numbersOnly.substring(0, 3) + ") " + numbersOnly.substring(3);
                        phone.setText(finalString);
                        phone.setSelection(phone.getText().length() - cursorComplement);
                    }

                } else {
                    // Clears the guard in the nested pass, so the next user edit is formatted
                    // again.
                    editedFlag = false;
                }


            }
        });


    }
    /**
     * This interface may be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called by onButtonPressed with the URI it received, only while a host listener is
         * attached.
         */
        void onFragmentInteraction(Uri uri);
    }


    void test123() {
    }
}
