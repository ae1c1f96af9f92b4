/*
 * Holds session encryption and MAC keys with a counter and identifier, and can fill any unset one
 * with fresh random bytes.
 */
package com.sybelix.core.card;

import com.sybelix.crypto.RandomSource;
import com.sybelix.mobile_api.bytes.Bytes;
import com.sybelix.mobile_api.bytes.BytesFactory;

public final class CardKeyBundle {

    public Bytes sessionKeyEnc;
    public Bytes sessionKeyMac;
    public Bytes ATC;
    public Bytes IDN;

    public CardKeyBundle() {}

    public CardKeyBundle(Bytes encKey, Bytes macKey, Bytes atc, Bytes idn) {
        this.sessionKeyEnc = encKey;
        this.sessionKeyMac = macKey;
        this.ATC = atc;
        this.IDN = idn;
    }

    /**
     * Only null fields are replaced, so values given to the constructor survive; each key gets 16
     * random bytes, IDN gets 8, and ATC gets 1 through the factory.
     */
    public final void fillDefaults() {
        BytesFactory factory = BytesFactory.DEFAULT;
        if (sessionKeyEnc == null) sessionKeyEnc = RandomSource.INSTANCE.randomBytes(16);
        if (sessionKeyMac == null) sessionKeyMac = RandomSource.INSTANCE.randomBytes(16);
        if (IDN == null) IDN = RandomSource.INSTANCE.randomBytes(8);
        if (ATC == null) ATC = factory.allocateRandom(1);
    }
}
