/*
 * Maps each backend operation to one asynchronous HTTP call. A method checks its request body
 * where one is needed, then hands the HTTP method, path, body, expected response type and callback
 * to the shared ApiClient, and returns the Call it gets back. The class holds no state but that
 * ApiClient, which setApiClient must supply first, since every operation method dereferences it.
 * Replies are requested as a model class, a String, or a List through a Gson TypeToken. GET
 * operations and a few POSTs send no body. A missing body is rejected with an ApiException before
 * anything reaches the client.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Call;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.AlarmDeleteRequest;
import io.swagger.client.model.AlarmDetailRequest;
import io.swagger.client.model.AlarmDetailResponse;
import io.swagger.client.model.AlarmListResponse;
import io.swagger.client.model.AlarmSaveRequest;
import io.swagger.client.model.AlarmSaveResponse;
import io.swagger.client.model.AlarmUpdateRequest;
import io.swagger.client.model.AlarmUpdateResponse;
import io.swagger.client.model.AuthenticateLoginRequest;
import io.swagger.client.model.AuthenticateOtpConfirmRequest;
import io.swagger.client.model.AuthenticateOtpRequest;
import io.swagger.client.model.BankCardInfo;
import io.swagger.client.model.BankCardTransactionsRequest;
import io.swagger.client.model.BankCardTransactionsResponse;
import io.swagger.client.model.CampaignBannerRequest;
import io.swagger.client.model.CampaignUpdateMarketingPermissionRequest;
import io.swagger.client.model.CardBalanceRequest;
import io.swagger.client.model.CardBalanceResponse;
import io.swagger.client.model.ContractInfoList;
import io.swagger.client.model.FeedbackListRequest;
import io.swagger.client.model.FeedbackObject;
import io.swagger.client.model.FeedbackRequest;
import io.swagger.client.model.FeedbackSaveResponse;
import io.swagger.client.model.HceGetTicketInfoResponse;
import io.swagger.client.model.HelpCategoryInfo;
import io.swagger.client.model.HelpInfo;
import io.swagger.client.model.HelpRequest;
import io.swagger.client.model.HelpSearchRequest;
import io.swagger.client.model.HomePosformRequest;
import io.swagger.client.model.HomeRegisterRequest;
import io.swagger.client.model.HomeTokenRequest;
import io.swagger.client.model.LoginInfo;
import io.swagger.client.model.NewsDetailRequest;
import io.swagger.client.model.NewsDetailResponse;
import io.swagger.client.model.NewsResponse;
import io.swagger.client.model.NkolayAnkaraCardTopupRequest;
import io.swagger.client.model.NkolayAnkaraCardTopupResponse;
import io.swagger.client.model.NkolayAnkaraKartTransactionsRequest;
import io.swagger.client.model.NkolayAnkaraKartTransactionsResponse;
import io.swagger.client.model.OrderTypeInfo;
import io.swagger.client.model.OtpConfirmResponseInfo;
import io.swagger.client.model.OtpResponseInfo;
import io.swagger.client.model.OtpSignupInfo;
import io.swagger.client.model.PoiCategoryList;
import io.swagger.client.model.PoiLocationList;
import io.swagger.client.model.PoiLocationRequest;
import io.swagger.client.model.PropertyListRequest;
import io.swagger.client.model.PropertySaveRequest;
import io.swagger.client.model.RegisterKeyInfo;
import io.swagger.client.model.SettingsSetCultureRequest;
import io.swagger.client.model.StoreCardDeleteRequest;
import io.swagger.client.model.StoreCardDeleteResponse;
import io.swagger.client.model.StoreCardGetInfo;
import io.swagger.client.model.StoreCardGetRequest;
import io.swagger.client.model.StoreCardSaveRequest;
import io.swagger.client.model.StoreCardSaveResponse;
import io.swagger.client.model.SuccessResponse;
import io.swagger.client.model.TokenInfo;
import io.swagger.client.model.TransactionCardTopupResultInfo;
import io.swagger.client.model.TransportationCardInfo;
import io.swagger.client.model.TransportationCardOrderDeleteRequest;
import io.swagger.client.model.TransportationCardOrderSaveRequest;
import io.swagger.client.model.TransportationCardSaveRequest;
import io.swagger.client.model.TransportationCardsDeleteRequest;
import io.swagger.client.model.TransportationCardsTopupRequest;
import io.swagger.client.model.TransportationCardsUpdateRequest;
import io.swagger.client.model.TransportationCardsUpdateResponse;
import io.swagger.client.model.TransportationcardTransactionRequest;
import io.swagger.client.model.TransportationcardTransactionsResponse;
import io.swagger.client.model.UpdateDeviceTokenRequest;
import io.swagger.client.model.UpdateDeviceTokenResponse;
import io.swagger.client.model.UserSetPasswordRequest;
import io.swagger.client.model.UserSignUpRequest;

import java.util.List;

/**
 * The app's backend operations. Each one is sent asynchronously; its outcome reaches the callback
 * on the main thread.
 */
