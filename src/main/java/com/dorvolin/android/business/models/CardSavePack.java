/*
 * Every handler for saved card results, each onDone overload and cardDeleted, has an empty body,
 * so only the overloads a subclass overrides do anything.
 */
package com.dorvolin.android.business.models;

import com.lorbevel.business.models.SimpleCallback;

import io.swagger.client.model.StoreCardGetInfo;

import java.util.List;

public class CardSavePack {
    public void onDone(List<StoreCardGetInfo> obj){

    }

    public void onDone(List<StoreCardGetInfo> obj,SimpleCallback simpleCallback){

    }

    public void cardDeleted() {

    }

    public void onDone(StoreCardGetInfo card) {

    }

    public void onDone(StoreCardGetInfo card,SimpleCallback simpleCallback){

    }
}
