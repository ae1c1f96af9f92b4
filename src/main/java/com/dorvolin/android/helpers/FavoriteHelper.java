/*
 * Keeps the signed-in user's favorites (home, work, bus lines, bus stops and addresses) in one
 * in-memory PropertyListModel and mirrors it to a server key/value entry. refreshList downloads
 * that entry's JSON and replaces the model with it. Each change first snapshots the model with
 * backup(), then edits it in memory, then uploads the whole model through saveList. If the upload
 * fails and is not retried, restore() puts the snapshot back, so local state follows the last
 * successful save. setActivity must be called first, because the activity supplies login state,
 * the API client and the progress dialog.
 */
package com.dorvolin.android.helpers;

import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.domain.models.PropertyListModel;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.base.EgoBaseActivity;
import com.google.gson.Gson;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.models.SimpleCallback;

import io.swagger.client.ApiException;
import io.swagger.client.model.PropertyListRequest;
import io.swagger.client.model.PropertySaveRequest;

public class FavoriteHelper {
    /**
     * Keyword under which the whole favorites JSON is read and written; refreshList and saveList
     * both use it, so changing it points the app at a different stored entry.
     */
    private final String FAVORITE_KEY = "android_test1";
    /**
     * Set after any response in refreshList and cleared by logout; downloadFavoritesIfNot uses it
     * to skip a second download.
     */
    private boolean isLoaded;

    /**
     * Most methods dereference this without a null check, so it must be set through setActivity
     * before they run.
     */
    private EgoBaseActivity egoBaseActivity;


    /**
     * refreshList, restore and logout replace this with a new instance, so callers should fetch it
     * again through getPropertyListModel instead of keeping an old reference.
     */
    private PropertyListModel propertyListModel = new PropertyListModel();
    /**
     * Holds a single snapshot; each backup overwrites the last one, so only the most recent change
     * can be rolled back.
     */
    private String backupData;

    public void setActivity(EgoBaseActivity egoBaseActivity) {
        this.egoBaseActivity = egoBaseActivity;
    }

    public PropertyListModel getPropertyListModel() {
        if (propertyListModel == null)
            propertyListModel = new PropertyListModel();
        return propertyListModel;
    }


    /**
     * Home can only be set from an id already in the address list: removeAddress reports false
     * when the id is absent, and then callback gets false and nothing is saved. The backup is
     * taken before that address is removed, so a failed save restores both the old home and the
     * address.
     */
    public void setHome(final String id, final String title, final double lat, final double lng, final SimpleCallback callback) {
        if (!EgoHelper.checkLogin(egoBaseActivity))
            return;
        backup();
        final PropertyListModel.PropertyHomeDetail finalItem = new PropertyListModel.PropertyHomeDetail();
        finalItem.id = id;
        finalItem.lat = lat;
        finalItem.lng = lng;
        finalItem.title = title;
        removeAddress(id, new SimpleCallback() {
            @Override
            public void onDone(boolean isSuccess) {
                if (!isSuccess) {
                    callback.onDone(false);
                } else {
                    // Assigned only after the address is gone from the local list, so the single
                    // save below uploads both changes together.
                    propertyListModel.home = finalItem;
                    saveList(callback, true);
                }
            }
        }, false);
    }

    /**
     * Same flow as setHome, but it fills the work slot.
     */
    public void setWork(final String id, final String title, final double lat, final double lng, final SimpleCallback callback) {
        if (!EgoHelper.checkLogin(egoBaseActivity))
            return;
        backup();
        final PropertyListModel.PropertyWorkDetail finalItem = new PropertyListModel.PropertyWorkDetail();
        finalItem.id = id;
        finalItem.lat = lat;
        finalItem.lng = lng;
        finalItem.title = title;
        removeAddress(id, new SimpleCallback() {
            @Override
            public void onDone(boolean isSuccess) {
                if (!isSuccess) {
                    callback.onDone(false);
                } else {
                    propertyListModel.work = finalItem;
                    saveList(callback, true);
                }
            }
        }, false);
    }


