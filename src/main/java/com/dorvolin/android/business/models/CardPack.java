/*
 * Holds a bank card list and a transportation card list together with an isSetted flag. Calling
 * setSetted(false) also drops both lists, while setSetted(true) leaves them as they are.
 */
package com.dorvolin.android.business.models;

import io.swagger.client.model.BankCardInfo;
import io.swagger.client.model.TransportationCardInfo;

import java.util.List;

public class CardPack {
    public CardPack() {
    }

    /**
     * This constructor does not touch the flag, so a pack built with two lists still reports
     * isSetted() as false until setSetted(true) is called.
     */
    public CardPack(List<BankCardInfo> bankCardInfo, List<TransportationCardInfo> transportationCardInfos) {
        this.bankCardInfo = bankCardInfo;
        this.transportationCardInfos = transportationCardInfos;
    }

    private List<BankCardInfo> bankCardInfo;
    private List<TransportationCardInfo> transportationCardInfos;

    public List<BankCardInfo> getBankCardInfo() {
        return bankCardInfo;
    }

    public void setBankCardInfo(List<BankCardInfo> bankCardInfo) {
        this.bankCardInfo = bankCardInfo;
    }

    public List<TransportationCardInfo> getTransportationCardInfos() {
        return transportationCardInfos;
    }

    public void setTransportationCardInfos(List<TransportationCardInfo> transportationCardInfos) {
        this.transportationCardInfos = transportationCardInfos;
    }

    private boolean isSetted;

    public boolean isSetted() {
        return isSetted;
    }

    public void setSetted(boolean setted) {
        if(setted==false)
        {
            bankCardInfo=null;
            transportationCardInfos=null;
        }
        isSetted = setted;

    }
}
