/*
 * Keeps the user's feedback entries in a FeedbackListModel and syncs them with a server key/value
 * entry under its own keyword. refreshList replaces the local model with the parsed server JSON.
 * addFeedback and removeFeedback snapshot the model with backup(), change it in memory and upload
 * the whole list through saveList, which restores the snapshot when the upload fails for good. No
 * loaded flag is kept, so every refreshList call goes to the server.
 */
package com.dorvolin.android.helpers;

import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.domain.models.FeedbackListModel;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.base.EgoBaseActivity;
import com.google.gson.Gson;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.models.SimpleCallback;

import io.swagger.client.ApiException;
import io.swagger.client.model.PropertyListRequest;
import io.swagger.client.model.PropertySaveRequest;

public class FeedbackHelper {
    /**
     * Keyword for the feedback entry in the server key/value store; it is kept apart from the
     * favorites entry.
     */
    private final String FEEDBACK_KEY = "SuggestAndCompainKey";

    private EgoBaseActivity egoBaseActivity;
    /**
     * logout sets this to null and getFeedbackListModel recreates it lazily; refreshList and
     * restore replace it with new instances.
     */
    private FeedbackListModel feedbackListModel;
    private String backupData;

    /**
     * Starts with an empty list, so items can be added before any refresh.
     */
    public FeedbackHelper(EgoBaseActivity egoBaseActivity) {
        this.egoBaseActivity = egoBaseActivity;
        feedbackListModel = new FeedbackListModel();
    }

    public void setActivity(EgoBaseActivity egoBaseActivity) {
        this.egoBaseActivity = egoBaseActivity;
    }

    public FeedbackListModel getFeedbackListModel() {
        if (feedbackListModel == null)
            feedbackListModel = new FeedbackListModel();
        return feedbackListModel;
    }

    public void addFeedback(String id, String subject, String body, String lineCode, String lineTitle, String stopCode, String stopTitle, String createdAt, SimpleCallback callback) {
        if (!EgoHelper.checkLogin(egoBaseActivity))
            return;
        backup();
        FeedbackListModel.FeedbackItem item = new FeedbackListModel.FeedbackItem();
        item.id = id;
        item.subject = subject;
        item.body = body;
        item.lineCode = lineCode;
        item.lineTitle = lineTitle;
        item.stopCode = stopCode;
        item.stopTitle = stopTitle;
        item.createdAt = createdAt;
        // Goes through getFeedbackListModel so that a model nulled by logout is rebuilt before the
        // add.
        getFeedbackListModel().items.add(item);
        saveList(callback, true);
    }

    public void removeFeedback(String id, SimpleCallback callback) {
        // The loop condition calls getFeedbackListModel, which recreates a null model before the
        // body reads feedbackListModel directly.
        for (int i = 0; i < getFeedbackListModel().items.size(); i++) {
            if (feedbackListModel.items.get(i).id.equals(id)) {
                backup();
                feedbackListModel.items.remove(i);
                saveList(callback, true);
                return;
            }
        }
        callback.onDone(false);
    }

    //get feedback list from api
    public void refreshList(final SimpleCallback callback) {
        if (!egoBaseActivity.getnKolayBusinessLogic().getAuthBusinessLogic().isLoggedIn()) {
            callback.onDone(false);
            return;
        }

        try {
            PropertyListRequest request = new PropertyListRequest();
            request.setKeyword(FEEDBACK_KEY);
            CommonHelper.log("NKOLAY getUserKeyValueAsync");
            egoBaseActivity.getnKolayBusinessLogic().getApi().getUserKeyValueAsync(request,
                    new EgoBusinessApiCallback<String>(egoBaseActivity) {
                        @Override
                        public void onResponse(String body) {
                            CommonHelper.log("NKOLAY getUserKeyValueAsync response", body);
                            try {
                                // A parse failure is ignored, and the existing model is kept.
                                FeedbackListModel model = new Gson().fromJson(body, FeedbackListModel.class);
                                if (model != null)
                                    feedbackListModel = model;
                            } catch (Exception e) {

                            }
                            // Reports true whenever the server answered, even if the body could
                            // not be parsed.
                            callback.onDone(true);
                        }

                        @Override
                        public void onErrorResponse(BusinessError error) {
                            // A retryable error sends the same request again with the same
                            // callback, with no limit on the number of retries.
                            if (error.needReTry())
                                refreshList(callback);
                            else
                                callback.onDone(false);
                        }
                    });
        } catch (ApiException e) {
            CommonHelper.error(e);
            // An exception while building or sending the request is reported to the caller as
            // false.
            callback.onDone(false);
        }
    }

    /**
     * Uploads the whole list as one JSON string under FEEDBACK_KEY. A retry serializes the current
     * model again, and a final failure with isBackupRestore set restores the last snapshot.
     */
    private void saveList(final SimpleCallback callback, final boolean isBackupRestore) {
        CommonHelper.log("NKOLAY feedback List Saved", feedbackListModel);
        egoBaseActivity.showProgressDialog();
        PropertySaveRequest request = new PropertySaveRequest();
        request.setKeyword(FEEDBACK_KEY);
        request.setKeysandvalues(new Gson().toJson(feedbackListModel));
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
                            egoBaseActivity.hideProgressDialog();
                        }
                    });
        } catch (ApiException e) {
            CommonHelper.error(e);
            // An ApiException thrown while sending logs, hides the progress dialog, rolls back
            // and reports failure to the callback.
            egoBaseActivity.hideProgressDialog();
            if (isBackupRestore)
                restore();
            callback.onDone(false);
        }
    }

    /**
     * Drops the model entirely instead of emptying it; getFeedbackListModel builds an empty one on
     * the next access.
     */
    public void logout() {
        feedbackListModel = null;
        backupData = null;
    }

    private void backup() {
        backupData = new Gson().toJson(feedbackListModel);
    }

    /**
     * When backupData is null, Gson returns null and the current model is kept.
     */
    private void restore() {
        FeedbackListModel restoreModel = new Gson().fromJson(backupData,
                FeedbackListModel.class);
        if (restoreModel != null)
            feedbackListModel = restoreModel;
    }
}