    /**
     * Appends without checking for an existing id, so two calls with one id store two entries;
     * isBusLineExists is the matching lookup.
     */
    public void addBusLine(String id, String title, double lat, double lng, String lineNo, SimpleCallback callback) {
        if (!EgoHelper.checkLogin(egoBaseActivity))
            return;
        backup();
        PropertyListModel.PropertyBusLineItem item = new PropertyListModel.PropertyBusLineItem();
        item.id = id;
        item.lat = lat;
        item.lng = lng;
        item.title = title;
        item.lineNo = lineNo;
        propertyListModel.lineList.add(item);
        saveList(callback, true);
    }

    /**
     * Removes only the first entry whose id matches, then saves. With no match the callback gets
     * false and nothing is uploaded. This method does no login check.
     */
    public void removeBusLine(String id, SimpleCallback callback) {
        for (int i = 0; i < propertyListModel.lineList.size(); i++) {
            if (propertyListModel.lineList.get(i).id.equals(id)) {
                backup();
                propertyListModel.lineList.remove(i);
                saveList(callback, true);
                return;
            }
        }
        callback.onDone(false);
    }


    /**
     * Linear scan of the in-memory list only; it does not ask the server.
     */
    public boolean isBusLineExists(String id) {
        for (int i = 0; i < propertyListModel.lineList.size(); i++) {
            if (propertyListModel.lineList.get(i).id.equals(id))
                return true;
        }
        return false;
    }

    /**
     * Like addBusLine, this appends a stop without a duplicate check and uploads the whole model.
     */
    public void addBusStop(String id, String code, String title, double lat, double lng, SimpleCallback callback) {
        if (!EgoHelper.checkLogin(egoBaseActivity))
            return;
        backup();
        PropertyListModel.PropertyBusStopItem item = new PropertyListModel.PropertyBusStopItem();
        item.id = id;
        item.lat = lat;
        item.code = code;
        item.lng = lng;
        item.title = title;
        propertyListModel.stopList.add(item);
        saveList(callback, true);
    }


    public void removeBusStop(String id, SimpleCallback callback) {
        for (int i = 0; i < propertyListModel.stopList.size(); i++) {
            if (propertyListModel.stopList.get(i).id.equals(id)) {
                backup();
                propertyListModel.stopList.remove(i);
                saveList(callback, true);
                return;
            }
        }
        callback.onDone(false);
    }

    public boolean isBusStopExists(String id) {
        for (int i = 0; i < propertyListModel.stopList.size(); i++) {
            if (propertyListModel.stopList.get(i).id.equals(id))
                return true;
        }
        return false;
    }


    public void addAddress(String id, String title, double lat, double lng, SimpleCallback callback) {
        if (!EgoHelper.checkLogin(egoBaseActivity))
            return;
        backup();
        PropertyListModel.PropertyAddressItem item = new PropertyListModel.PropertyAddressItem();
        item.id = id;
        item.lat = lat;
        item.lng = lng;
        item.title = title;
        propertyListModel.addressList.add(item);
        saveList(callback, true);
    }


    /**
     * With isShowProgress true the removal is backed up and uploaded. With false it only edits the
     * in-memory list and reports true, and the caller takes the backup and saves, as setHome and
     * setWork do. A missing id reports false in both modes.
     */
    public void removeAddress(String id, SimpleCallback callback, boolean isShowProgress) {
        for (int i = 0; i < propertyListModel.addressList.size(); i++) {
            if (propertyListModel.addressList.get(i).id.equals(id)) {
                if (isShowProgress)
                    backup();
                propertyListModel.addressList.remove(i);
                if (isShowProgress)
                    saveList(callback, true);
                else
                    callback.onDone(true);

                return;
            }
        }
        callback.onDone(false);
    }

    /**
     * Clears the home or the work slot, as chosen by isHome, then saves; the id argument has no
     * effect on which entry is cleared.
     */
    public void removeHomeOrWork(String id, SimpleCallback callback, boolean isHome) {
        backup();
        if (isHome)
            propertyListModel.home = null;
        else
            propertyListModel.work = null;
        saveList(callback, true);
    }

    public boolean isAddressExists(String id) {
        for (int i = 0; i < propertyListModel.addressList.size(); i++) {
            if (propertyListModel.addressList.get(i).id.equals(id))
                return true;
        }
        return false;
    }

