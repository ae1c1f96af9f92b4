// Stand-in for the payment SDK's answer listing the cards of the local data store.
package com.sybelix.lde;

import com.beldevex.hcelib.CBPCard;

public final class GetAllCardResult {
    public final LDEState state;
    public final CBPCard[] cards;

    public GetAllCardResult(LDEState state, CBPCard[] cards) {
        this.state = state;
        this.cards = cards;
    }
}
