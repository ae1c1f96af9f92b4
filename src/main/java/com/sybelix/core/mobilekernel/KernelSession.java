/*
 * Mutable per-session card data; cardData starts as an empty IssuerCardData, so it is never null
 * until reassigned.
 */
package com.sybelix.core.mobilekernel;

import com.sybelix.core.card.IssuerCardData;
import com.sybelix.mobile_api.bytes.Bytes;

public final class KernelSession {

    public Bytes cardholderName;
    public Bytes PAN;
    public boolean isContactless;
    public Bytes AIP;

    public IssuerCardData cardData = new IssuerCardData();
    public Bytes track1;
    public Bytes track2;
}
