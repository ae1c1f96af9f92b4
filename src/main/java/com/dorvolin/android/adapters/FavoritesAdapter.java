/*
 * Lists the user's saved addresses, bus lines and bus stops under sticky headers, with swipe
 * actions to remove an entry or, for addresses, to set it as home or work. getData asks the
 * activity's favorite helper to download favorites if needed, then rebuilds _results from the
 * model in the order addresses, lines, stops, filtered by the three display flags, and notifies
 * the list. getView and getHeaderView choose text, icon and header from the runtime type of each
 * entry, and getHeaderId maps those types to 0, 1 and 2 so neighbouring entries of one kind share
 * a header. Each successful remove, home or work change calls getData again, and subclasses
 * override onItemSelected and onDataLoaded to react.
 */
package com.dorvolin.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.SwipeLayout.DragEdge;
import com.dorvolin.android.R;
import com.dorvolin.android.designs.RowFavoritesItemDesigner;
import com.dorvolin.android.domain.models.PropertyListModel;
import com.dorvolin.android.domain.models.PropertyListModel.PropertyAddressItem;
import com.dorvolin.android.domain.models.PropertyListModel.PropertyBusLineItem;
import com.dorvolin.android.domain.models.PropertyListModel.PropertyBusStopItem;
import com.dorvolin.android.pages.base.EgoBaseActivity;
import com.lorbevel.business.models.SimpleCallback;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class FavoritesAdapter
        extends BaseAdapter
        implements StickyListHeadersAdapter {
    /**
     * These flags are read only inside getData, so a change shows after the next getData call.
     */
    public boolean displayAddress = true;
    public boolean displayStops = true;
    public boolean displayLines = true;
    /**
     * getData swaps in a new list instead of editing this one, and the row listeners read _results
     * at event time, so they see whichever list is current then.
     */
    private ArrayList<Object> _results = new ArrayList();
    /**
     * Holds the designer of the row most recently bound in getView, which is the only row
     * setEnableSwipe can reach directly.
     */
    private RowFavoritesItemDesigner designer;
    private boolean enableSwipe = false;
    private EgoBaseActivity egoBaseActivity;

    protected FavoritesAdapter(EgoBaseActivity egoBaseActivity) {
        this.egoBaseActivity = egoBaseActivity;
    }

    /**
     * Other rows pick up the new value when they are next bound, because getView applies
     * enableSwipe on every bind.
     */
    public void setEnableSwipe(boolean enableSwipe) {
        this.enableSwipe = enableSwipe;
        RowFavoritesItemDesigner rowFavoritesItemDesigner = this.designer;
        if (rowFavoritesItemDesigner != null) {
            rowFavoritesItemDesigner.getSwipe().setSwipeEnabled(enableSwipe);
        }
    }

    public int getCount() {
        return this._results.size();
    }

    public Object getItem(int i) {
        return this._results.get(i);
    }

    /**
     * The id is just the position, so it does not follow an entry when a reload shifts the list.
     */
    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new row stores its designer as the view tag, and a recycled row gets it back from
        // there.
        if (view == null) {
            view = LayoutInflater.from(this.egoBaseActivity).inflate(R.layout.row_favorites_item, viewGroup, false);
            designer = new RowFavoritesItemDesigner(null, view);
            view.setTag(designer);
        }
        else {
            designer = (RowFavoritesItemDesigner) view.getTag();
        }
        // A final copy for the listeners below, since the designer field is overwritten by later
        // binds.
        final RowFavoritesItemDesigner rowFavoritesItemDesigner = designer;
        // Drag edges are added again on each bind, and existing swipe listeners are removed first
        // so a recycled row does not keep listeners bound to earlier positions.
        designer.getSwipe().addDrag(DragEdge.Left, designer.getLeft());
        designer.getSwipe().addDrag(DragEdge.Right, designer.getRight());
        designer.getSwipe().removeAllSwipeListener();
        designer.getSwipe().addSwipeListener(new SimpleSwipeListener() {
            public void onStartOpen(SwipeLayout swipeLayout) {
                // The captured position may be past the end if a reload shrank the list while this
                // row was still shown.
                if (_results.size() <= i) {
                    return;
                }
                // Home and work actions are shown only for address entries and hidden for lines
                // and stops.
                if (!(_results.get(i) instanceof PropertyAddressItem)) {
                    rowFavoritesItemDesigner.getDefineWork().setVisibility(View.GONE);
                    rowFavoritesItemDesigner.getDefineHome().setVisibility(View.GONE);
                }
                else {
                    rowFavoritesItemDesigner.getDefineWork().setVisibility(View.VISIBLE);
                    rowFavoritesItemDesigner.getDefineHome().setVisibility(View.VISIBLE);
                }
            }
        });
        designer.getSwipe().setSwipeEnabled(this.enableSwipe);
        // The line number is hidden by default and shown again only for bus lines, since a
        // recycled row may still have it visible.
        designer.getLineNo().setVisibility(View.GONE);
        // The entry at bind time, captured for the home and work listeners, while remove and row
        // taps read _results again when clicked.
        final Object obj = this._results.get(i);
        if (obj instanceof PropertyAddressItem) {
            PropertyAddressItem propertyAddressItem = (PropertyAddressItem) obj;
            designer.getText().setText(propertyAddressItem.title);
            designer.getIcon().setImageResource(R.drawable.icn_row_adreslerpin);
        }
        else if (obj instanceof PropertyBusLineItem) {
            PropertyBusLineItem propertyBusLineItem = (PropertyBusLineItem) obj;
            designer.getText().setText(propertyBusLineItem.title);
            designer.getLineNo().setVisibility(View.VISIBLE);
            designer.getLineNo().setText(propertyBusLineItem.lineNo);
            designer.getIcon().setImageResource(R.drawable.icn_row_bus);
        }
        else if (obj instanceof PropertyBusStopItem) {
            PropertyBusStopItem propertyBusStopItem = (PropertyBusStopItem) obj;
            // A stop with code "1001" and title "Center" shows as "1001 - Center".
            designer.getText().setText(propertyBusStopItem.code + " - " + propertyBusStopItem.title);
            designer.getIcon().setImageResource(R.drawable.icn_row_durak);
        }
        else {
            // An entry of any other type gets placeholder text, and the icon is not set.
            designer.getText().setText("N/A");
        }
        designer.getRemove().setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                rowFavoritesItemDesigner.getSwipe().close();
                // The entry is read from the current list at click time, which decides which
                // remove call runs.
                Object obj = _results.get(i);
                if (obj instanceof PropertyAddressItem) {
                    PropertyAddressItem addressItem = (PropertyAddressItem) obj;
                    egoBaseActivity.getFavoriteHelper().removeAddress(addressItem.id, new SimpleCallback() {
                        @Override
                        public void onDone(boolean result) {
                            // Failure shows a generic alert, while success confirms and reloads
                            // the list through getData.
                            if (!result) {
                                egoBaseActivity.alert(R.string.failed);
                            }
                            else {
                                egoBaseActivity.alert(egoBaseActivity.getString(R.string.did_favorite_bus_remove_title));
                                getData();
                            }
                        }
                    }, true);

                }
                else if (obj instanceof PropertyBusLineItem) {
                    PropertyBusLineItem lineItem = (PropertyBusLineItem) obj;
                    egoBaseActivity.getFavoriteHelper().removeBusLine(lineItem.id, new SimpleCallback() {
                        @Override
                        public void onDone(boolean result) {
                            if (!result) {
                                egoBaseActivity.alert(R.string.failed);
                            }
                            else {
                                egoBaseActivity.alert(egoBaseActivity.getString(R.string.did_favorite_hat_remove_title));
                                getData();
                            }
                        }
                    });
                }
                else if (obj instanceof PropertyBusStopItem) {
                    PropertyBusStopItem stopItem = (PropertyBusStopItem) obj;
                    egoBaseActivity.getFavoriteHelper().removeBusStop(stopItem.id, new SimpleCallback() {
                        @Override
                        public void onDone(boolean result) {
                            if (!result) {
                                egoBaseActivity.alert(R.string.failed);
                            }
                            else {
                                egoBaseActivity.alert(egoBaseActivity.getString(R.string.did_favorite_station_remove_title));
                                getData();
                            }
                        }
                    });
                }
            }
        });
        designer.getDefineHome().setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                rowFavoritesItemDesigner.getSwipe().close();
                PropertyAddressItem propertyAddressItem = (PropertyAddressItem) obj;
                // The home address is saved with the entry's computed id, its title and its
                // coordinates.
                egoBaseActivity.getFavoriteHelper().setHome(propertyAddressItem.getComputedId(), propertyAddressItem.title, propertyAddressItem.lat, propertyAddressItem.lng, new SimpleCallback() {
                    @Override
                    public void onDone(boolean result) {
                        if (!result) {
                            egoBaseActivity.alert(R.string.failed);
                        }
                        else {
                            egoBaseActivity.alert(egoBaseActivity.getString(R.string.saved_home_address));
                            getData();
                        }
                    }
                });
            }
        });
        designer.getDefineWork().setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                rowFavoritesItemDesigner.getSwipe().close();
                PropertyAddressItem propertyAddressItem = (PropertyAddressItem) obj;
                // The work address is saved with the entry's id field, its title and its
                // coordinates.
                egoBaseActivity.getFavoriteHelper().setWork(propertyAddressItem.id, propertyAddressItem.title, propertyAddressItem.lat, propertyAddressItem.lng, new SimpleCallback() {
                    @Override
                    public void onDone(boolean result) {
                        if (!result) {
                            egoBaseActivity.alert(R.string.failed);
                        }
                        else {
                            egoBaseActivity.alert(egoBaseActivity.getString(R.string.saved_office_address));
                            getData();
                        }
                    }
                });
            }
        });
        // Tapping the row surface passes the current entry at this position to onItemSelected.
        designer.getSwipe().getSurfaceView().setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                Object onTag = _results.get(i);
                onItemSelected(onTag);
            }
        });
        return view;
    }

    /**
     * The header shown for item position i, titled by the type of that item, with its TextView
     * cached in a HeaderViewHolder tag.
     */
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        HeaderViewHolder headerViewHolder;
        if (view == null) {
            headerViewHolder = new HeaderViewHolder();
            view = LayoutInflater.from(this.egoBaseActivity).inflate(R.layout.row_favorites_header, viewGroup, false);
            headerViewHolder.text = (TextView) view.findViewById(R.id.text);
            view.setTag(headerViewHolder);
        }
        else {
            headerViewHolder = (HeaderViewHolder) view.getTag();
        }
        Object obj = this._results.get(i);
        if (obj instanceof PropertyAddressItem) {
            headerViewHolder.text.setText(R.string.address_list_title);
        }
        else if (obj instanceof PropertyBusLineItem) {
            headerViewHolder.text.setText(R.string.point_list_title);
        }
        else if (obj instanceof PropertyBusStopItem) {
            headerViewHolder.text.setText(R.string.station_list_title);
        }
        else {
            headerViewHolder.text.setText("N/A");
        }
        return view;
    }

    /**
     * The list library groups rows by this id, so [address, address, line, stop] gives ids 0, 0,
     * 1, 2 and three headers, and any other type gets -1.
     */
    public long getHeaderId(int i) {
        Object obj = this._results.get(i);
        if (obj instanceof PropertyAddressItem) {
            return 0;
        }
        if (obj instanceof PropertyBusLineItem) {
            return 1;
        }
        return obj instanceof PropertyBusStopItem ? 2 : -1;
    }

    /**
     * Empty hook for subclasses, called with the tapped entry.
     */
    public void onItemSelected(Object obj) {
    }

    /**
     * Empty hook for subclasses, called after a non-null model has been loaded into the list.
     */
    public void onDataLoaded() {
    }

    public void getData() {
        // The done flag is not checked; the model is read in any case, and if it is null the list
        // stays as it was and onDataLoaded is not called.
        this.egoBaseActivity.getFavoriteHelper().downloadFavoritesIfNot(new SimpleCallback() {
            public void onDone(boolean done) {
                PropertyListModel propertyListModel = egoBaseActivity.getFavoriteHelper().getPropertyListModel();
                if (propertyListModel != null) {
                    _results = new ArrayList();
                    if (displayAddress && propertyListModel.addressList != null) {
                        _results.addAll(propertyListModel.addressList);
                    }
                    if (displayLines && propertyListModel.lineList != null) {
                        _results.addAll(propertyListModel.lineList);
                    }
                    if (displayStops && propertyListModel.stopList != null) {
                        _results.addAll(propertyListModel.stopList);
                    }
                    notifyDataSetChanged();
                    onDataLoaded();
                }
            }
        });
    }

    private class HeaderViewHolder {
        public TextView text;

        private HeaderViewHolder() {
        }
    }
}
