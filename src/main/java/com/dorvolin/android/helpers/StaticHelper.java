/*
 * Keeps process-wide session data in static fields: the chosen address and point of interest, the
 * user's transport, bank and store cards, the current transaction's type and card number, and
 * several screen and connectivity flags. Pages read and write these through plain getters and
 * setters, and logout resets the address and card data.
 */
package com.dorvolin.android.helpers;

import com.dorvolin.android.domain.enums.TransactionType;

import io.swagger.client.model.BankCardInfo;
import io.swagger.client.model.PoiLocation;
import io.swagger.client.model.StoreCardGetInfo;
import io.swagger.client.model.TransportationCardInfo;

import java.util.ArrayList;
import java.util.List;

import pelvoRa.pallium.PalliumClient.model.TimeTable.Adress;

public class StaticHelper {

    private static Adress adress;

    private static PoiLocation poiLocation;

    /**
     * Starts as an empty list. Logout replaces it with a new empty list rather than clearing it,
     * so a list reference fetched before logout still holds the old cards.
     */
    private static List<TransportationCardInfo> transportationCards = new ArrayList<>();

    private static List<BankCardInfo> bankCardInfos = new ArrayList<>();

    private static List<StoreCardGetInfo> storeCardGetInfo = new ArrayList<>();

    /**
     * Starts as an empty BankCardInfo instead of null, and logout restores a fresh empty one.
     */
    private static BankCardInfo bankCardInfo = new BankCardInfo();

    private static TransactionType transactionType;

    private static String TransactionCardNo;

    /**
     * These public flags are changed directly, without setters. isConnected and isHalfLogin start
     * true, and isLoginOpen starts false as the Java default.
     */
    public static boolean isOtpOpen = false;

    public static boolean isLoginOpen;

    public static boolean isConnected=true;

    public static boolean isHalfLogin = true;

    /**
     * Null means no DeveloperEnum entry is selected.
     */
    public static DeveloperEnum TestDeveloper = null;

    public enum DeveloperEnum {
        Global,
        Kaya,
        Enes,
        Emin,
        Kaya2,
        Feyza,
        Birkan,
        Zehra,
    }

    /**
     * Clears only the address and the card data. The point of interest, transaction type,
     * transaction card number and the public flags all keep their values.
     */
    public static void logout() {
        setAdress(null);
        setTransportationCards(new ArrayList<>());
        setStoreCardGetInfo(new ArrayList<>());
        setBankCardInfo(new BankCardInfo());
        setBankCardInfos(new ArrayList<>());
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change the shared state.
     */
    public static List<BankCardInfo> getBankCardInfos() {
        return bankCardInfos;
    }

    public static void setBankCardInfos(List<BankCardInfo> bankCardInfos) {
        StaticHelper.bankCardInfos = bankCardInfos;
    }

    public static void setAdress(Adress adress) {
        StaticHelper.adress = adress;
    }

    public static Adress getAdress() {
        return adress;
    }

    public static PoiLocation getPoiLocation() {
        return poiLocation;
    }

    public static void setPoiLocation(PoiLocation poiLocation) {
        StaticHelper.poiLocation = poiLocation;
    }

    public static List<TransportationCardInfo> getTransportationCards() {
        return transportationCards;
    }

    public static void setTransportationCards(List<TransportationCardInfo> transportationCards) {
        StaticHelper.transportationCards = transportationCards;
    }

    public static BankCardInfo getBankCardInfo() {
        return bankCardInfo;
    }

    public static void setBankCardInfo(BankCardInfo bankCardInfo) {
        StaticHelper.bankCardInfo = bankCardInfo;
    }

    public static List<StoreCardGetInfo> getStoreCardInfo() {
        return storeCardGetInfo;
    }

    public static void setStoreCardGetInfo(List<StoreCardGetInfo> storeCardGetInfo) {
        StaticHelper.storeCardGetInfo = storeCardGetInfo;
    }

    public static TransactionType getTransactionType() {
        return transactionType;
    }

    public static void setTransactionType(TransactionType transactionType) {
        StaticHelper.transactionType = transactionType;
    }

    public static String getTransactionCardNo() {
        return TransactionCardNo;
    }

    public static void setTransactionCardNo(String transactionCardNo) {
        TransactionCardNo = transactionCardNo;
    }
}
