/*
 * Loads the user's bank card and transport cards and caches each server reply as JSON in app
 * preferences under fixed keys: "nkolayCard", "ankaraCard", "balancePack", "transPack",
 * "ticketAmount" and "endDate". Each loader first reads its cached value and calls the API only
 * when that value comes out null. A successful reply is written back, so later calls are served
 * from the cache. Card loaders then start getTrans or updateBalance for each card. These update
 * their own preference entries asynchronously and never notify the original CardCallBack, and the
 * error paths hand that callback a null value.
 */
package com.dorvolin.android.helpers;

import com.dorvolin.android.business.models.CardCallBack;
import com.dorvolin.android.business.models.CardPack;
import com.dorvolin.android.business.models.TransactionPack;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.base.EgoBaseActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lorbevel.business.helpers.CommonHelper;

import io.swagger.client.ApiException;
import io.swagger.client.model.BankCardInfo;
import io.swagger.client.model.BankCardTransactionsRequest;
import io.swagger.client.model.BankCardTransactionsResponse;
import io.swagger.client.model.CardBalanceRequest;
import io.swagger.client.model.CardBalanceResponse;
import io.swagger.client.model.HceGetTicketInfoResponse;
import io.swagger.client.model.TransportationCardInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardHelper {

    /**
     * Returns the cached bank card when the "nkolayCard" preference parses into a BankCardInfo.
     * Otherwise it fetches the card list, checks and caches only the first entry, and starts a
     * transaction fetch for it.
     */
    public static void getCards(final CardCallBack callback, EgoBaseActivity activity) {
        Gson gson = new Gson();
        String json = activity.getnKolayBusinessLogic().getBaseApplication().readPref("nkolayCard");
        BankCardInfo bankCardInfos = new BankCardInfo();
        try {
            // Gson gives null for a null string, and malformed JSON is caught and also mapped to
            // null, so both fall through to the API call.
            bankCardInfos = gson.fromJson(json, bankCardInfos.getClass());
        } catch (JsonSyntaxException e) {
            bankCardInfos = null;
        }
        if (bankCardInfos != null) {
            callback.onDone(bankCardInfos);
        } else {
            try {
                StaticHelper.setBankCardInfo(null);
                activity.getnKolayBusinessLogic().getApi().getBankCardAsync(new EgoBusinessApiCallback<List<BankCardInfo>>(activity) {
                    @Override
                    public void onResponse(List<BankCardInfo> response) {
                        super.onResponse(response);
                        // An empty list goes straight to the caller without being cached, so the
                        // next call asks the API again.
                        if (response.isEmpty()) {
                            callback.onDone(response, 0);
                            return;
                        }
                        // Only the first card is checked. If it has a non-empty number and neither
                        // its status code nor its sub-status code equals "N", the caller gets
                        // cardDeleted and nothing is cached. For example, "A" and "A" ends here,
                        // while statCode "N" continues.
                        if (response.get(0).getCardNo() != null && !response.get(0).getCardNo().isEmpty()) {
                            if (!"N".equals(response.get(0).getStatCode()) && !"N".equals(response.get(0).getSubStatCode())) {
                                callback.cardDeleted();
                                return;
                            }
                        }
                        // The transaction fetch runs on its own and does not delay or affect the
                        // callback below.
                        getTrans(response.get(0).getCardNo(), activity);
                        Gson gson = new Gson();
                        String json = gson.toJson(response.get(0));
                        // Stores a single object, not a list, which is the shape the cache read at
                        // the top of getCards expects.
                        activity.getnKolayBusinessLogic().getBaseApplication().writePref("nkolayCard", json);
                        callback.onDone(response, 0);
                    }

                    @Override
                    public void onErrorResponse(BusinessError businessError) {
                        // The cast picks the CardPack overload of onDone; business errors and
                        // transport failures both report null.
                        callback.onDone((CardPack) null);
                    }

                    @Override
                    public void onFailure(ApiException exception, int responseCode, Map<String, List<String>> headers, String responseString) {
                        super.onFailure(exception, responseCode, headers, responseString);
                        callback.onDone((CardPack) null);
                    }
                });
            } catch (ApiException e) {
                e.printStackTrace();
                callback.onDone((CardPack) null);
            }

        }
    }

    /**
     * Works like getCards but on the whole list. The cache under the same "nkolayCard" key is read
     * as a JSON array, every card gets a transaction fetch, and the entire response is stored.
     * JSON parse errors are not caught here.
     */
    public static void getCards2(final CardCallBack callback, EgoBaseActivity activity) {
        Gson gson = new Gson();
        String json = activity.getnKolayBusinessLogic().getBaseApplication().readPref("nkolayCard");
        List<BankCardInfo> bankCardInfos = gson.fromJson(json, new TypeToken<List<BankCardInfo>>() {
        }.getType());
        if (bankCardInfos != null) {
            callback.onDone(bankCardInfos, 0);
        } else {
            try {
                StaticHelper.setBankCardInfos(null);
                activity.getnKolayBusinessLogic().getApi().getBankCardAsync(new EgoBusinessApiCallback<List<BankCardInfo>>(activity) {
                    @Override
                    public void onResponse(List<BankCardInfo> response) {
                        super.onResponse(response);
                        // The same deletion rule as in getCards, and again it looks only at the
                        // first card.
                        if (response.get(0).getCardNo() != null && !response.get(0).getCardNo().isEmpty()) {
                            if (!"N".equals(response.get(0).getStatCode()) && !"N".equals(response.get(0).getSubStatCode())) {
                                callback.cardDeleted();
                                return;
                            }
                        }
                        // Each getTrans call re-reads and rewrites "transPack" when its own reply
                        // arrives, so replies merge in whatever order they come back.
                        for (BankCardInfo bankCardInfo : response) {
                            getTrans(bankCardInfo.getCardNo(), activity);
                        }
                        Gson gson = new Gson();
                        String json = gson.toJson(response);
                        activity.getnKolayBusinessLogic().getBaseApplication().writePref("nkolayCard", json);
                        callback.onDone(response, 0);
                    }

                    @Override
                    public void onErrorResponse(BusinessError businessError) {
                        callback.onDone((CardPack) null);
                    }

                    @Override
                    public void onFailure(ApiException exception, int responseCode, Map<String, List<String>> headers, String responseString) {
                        super.onFailure(exception, responseCode, headers, responseString);
                        callback.onDone((CardPack) null);
                    }
                });
            } catch (ApiException e) {
                e.printStackTrace();
                callback.onDone((CardPack) null);
            }

        }
    }

    /**
     * Loads transport cards from the "ankaraCard" cache or the API. On success it requests the
     * balance of each card with type "AnkaraKart" and caches the list. onFailure is not
     * overridden, so transport failures are left to EgoBusinessApiCallback's own handling.
     */
    public static void getAnkaraCard(final CardCallBack callback, EgoBaseActivity activity) {
        Gson gson = new Gson();
        String json = activity.getnKolayBusinessLogic().getBaseApplication().readPref("ankaraCard");
        List<TransportationCardInfo> cardInfos = new ArrayList<>();
        cardInfos = gson.fromJson(json, new TypeToken<ArrayList<TransportationCardInfo>>() {
        }.getType());
        if (cardInfos != null) {
            callback.onDone(cardInfos);
        } else {
            try {
                StaticHelper.setTransportationCards(null);
                activity.getnKolayBusinessLogic().getApi().getTransportationCardsAsync(new EgoBusinessApiCallback<List<TransportationCardInfo>>(activity) {
                    @Override
                    public void onResponse(List<TransportationCardInfo> response) {
                        super.onResponse(response);
                        Gson gson = new Gson();
                        String json = gson.toJson(response);
                        for (TransportationCardInfo cardInfo : response) {
                            // Balance requests are fired before the list is cached and finish
                            // later; their results land in "balancePack", not in this callback.
                            updateBalance(cardInfo.getCardNo(), "AnkaraKart", activity);
                        }
                        activity.getnKolayBusinessLogic().getBaseApplication().writePref("ankaraCard", json);
                        callback.onDone(response);
                    }

                    @Override
                    public void onErrorResponse(BusinessError businessError) {
                        super.onErrorResponse(businessError);
                        // The raw List cast picks the list overload of onDone, so the caller
                        // receives null.
                        callback.onDone((List) null);
                    }

                });
            } catch (ApiException e) {
                e.printStackTrace();
                callback.onDone((List) null);
            }
        }
    }

    /**
     * Requests one card's balance and merges it into "balancePack", a JSON map from card number to
     * display text. The map is re-read inside the reply handler, so each reply adds to whatever
     * earlier replies stored.
     */
    public static void updateBalance(final String cardNo, final String type, final EgoBaseActivity activity) {
        CardBalanceRequest cbrequest = new CardBalanceRequest();
        cbrequest.cardNo(cardNo);
        cbrequest.cardType(type);
        try {
            activity.getnKolayBusinessLogic().getApi().cardBalancePostAsync(cbrequest, new EgoBusinessApiCallback<CardBalanceResponse>(activity) {
                @Override
                public void onResponse(CardBalanceResponse response) {
                    super.onResponse(response);
                    if (response != null) {
                        Gson gson = new Gson();
                        String json = activity.getnKolayBusinessLogic().getBaseApplication().readPref("balancePack");
                        // Parsed as a raw HashMap. Values written below are Strings, so the
                        // entries read back as Strings.
                        HashMap<String, String> balancePack = gson.fromJson(json, HashMap.class);
                        if (balancePack == null) {
                            balancePack = new HashMap<>();
                        }
                        // The text is formatted with the default locale. For example, a balance of
                        // 12.5 becomes "12.50 TL", or "12,50 TL" under a locale that uses a comma
                        // decimal separator.
                        balancePack.put(cardNo, String.format("%.2f TL", response.getBalance()));


                        json = gson.toJson(balancePack);
                        activity.getnKolayBusinessLogic().getBaseApplication().writePref("balancePack", json);

                    }
                }

                @Override
                public void onErrorResponse(BusinessError businessError) {
                    super.onErrorResponse(businessError);
                    // Repeats the same request when the action is Token or Register. Any other
                    // error leaves the stored balance unchanged.
                    if (businessError.needReTry()) {
                        updateBalance(cardNo, type, activity);
                    }
                }
            });
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches up to 100 bank transactions and stores them in "transPack" under the key card number
     * plus type. Because type is always null here, card "1234" uses the key "1234null". If the
     * stored pack already has that key, no request is made.
     */
    private static void getTrans(final String no, final EgoBaseActivity activity) {
        final String type = null;
        Gson gson = new Gson();
        String json = activity.getnKolayBusinessLogic().getBaseApplication().readPref("transPack");
        try {
            final TransactionPack transactionPack = gson.fromJson(json, TransactionPack.class);
            // A null pack short-circuits before getBankTrans is called, so a missing cache always
            // triggers the fetch.
            if (transactionPack == null || transactionPack.getBankTrans().get(no + type) == null) {
                try {
                    BankCardTransactionsRequest brequest = new BankCardTransactionsRequest();
                    brequest.setTransactionType(type);
                    brequest.setNumberOfTransactionsPerPage("100");
                    CommonHelper.log("getBankCardTransactions", brequest);
                    activity.getnKolayBusinessLogic().getApi().getBankCardTransactionsAsync(brequest, new EgoBusinessApiCallback<BankCardTransactionsResponse>(activity) {
                        @Override
                        public void onResponse(BankCardTransactionsResponse response) {
                            CommonHelper.log("getBankCardTransactions response", response);
                            if (response == null) {
                                return;
                            }
                            // Builds on the pack as currently stored. If no pack exists, a new
                            // one is started.
                            TransactionPack transactionPack1 = new Gson().fromJson(activity.getnKolayBusinessLogic().getBaseApplication().readPref("transPack"), TransactionPack.class);
                            if (transactionPack1 == null)
                                transactionPack1 = new TransactionPack();

                            // Replaces only this card's entry; entries for other keys remain.
                            transactionPack1.getBankTrans().put(no + type, response.getTransactions());
                            Gson gson = new Gson();
                            String json = gson.toJson(transactionPack1);
                            activity.getnKolayBusinessLogic().getBaseApplication().writePref("transPack", json);
                            activity.getnKolayBusinessLogic().getBaseApplication().writePref("endDate", response.getEndDate());
                        }

                        @Override
                        public void onErrorResponse(BusinessError businessError) {
                            // Retries with the same card for Token and Register actions. Other
                            // errors leave the pack as it was.
                            if (businessError.needReTry()) {
                                getTrans(no, activity);
                            }
                        }

                    });
                } catch (ApiException e) {
                    CommonHelper.error(e);
                }
            }
        } catch (Exception ex) {
            CommonHelper.error(ex);
        }
    }

    /**
     * Fetches ticket info and stores four times its amount as display text in "ticketAmount". For
     * example, 2.5 becomes "10.00 TL". Error handling is left to EgoBusinessApiCallback.
     */
    public static void updateTicketPrice(final EgoBaseActivity activity) {
        try {
            activity.getnKolayBusinessLogic().getApi().getticketinfoAsync(new EgoBusinessApiCallback<HceGetTicketInfoResponse>(activity) {
                @Override
                public void onResponse(final HceGetTicketInfoResponse response) {
                    super.onResponse(response);
                    double amount = response.getAmount().doubleValue() * 4;
                    activity.getnKolayBusinessLogic().getBaseApplication().writePref("ticketAmount", String.format("%.2f TL", amount));
                }

                @Override
                public void onErrorResponse(BusinessError businessError) {
                    super.onErrorResponse(businessError);
                }

            });
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

}
