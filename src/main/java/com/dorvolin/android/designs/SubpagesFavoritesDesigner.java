/*
 * Gives the favorites page lazily cached access to its quick-access, home and work layouts, a
 * RltData layout, a SwipeRefreshLayout, a sticky-header list and the swipe layouts with their left
 * and remove layouts for home and office/work. Each getter calls setControl once with a resource
 * id and widget class, keeps the result in its field and returns that field afterwards.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daimajia.swipe.SwipeLayout;
import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SubpagesFavoritesDesigner extends NuevoDesignerBase {

    //region Private Designing Controls
    private LinearLayout _layoutQuickAccess, _home, _work;
    /**
     * rltNull is filled only by getRlt, from R.id.RltData.
     */
    private RelativeLayout rltNull;
    private SwipeRefreshLayout _swipeContainer;
    private StickyListHeadersListView _list;

    // Rota silme işlemleri
    private SwipeLayout _swipeHome, _swipeWork;
    /**
     * Home pairs with leftHome and removeHome, while the office/work side pairs with leftOffice
     * and removeWork.
     */
    private LinearLayout _leftHome, _leftOffice;
    private LinearLayout _removeHome, _removeWork;

    //endregion

    public SubpagesFavoritesDesigner(Activity activity, View view) {
        super(activity, view);
    }

    public LinearLayout getLayoutQuickAccess() {
        if (_layoutQuickAccess == null) {
            _layoutQuickAccess = setControl(R.id.layoutQuickAccess, LinearLayout.class);
        }
        return _layoutQuickAccess;
    }

    public LinearLayout getHome() {
        if (_home == null) {
            _home = setControl(R.id.home, LinearLayout.class);
        }
        return _home;
    }

    /**
     * Getter name, field name and id all differ here: getRlt caches into rltNull the
     * RelativeLayout with id RltData.
     */
    public RelativeLayout getRlt() {
        if (rltNull == null) {
            rltNull = setControl(R.id.RltData, RelativeLayout.class);
        }
        return rltNull;
    }

    public LinearLayout getWork() {
        if (_work == null) {
            _work = setControl(R.id.work, LinearLayout.class);
        }
        return _work;
    }

    public SwipeRefreshLayout getSwipeContainer() {
        if (_swipeContainer == null) {
            _swipeContainer = setControl(R.id.swipeContainer, SwipeRefreshLayout.class);
        }
        return _swipeContainer;
    }

    /**
     * Only retrieves the list view; no adapter is attached here.
     */
    public StickyListHeadersListView getList() {
        if (_list == null) {
            _list = setControl(R.id.list, StickyListHeadersListView.class);
        }
        return _list;
    }

    // Rota

    public SwipeLayout getSwipeHome() {
        if (_swipeHome == null) {
            _swipeHome = setControl(R.id.swipeHome, SwipeLayout.class);
        }
        return _swipeHome;
    }

    /**
     * Returns _swipeWork, filled from R.id.swipeOffice, so code using either name refers to the
     * same cached view.
     */
    public SwipeLayout getSwipeOffice() {
        if (_swipeWork == null) {
            _swipeWork = setControl(R.id.swipeOffice, SwipeLayout.class);
        }
        return _swipeWork;
    }

    public LinearLayout getLeftHome() {
        if (_leftHome == null) {
            _leftHome = setControl(R.id.leftHome, LinearLayout.class);
        }
        return _leftHome;
    }

    public LinearLayout getLeftOffice() {
        if (_leftOffice == null) {
            _leftOffice = setControl(R.id.leftOffice, LinearLayout.class);
        }
        return _leftOffice;
    }

    /**
     * Note the lowercase h in getRemovehome; it returns the removeHome layout.
     */
    public LinearLayout getRemovehome() {
        if (_removeHome == null) {
            _removeHome = setControl(R.id.removeHome, LinearLayout.class);
        }
        return _removeHome;
    }

    public LinearLayout getRemoveWork() {
        if (_removeWork == null) {
            _removeWork = setControl(R.id.removeWork, LinearLayout.class);
        }
        return _removeWork;
    }


}
