/*
 * Lazily resolves four views by resource id: a RecyclerView, a Button, a TextView and a
 * SwipeRefreshLayout. Each is fetched through the inherited setControl on the first getter call
 * and kept in a private field afterward.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class SubpagesCardListV2Designer extends NuevoDesignerBase {

    public SubpagesCardListV2Designer(Activity activity, View view) {
        super(activity, view);
    }

    private RecyclerView _card_list;
    public RecyclerView getCardList() {
        if (_card_list == null)
            _card_list = setControl(R.id.card_list, RecyclerView.class);
        return _card_list;
    }


    /**
     * The other card list designer asks for an ImageView under addCard, but the add action here is
     * a Button from R.id.addNew.
     */
    private Button _addNew;
    public Button getAddNew() {
        if (_addNew == null)
            _addNew = setControl(R.id.addNew, Button.class);
        return _addNew;
    }

    private TextView _txtHeader;
    public TextView getTxtHeader() {
        if (_txtHeader == null)
            _txtHeader = setControl(R.id.txtHeader, TextView.class);
        return _txtHeader;
    }


    /**
     * A single SwipeRefreshLayout under R.id.swipe, not one of the numbered swipeContainer ids.
     */
    private SwipeRefreshLayout _swipe;
    public SwipeRefreshLayout getSwipe() {
        if (_swipe == null)
            _swipe = setControl(R.id.swipe, SwipeRefreshLayout.class);
        return _swipe;
    }


}