public class DefaultApi {
    /**
     * The client every operation delegates to. It stays null until setApiClient runs, so an
     * operation invoked before that throws NullPointerException on this field once any body check
     * has passed, not an ApiException.
     */
    private ApiClient apiClient;

    /**
     * The only way to supply the client. Each operation reads the field when it is called, so a
     * replacement takes effect for every later call.
     */
    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Each body-taking operation runs the null check first, so a missing request throws here and
     * executeAsync never sees it. The reply is requested as RegisterKeyInfo.
     */
    public Call registerClientAsync(HomeRegisterRequest body, ApiCallback<RegisterKeyInfo> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/home/register", body, RegisterKeyInfo.class, callback);
    }

    /**
     * Asks for a token with the same check-then-delegate steps. The returned OkHttp Call is the
     * handle the caller keeps to cancel the request.
     */
    public Call getTokenAsync(HomeTokenRequest body, ApiCallback<TokenInfo> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/home/token", body, TokenInfo.class, callback);
    }

    /**
     * Sends neither a body nor a response type. With null as the type, the callback is typed Void,
     * so the result value it receives can only be null.
     */
    public Call homeInvalidateauthenticationPostAsync(ApiCallback<Void> callback) throws ApiException {
        return apiClient.executeAsync("POST", "/home/invalidateauthentication", null, null, callback);
    }

    /**
     * Same shape as the invalidate call: there is no body and no decoded result, so no null check
     * is needed before delegating.
     */
    public Call authorizationChecksessionPostAsync(ApiCallback<Void> callback) throws ApiException {
        return apiClient.executeAsync("POST", "/authorization/checksession", null, null, callback);
    }

    /**
     * Device token update: the request object is checked, then posted, and the reply is decoded as
     * UpdateDeviceTokenResponse.
     */
    public Call homeUpdatedevicetokenPostAsync(UpdateDeviceTokenRequest body, ApiCallback<UpdateDeviceTokenResponse> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/home/updatedevicetoken", body, UpdateDeviceTokenResponse.class, callback);
    }

    /**
     * Culture change is answered with the shared SuccessResponse type, the same one that logout
     * and the marketing update use.
     */
    public Call settingsSetculturePostAsync(SettingsSetCultureRequest body, ApiCallback<SuccessResponse> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/settings/setculture", body, SuccessResponse.class, callback);
    }

    /**
     * Login and setPasswordAsync both ask for LoginInfo, so one handler type can serve both
     * replies.
     */
    public Call loginAsync(AuthenticateLoginRequest body, ApiCallback<LoginInfo> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/authenticate/login", body, LoginInfo.class, callback);
    }

    /**
     * Requests an OTP. The reply type differs from the confirm step below: OtpResponseInfo here
     * against OtpConfirmResponseInfo there.
     */
    public Call otpAsync(AuthenticateOtpRequest body, ApiCallback<OtpResponseInfo> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/authenticate/otp", body, OtpResponseInfo.class, callback);
    }

    public Call otpconfirmAsync(AuthenticateOtpConfirmRequest body, ApiCallback<OtpConfirmResponseInfo> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/authenticate/otpconfirm", body, OtpConfirmResponseInfo.class, callback);
    }

