package com.dorvolin.android.domain.results;

import com.dorvolin.android.domain.enums.SearchDialogType;
import com.dorvolin.android.domain.models.PropertyListModel;

import java.io.Serializable;

/**
 * Result returned from a search dialog. item starts as an empty PropertyAddressItem, so it is
 * non-null unless reassigned.
 */
public class SearchDialogResult implements Serializable {
    public SearchDialogType type;
    public PropertyListModel.PropertyBaseItem item = new PropertyListModel.PropertyAddressItem();
    public String code;
}
