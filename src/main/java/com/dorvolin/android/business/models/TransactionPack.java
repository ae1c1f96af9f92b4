/*
 * Keeps two String-keyed maps of transaction lists, one for bank card transactions and one for
 * transportation card transactions; both start as empty maps.
 */
package com.dorvolin.android.business.models;

import io.swagger.client.model.BankCardTransactionInfo;
import io.swagger.client.model.TransportationcardTransactionInfo;

import java.util.HashMap;
import java.util.List;

public class TransactionPack {
    private HashMap<String,List<BankCardTransactionInfo>> bankTrans=new HashMap<>();
    private HashMap<String,List<TransportationcardTransactionInfo>>ankTrans=new HashMap<>();

    /**
     * The getters hand out the live maps, so entries one caller puts are seen by later callers;
     * the setters replace the whole map reference.
     */
    public HashMap<String, List<BankCardTransactionInfo>> getBankTrans() {
        return bankTrans;
    }

    public void setBankTrans(HashMap<String, List<BankCardTransactionInfo>> bankTrans) {
        this.bankTrans = bankTrans;
    }

    public HashMap<String, List<TransportationcardTransactionInfo>> getAnkTrans() {
        return ankTrans;
    }

    public void setAnkTrans(HashMap<String, List<TransportationcardTransactionInfo>> ankTrans) {
        this.ankTrans = ankTrans;
    }
}