    /**
     * Sign-up is answered with OtpSignupInfo rather than LoginInfo.
     */
    public Call signupAsync(UserSignUpRequest body, ApiCallback<OtpSignupInfo> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/user/signup", body, OtpSignupInfo.class, callback);
    }

    public Call setPasswordAsync(UserSetPasswordRequest body, ApiCallback<LoginInfo> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/user/setpassword", body, LoginInfo.class, callback);
    }

    /**
     * Posts no body, yet unlike the Void operations it names SuccessResponse as the reply type.
     */
    public Call logoutAsync(ApiCallback<SuccessResponse> callback) throws ApiException {
        return apiClient.executeAsync("POST", "/authenticate/logout", null, SuccessResponse.class, callback);
    }

    /**
     * GET with no body. The contracts come back in one ContractInfoList wrapper, not a bare List,
     * so no TypeToken is needed.
     */
    public Call getListContractsAsync(ApiCallback<ContractInfoList> callback) throws ApiException {
        return apiClient.executeAsync("GET", "/user/contracts", null, ContractInfoList.class, callback);
    }

    public Call updateMarketingPermissionAsync(CampaignUpdateMarketingPermissionRequest body, ApiCallback<SuccessResponse> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/campaigns/updatemarketingpermission", body, SuccessResponse.class, callback);
    }

    /**
     * The property list and save replies are requested as String.class, so the caller gets the
     * body as a String rather than a model object.
     */
    public Call getUserKeyValueAsync(PropertyListRequest body, ApiCallback<String> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/property/list", body, String.class, callback);
    }

    public Call saveUserKeyValueAsync(PropertySaveRequest body, ApiCallback<String> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/property/save", body, String.class, callback);
    }

    /**
     * The alarm list is a GET. The detail, save, update and delete operations that follow are all
     * POSTs that carry a request in the body.
     */
    public Call getUserAlarmsAsync(ApiCallback<AlarmListResponse> callback) throws ApiException {
        return apiClient.executeAsync("GET", "/alarm/list", null, AlarmListResponse.class, callback);
    }

    /**
     * Reads one alarm by posting an AlarmDetailRequest, so even this read goes through the body
     * check.
     */
    public Call getUserAlarmAsync(AlarmDetailRequest body, ApiCallback<AlarmDetailResponse> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/alarm/detail", body, AlarmDetailResponse.class, callback);
    }

    /**
     * Save and update use different request types and different reply types, so they cannot share
     * a callback.
     */
    public Call saveUserAlarmAsync(AlarmSaveRequest body, ApiCallback<AlarmSaveResponse> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/alarm/save", body, AlarmSaveResponse.class, callback);
    }

    public Call updateUserAlarmAsync(AlarmUpdateRequest body, ApiCallback<AlarmUpdateResponse> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/alarm/update", body, AlarmUpdateResponse.class, callback);
    }

    /**
     * Delete answers with a String, not a model type, unlike save and update.
     */
    public Call deleteUserAlarmAsync(AlarmDeleteRequest body, ApiCallback<String> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/alarm/delete", body, String.class, callback);
    }

    /**
     * A class literal cannot name List<BankCardInfo> because generics are erased. An anonymous
     * TypeToken subclass captures the full type instead, and getType() passes it on as a
     * java.lang.reflect.Type. The same pattern serves every list reply below.
     */
    public Call getBankCardAsync(ApiCallback<List<BankCardInfo>> callback) throws ApiException {
        return apiClient.executeAsync("GET", "/bankcard/list", null, new TypeToken<List<BankCardInfo>>() {}.getType(), callback);
    }

    /**
     * Fetches one page of wallet card transactions. The response's EndDate and IsLastPage drive
     * the next request.
     */
    public Call getBankCardTransactionsAsync(BankCardTransactionsRequest body, ApiCallback<BankCardTransactionsResponse> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/bankcard/transactions", body, BankCardTransactionsResponse.class, callback);
    }

    /**
     * Posts to /home/posform and takes the reply as a String.
     */
    public Call topUpBankCardAsync(HomePosformRequest body, ApiCallback<String> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/home/posform", body, String.class, callback);
    }

