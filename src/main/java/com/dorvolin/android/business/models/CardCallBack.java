/*
 * Every handler here, each onDone overload and cardDeleted, has an empty body. A caller therefore
 * gets an effect only from the overloads that a subclass overrides.
 */
package com.dorvolin.android.business.models;

import com.lorbevel.business.models.SimpleCallback;

import io.swagger.client.model.BankCardInfo;
import io.swagger.client.model.TransportationCardInfo;

import java.util.List;

public class CardCallBack {
    public void onDone(List<BankCardInfo> obj, Integer lastUsedPaymentCard){

    }

    public void cardDeleted() {

    }

    public void onDone(BankCardInfo card) {

    }

    public void onDone(BankCardInfo card,SimpleCallback simpleCallback){

    }

    public void onDone(List<TransportationCardInfo> transCards) {

    }

    /**
     * The SimpleCallback variants pass a second callback along with the data, and the subclass
     * decides what to do with it.
     */
    public void onDone(List<TransportationCardInfo> transCards,SimpleCallback simpleCallback){

    }

    public void onDone(CardPack cardPack){

    }
}