    /**
     * Reports false without making a request when favorites are already loaded, so false here
     * means no download happened, not necessarily an error.
     */
    public void downloadFavoritesIfNot(SimpleCallback callback) {
        if (isLoaded()) {
            callback.onDone(false);
            return;
        }
        refreshList(callback);
    }


    //get favorites from api
    public void refreshList(final SimpleCallback callback) {
        // A signed-out user gets false at once, and the in-memory model stays as it is.
        if (!egoBaseActivity.getnKolayBusinessLogic().getAuthBusinessLogic().isLoggedIn()) {
            callback.onDone(false);
            return;
        }

        try {
            PropertyListRequest request = new PropertyListRequest();
            request.setKeyword(FAVORITE_KEY);
            CommonHelper.log("NKOLAY getUserKeyValueAsync");
            egoBaseActivity.getnKolayBusinessLogic().getApi().getUserKeyValueAsync(request,
                    new EgoBusinessApiCallback<String>(egoBaseActivity) {
                        @Override
                        public void onResponse(String body) {
                            CommonHelper.log("NKOLAY getUserKeyValueAsync response", body);
                            try {
                                // A body that fails to parse, or parses to null, leaves the
                                // current model in place; the exception is ignored.
                                PropertyListModel model = new Gson().fromJson(body, PropertyListModel.class);
                                if (model != null)
                                    propertyListModel = model;
                            } catch (Exception e) {

                            }
                            // Set even when parsing failed, so a malformed body still counts as
                            // loaded, and downloadFavoritesIfNot will not fetch again until
                            // logout.
                            isLoaded = true;
                            callback.onDone(true);
                        }

                        @Override
                        public void onErrorResponse(BusinessError error) {
                            // A retryable error repeats the whole request with the same callback;
                            // this method sets no limit on the number of retries.
                            if (error.needReTry())
                                refreshList(callback);
                            else
                                callback.onDone(false);
                        }
                    });
        } catch (ApiException e) {
            CommonHelper.error(e);
        }
    }

    /**
     * isBackupRestore decides whether a final failure rolls the model back to backupData. A retry
     * calls saveList again, which serializes the model afresh, so edits made in the meantime go
     * out with it.
     */
    private void saveList(final SimpleCallback callback, final boolean isBackupRestore) {
        CommonHelper.log("NKOLAY Favorite List Saved", propertyListModel);
        egoBaseActivity.showProgressDialog();
        PropertySaveRequest request = new PropertySaveRequest();
        request.setKeyword(FAVORITE_KEY);
        // The server keeps one JSON string for the entire model, so every save replaces the
        // previous remote copy.
        request.setKeysandvalues(new Gson().toJson(propertyListModel));
        try {
            egoBaseActivity.getnKolayBusinessLogic().getApi().saveUserKeyValueAsync(request,
                    new EgoBusinessApiCallback<String>(egoBaseActivity) {
                        @Override
                        public void onResponse(String string) {
                            callback.onDone(true);
                        }

                        @Override
                        public void onErrorResponse(BusinessError error) {
                            if (error.needReTry())
                                saveList(callback, isBackupRestore);
                            else {
                                if (isBackupRestore)
                                    restore();
                                callback.onDone(false);
                            }

                        }

                        @Override
                        public void onDone() {
                            // Hides the dialog shown at the start of this call; each retry shows
                            // the dialog again through its own saveList call.
                            egoBaseActivity.hideProgressDialog();
                        }
                    });
        } catch (ApiException e) {
            CommonHelper.error(e);
            if (isBackupRestore)
                restore();
        }
    }

    /**
     * Resets to an empty model and clears the loaded flag and the snapshot, so the next
     * downloadFavoritesIfNot fetches again.
     */
    public void logout() {
        propertyListModel = new PropertyListModel();
        isLoaded = false;
        backupData = null;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    /**
     * The JSON round trip acts as a deep copy, so later in-place edits to the lists do not alter
     * the snapshot.
     */
    private void backup() {
        backupData = new Gson().toJson(propertyListModel);
    }

    /**
     * When backupData is null, Gson returns null and the current model is kept unchanged.
     */
    private void restore() {
        PropertyListModel restoreModel = new Gson().fromJson(backupData,
                PropertyListModel.class);
        if (restoreModel != null)
            propertyListModel = restoreModel;
    }
}