    /**
     * The two nkolaycard operations share the body check and differ only in path, request type and
     * reply type.
     */
    public Call nkolaycardTopupPostAsync(NkolayAnkaraCardTopupRequest body, ApiCallback<NkolayAnkaraCardTopupResponse> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/nkolaycard/topup", body, NkolayAnkaraCardTopupResponse.class, callback);
    }

    public Call getNkolayCardTransactionsAsync(NkolayAnkaraKartTransactionsRequest body, ApiCallback<NkolayAnkaraKartTransactionsResponse> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/nkolaycard/transactions", body, NkolayAnkaraKartTransactionsResponse.class, callback);
    }

    /**
     * The card list, and the save and delete replies below, are all decoded as
     * List<TransportationCardInfo> through a fresh TypeToken on each call.
     */
    public Call getTransportationCardsAsync(ApiCallback<List<TransportationCardInfo>> callback) throws ApiException {
        return apiClient.executeAsync("GET", "/transportationcards/list", null, new TypeToken<List<TransportationCardInfo>>() {}.getType(), callback);
    }

    /**
     * Takes a CardBalanceRequest, which has chained setters, and expects a CardBalanceResponse.
     */
    public Call cardBalancePostAsync(CardBalanceRequest body, ApiCallback<CardBalanceResponse> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/card/balance", body, CardBalanceResponse.class, callback);
    }

    /**
     * Saving a card is answered with a whole List<TransportationCardInfo>, not one card. Delete
     * below does the same.
     */
    public Call saveTransportationCardAsync(TransportationCardSaveRequest body, ApiCallback<List<TransportationCardInfo>> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/transportationcards/save", body, new TypeToken<List<TransportationCardInfo>>() {}.getType(), callback);
    }

    public Call deleteTransportationCardAsync(TransportationCardsDeleteRequest body, ApiCallback<List<TransportationCardInfo>> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/transportationcards/delete", body, new TypeToken<List<TransportationCardInfo>>() {}.getType(), callback);
    }

    /**
     * Update answers with its own TransportationCardsUpdateResponse, unlike save and delete.
     */
    public Call getTransportationCardsUpdateAsync(TransportationCardsUpdateRequest body, ApiCallback<TransportationCardsUpdateResponse> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/transportationcards/update", body, TransportationCardsUpdateResponse.class, callback);
    }

    /**
     * Top-up posts the request and expects TransactionCardTopupResultInfo.
     */
    public Call topUpTransportationCardAsync(TransportationCardsTopupRequest body, ApiCallback<TransactionCardTopupResultInfo> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/transportationcards/topup", body, TransactionCardTopupResultInfo.class, callback);
    }

    public Call getTransportationcardTransactionsAsync(TransportationcardTransactionRequest body, ApiCallback<TransportationcardTransactionsResponse> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/transportationcards/transactions", body, TransportationcardTransactionsResponse.class, callback);
    }

    /**
     * Order types come back as List<OrderTypeInfo>. Order save and delete below answer with the
     * transportation card list, not an order list.
     */
    public Call getOrderTypesAsync(ApiCallback<List<OrderTypeInfo>> callback) throws ApiException {
        return apiClient.executeAsync("GET", "/transportationcardorder/types", null, new TypeToken<List<OrderTypeInfo>>() {}.getType(), callback);
    }

    public Call saveTransportationCardOrderAsync(TransportationCardOrderSaveRequest body, ApiCallback<List<TransportationCardInfo>> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/transportationcardorder/save", body, new TypeToken<List<TransportationCardInfo>>() {}.getType(), callback);
    }

    public Call deleteTransportationCardOrderAsync(TransportationCardOrderDeleteRequest body, ApiCallback<List<TransportationCardInfo>> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/transportationcardorder/delete", body, new TypeToken<List<TransportationCardInfo>>() {}.getType(), callback);
    }

