/*
 * Exposes a large set of views by resource id. Each getter asks the inherited setControl once for
 * its R.id entry and the widget class it expects, then caches the result in a private field.
 * Besides single widgets such as a RecyclerView, header layouts and action layouts, it carries
 * four numbered pairs, swipeContainer0 to 3 and listview0 to 3, each with its own
 * SwipeRefreshLayout and ListView getter. Lookups wait for the first getter call and follow
 * whatever order callers use. A null result is not kept, so the next call repeats the lookup.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class SubpagesCardListDesigner extends NuevoDesignerBase {

    /**
     * Hands both arguments to the base constructor unchanged, and every lookup is deferred to the
     * getters below.
     */
    public SubpagesCardListDesigner(Activity activity, View view) {
        super(activity, view);
    }

    /**
     * RecyclerView under R.id.card_list. The V2 designer resolves the same id and type, but each
     * designer keeps its own field, so the two never share a cached reference.
     */
    private RecyclerView _card_list;
    public RecyclerView getCardList() {
        if (_card_list == null)
            _card_list = setControl(R.id.card_list, RecyclerView.class);
        return _card_list;
    }



    private TextView _tempText1;
    public TextView getTempText1() {
        if (_tempText1 == null)
            _tempText1 = setControl(R.id.tempText1, TextView.class);
        return _tempText1;
    }

    /**
     * R.id.amount is fetched as a TextView here, whereas the order and top-up designers request an
     * EditText for the same id.
     */
    private TextView _amount;
    public TextView getAmount() {
        if (_amount == null)
            _amount = setControl(R.id.amount, TextView.class);
        return _amount;
    }

    /**
     * Requested as an ImageView, so callers get ImageView methods on it without a cast.
     */
    private ImageView _addCard;
    public ImageView getAddCard() {
        if (_addCard == null)
            _addCard = setControl(R.id.addCard, ImageView.class);
        return _addCard;
    }

    private LinearLayout _transactionsContainer;
    public LinearLayout getTransactionsContainer() {
        if (_transactionsContainer == null)
            _transactionsContainer = setControl(R.id.transactionsContainer, LinearLayout.class);
        return _transactionsContainer;
    }



    private LinearLayout _lytHeader;
    public LinearLayout getLytHeader() {
        if (_lytHeader == null)
            _lytHeader = setControl(R.id.lytHeader, LinearLayout.class);
        return _lytHeader;
    }



    private LinearLayout _tabHeader;
    public LinearLayout getTabHeader() {
        if (_tabHeader == null)
            _tabHeader = setControl(R.id.tabHeader, LinearLayout.class);
        return _tabHeader;
    }



    private LinearLayout _tabContentLayout;
    public LinearLayout getTabContentLayout() {
        if (_tabContentLayout == null)
            _tabContentLayout = setControl(R.id.tabContentLayout, LinearLayout.class);
        return _tabContentLayout;
    }



    /**
     * swipeContainerN and listviewN match only by the index in their ids. This class does not link
     * a container to its list, so callers pair them themselves.
     */
    private SwipeRefreshLayout _swipeContainer0;
    public SwipeRefreshLayout getSwipeContainer0() {
        if (_swipeContainer0 == null)
            _swipeContainer0 = setControl(R.id.swipeContainer0, SwipeRefreshLayout.class);
        return _swipeContainer0;
    }

    private ListView _listview0;
    public ListView getListview0() {
        if (_listview0 == null)
            _listview0 = setControl(R.id.listview0, ListView.class);
        return _listview0;
    }

    private SwipeRefreshLayout _swipeContainer1;
    public SwipeRefreshLayout getSwipeContainer1() {
        if (_swipeContainer1 == null)
            _swipeContainer1 = setControl(R.id.swipeContainer1, SwipeRefreshLayout.class);
        return _swipeContainer1;
    }

    private ListView _listview1;
    public ListView getListview1() {
        if (_listview1 == null)
            _listview1 = setControl(R.id.listview1, ListView.class);
        return _listview1;
    }

    private SwipeRefreshLayout _swipeContainer2;
    public SwipeRefreshLayout getSwipeContainer2() {
        if (_swipeContainer2 == null)
            _swipeContainer2 = setControl(R.id.swipeContainer2, SwipeRefreshLayout.class);
        return _swipeContainer2;
    }

    private ListView _listview2;
    public ListView getListview2() {
        if (_listview2 == null)
            _listview2 = setControl(R.id.listview2, ListView.class);
        return _listview2;
    }

    /**
     * Index 3 is the highest, since the class has no swipeContainer or listview getter numbered 4.
     */
    private SwipeRefreshLayout _swipeContainer3;
    public SwipeRefreshLayout getSwipeContainer3() {
        if (_swipeContainer3 == null)
            _swipeContainer3 = setControl(R.id.swipeContainer3, SwipeRefreshLayout.class);
        return _swipeContainer3;
    }

    private ListView _listview3;
    public ListView getListview3() {
        if (_listview3 == null)
            _listview3 = setControl(R.id.listview3, ListView.class);
        return _listview3;
    }

    private LinearLayout _tempBottom;
    public LinearLayout getTempBottom() {
        if (_tempBottom == null)
            _tempBottom = setControl(R.id.tempBottom, LinearLayout.class);
        return _tempBottom;
    }







    /**
     * lytClick is fetched as a RelativeLayout while lytCard below is a LinearLayout, so each
     * getter's declared type decides which layout methods are available.
     */
    private RelativeLayout _lytClick;
    public RelativeLayout getLytClick() {
        if (_lytClick == null)
            _lytClick = setControl(R.id.lytClick, RelativeLayout.class);
        return _lytClick;
    }





    private LinearLayout _lytCard;

    public LinearLayout getLytCard() {
        if (_lytCard == null)
            _lytCard = setControl(R.id.lytCard, LinearLayout.class);
        return _lytCard;
    }


    /**
     * transfer, order and topUp are three separate LinearLayout lookups, and each getter fills
     * only its own field.
     */
    private LinearLayout _transfer;
    public LinearLayout getTransfer() {
        if (_transfer == null)
            _transfer = setControl(R.id.transfer, LinearLayout.class);
        return _transfer;
    }

    private LinearLayout _order;
    public LinearLayout getOrder() {
        if (_order == null)
            _order = setControl(R.id.order, LinearLayout.class);
        return _order;
    }

    private LinearLayout _topUp;
    public LinearLayout getTopUp() {
        if (_topUp == null)
            _topUp = setControl(R.id.topUp, LinearLayout.class);
        return _topUp;
    }









    /**
     * Uses R.id.no_result, the same id and TextView type the bus-stop detail designer resolves,
     * but cached independently in this instance.
     */
    private TextView _no_result;
    public TextView getNoResult() {
        if (_no_result == null)
            _no_result = setControl(R.id.no_result, TextView.class);
        return _no_result;
    }

}
