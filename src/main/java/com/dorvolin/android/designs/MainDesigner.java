/*
 * Gives the main screen cached access to its toolbar, pager, floating button, drawer, navigation
 * view, tabs, splash, title and version texts, several action layouts, a progress bar and the
 * _hceRe layout. Every getter follows one pattern: on the first call it asks the base class
 * setControl for the view by id and expected class, stores the result and returns the stored view
 * afterwards. A null result is not cached, so the lookup repeats. No getter depends on another, so
 * they can be called in any order.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dorvolin.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.lorbevel.business.customs.NuevoViewPager;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class MainDesigner extends NuevoDesignerBase {

    /**
     * Fields with and without an underscore prefix work the same way, and each is filled only by
     * its own getter.
     */
    private Toolbar toolbar;
    private NuevoViewPager nuevoViewPager;
    private FloatingActionButton floatingActionButton;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private TabLayout tabLayout;
    private TextView _title1;
    private TextView _title2;
    private RelativeLayout _splash;
    private TextView _version;
    private LinearLayout _make_shopping;
    private LinearLayout _gradient_mask;
    private LinearLayout _get_ticket;
    private TextView _get_ticket_text;
    private ProgressBar _prgBar;
    private RelativeLayout _hceRe;
    private LinearLayout _get_nfchelp;

    /**
     * Resolved from the help_nfc id.
     */
    public LinearLayout getNfcHelp() {
        if(_get_nfchelp == null){
            _get_nfchelp=(LinearLayout) setControl(R.id.help_nfc, LinearLayout.class);
        }
        return _get_nfchelp;
    }

    public RelativeLayout getHceRe() {
        if(_hceRe == null){
            _hceRe=(RelativeLayout) setControl(R.id.hceRe, RelativeLayout.class);
        }
        return _hceRe;
    }

    public ProgressBar getPrgBar() {
        if(_prgBar == null){
            _prgBar=(ProgressBar) setControl(R.id.prgBar, ProgressBar.class);
        }
        return _prgBar;
    }

    /**
     * This text view has its own id, get_ticket_text, separate from the get_ticket layout returned
     * by getGetTicket.
     */
    public TextView getGetTicketText() {
        if(_get_ticket_text == null){
            _get_ticket_text=(TextView) setControl(R.id.get_ticket_text, TextView.class);
        }
        return _get_ticket_text;
    }

    public LinearLayout getGradientMask(){
        if(_gradient_mask == null){
            _gradient_mask= (LinearLayout) setControl(R.id.gradient_mask,LinearLayout.class);
        }
        return _gradient_mask;

    }

    public LinearLayout getMakeShopping(){
        if(_make_shopping == null){
            _make_shopping= (LinearLayout) setControl(R.id.make_shopping,LinearLayout.class);
        }
        return _make_shopping;

    }

    public LinearLayout getGetTicket(){
        if(_get_ticket == null){
            _get_ticket= (LinearLayout) setControl(R.id.get_ticket,LinearLayout.class);
        }
        return _get_ticket;

    }

    /**
     * Resolved from the txtVersion id.
     */
    public TextView getVersion(){
        if(_version == null){
            _version= (TextView) setControl(R.id.txtVersion,TextView.class);
        }
        return _version;

    }

    public TextView getTitle1(){
        if(_title1 == null){
            _title1= (TextView) setControl(R.id.title1,TextView.class);
        }

        return _title1;

    }

    public TextView getTitle2(){
        if(_title2 == null){
            _title2= (TextView) setControl(R.id.title2, TextView.class);
        }

        return _title2;
    }

    public RelativeLayout getSplash(){
        if(_splash == null){
            _splash= (RelativeLayout) setControl(R.id.splash,RelativeLayout.class);
        }

        return _splash;

    }

    public Toolbar getToolbar() {
        if (toolbar == null) {
            toolbar = (Toolbar) setControl(R.id.toolbar, Toolbar.class);
        }
        return toolbar;
    }

    /**
     * The pager is whatever view sits under the container id; it is cast to NuevoViewPager, so a
     * view of another class there would make the cast throw ClassCastException.
     */
    public NuevoViewPager getNuevoViewPager() {
        if (nuevoViewPager == null) {
            nuevoViewPager = (NuevoViewPager) setControl(R.id.container, NuevoViewPager.class);
        }
        return nuevoViewPager;
    }

    /**
     * The floating button, drawer, navigation view and tabs come from the fab, drawer_layout,
     * nav_view and tabs ids.
     */
    public FloatingActionButton getFloatingActionButton() {
        if (floatingActionButton == null) {
            floatingActionButton = (FloatingActionButton) setControl(R.id.fab, FloatingActionButton.class);
        }
        return floatingActionButton;
    }

    public DrawerLayout getDrawerLayout() {
        if (drawerLayout == null) {
            drawerLayout = (DrawerLayout) setControl(R.id.drawer_layout, DrawerLayout.class);
        }
        return drawerLayout;
    }

    public NavigationView getNavigationView() {
        if (navigationView == null) {
            navigationView = (NavigationView) setControl(R.id.nav_view, NavigationView.class);
        }
        return navigationView;
    }

    public TabLayout getTabLayout() {
        if (tabLayout == null) {
            tabLayout = (TabLayout) setControl(R.id.tabs, TabLayout.class);
        }
        return tabLayout;
    }

    /**
     * Construction only hands its arguments to the base class; each view is found on the first
     * call to its getter.
     */
    public MainDesigner(Activity parentActivity, View content) {
        super(parentActivity, content);
    }
}