    /**
     * Store card listing is a POST, so unlike the GET lists it needs a StoreCardGetRequest and
     * passes through the null check. The reply is a List via TypeToken.
     */
    public Call getStoreCardAsync(StoreCardGetRequest body, ApiCallback<List<StoreCardGetInfo>> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/storecard/list", body, new TypeToken<List<StoreCardGetInfo>>() {}.getType(), callback);
    }

    /**
     * Store card save and delete each have their own response type.
     */
    public Call storeCardSaveAsync(StoreCardSaveRequest body, ApiCallback<StoreCardSaveResponse> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/storecard/save", body, StoreCardSaveResponse.class, callback);
    }

    public Call deleteStoreCardAsync(StoreCardDeleteRequest body, ApiCallback<StoreCardDeleteResponse> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/storecard/delete", body, StoreCardDeleteResponse.class, callback);
    }

    /**
     * Ticket info is fetched with a GET and no parameters.
     */
    public Call getticketinfoAsync(ApiCallback<HceGetTicketInfoResponse> callback) throws ApiException {
        return apiClient.executeAsync("GET", "/ticket/getticketinfo", null, HceGetTicketInfoResponse.class, callback);
    }

    public Call getNewsAsync(ApiCallback<NewsResponse> callback) throws ApiException {
        return apiClient.executeAsync("GET", "/news/list", null, NewsResponse.class, callback);
    }

    /**
     * The news list is a GET, but the detail is a POST carrying a NewsDetailRequest.
     */
    public Call getNewsDetailAsync(NewsDetailRequest body, ApiCallback<NewsDetailResponse> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/news/detail", body, NewsDetailResponse.class, callback);
    }

    /**
     * Help categories come by GET. The list and search operations below post a request, and both
     * decode into List<HelpInfo>.
     */
    public Call getHelpCategoriesAsync(ApiCallback<List<HelpCategoryInfo>> callback) throws ApiException {
        return apiClient.executeAsync("GET", "/help/categories", null, new TypeToken<List<HelpCategoryInfo>>() {}.getType(), callback);
    }

    public Call getHelpsAsync(HelpRequest body, ApiCallback<List<HelpInfo>> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/help/list", body, new TypeToken<List<HelpInfo>>() {}.getType(), callback);
    }

    public Call searchHelpsAsync(HelpSearchRequest body, ApiCallback<List<HelpInfo>> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/help/search", body, new TypeToken<List<HelpInfo>>() {}.getType(), callback);
    }

    /**
     * Saving feedback returns a FeedbackSaveResponse.
     */
    public Call saveFeedbackAsync(FeedbackRequest body, ApiCallback<FeedbackSaveResponse> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/feedback/save", body, FeedbackSaveResponse.class, callback);
    }

    /**
     * Posts to /feedback/detail and decodes one FeedbackObject, not a list.
     */
    public Call getFeedbackListAsync(FeedbackListRequest body, ApiCallback<FeedbackObject> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/feedback/detail", body, FeedbackObject.class, callback);
    }

    public Call poiCategoriesAsync(ApiCallback<PoiCategoryList> callback) throws ApiException {
        return apiClient.executeAsync("GET", "/poi/categories", null, PoiCategoryList.class, callback);
    }

    /**
     * Point locations need a PoiLocationRequest, while the categories call above needs none.
     */
    public Call poiLocationsAsync(PoiLocationRequest body, ApiCallback<PoiLocationList> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/poi/locations", body, PoiLocationList.class, callback);
    }

    /**
     * Banner request for a screen. The reply is taken as a String.
     */
    public Call campaignsBannerAsync(CampaignBannerRequest body, ApiCallback<String> callback) throws ApiException {
        requireBody(body);
        return apiClient.executeAsync("POST", "/campaigns/banner", body, String.class, callback);
    }
    /**
     * Shared guard for every body-taking operation. It tests only for null, so a request whose
     * fields are all unset passes and is handed on.
     */
    private static void requireBody(Object body) throws ApiException {
        if (body == null) {
            // Thrown synchronously before executeAsync, so no Call exists and the callback is
            // never invoked for this failure. The message names the parameter 'body' for every
            // operation alike.
            throw new ApiException("Missing the required parameter 'body'");
        }
    }
}
