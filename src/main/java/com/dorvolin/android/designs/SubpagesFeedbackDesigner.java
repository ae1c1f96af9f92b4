/*
 * Supplies the feedback list page's controls: a no-result TextView, a SwipeRefreshLayout, a
 * RecyclerView of feedback entries, a tempButtons layout and a submit button. Each getter fetches
 * its control through setControl on first call and caches it in a private field.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class SubpagesFeedbackDesigner extends NuevoDesignerBase {

    //region Private Designing Controls
    private TextView _no_result;
    private SwipeRefreshLayout _swipeContainer;
    private RecyclerView _feedbackList;
    private LinearLayout _tempButtons;
    private Button _feedbackSubmit;
    //endregion

    public SubpagesFeedbackDesigner(Activity activity, View view) {
        super(activity, view);
    }


    /**
     * Calls setControl only while _no_result is null, so a found view is looked up once per
     * designer instance.
     */
    public TextView getNoResult() {
        if (_no_result == null) {
            _no_result = setControl(R.id.no_result, TextView.class);
        }
        return _no_result;
    }

    public SwipeRefreshLayout getSwipeContainer() {
        if (_swipeContainer == null) {
            _swipeContainer = setControl(R.id.swipeContainer, SwipeRefreshLayout.class);
        }
        return _swipeContainer;
    }

    /**
     * Only the RecyclerView itself is returned; no layout manager or adapter is set here, and a
     * RecyclerView shows no items until the caller supplies both.
     */
    public RecyclerView getFeedbackList() {
        if (_feedbackList == null) {
            _feedbackList = setControl(R.id.feedbackList, RecyclerView.class);
        }
        return _feedbackList;
    }

    public LinearLayout getTempButtons() {
        if (_tempButtons == null) {
            _tempButtons = setControl(R.id.tempButtons, LinearLayout.class);
        }
        return _tempButtons;
    }

    public Button getFeedbackSubmit() {
        if (_feedbackSubmit == null) {
            _feedbackSubmit = setControl(R.id.feedbackSubmit, Button.class);
        }
        return _feedbackSubmit;
    }



}
