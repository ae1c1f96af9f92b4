/*
 * Mutable holder of per-transaction card values; every field starts null or zero, so readers must
 * handle unset fields.
 */
package com.sybelix.core.card;

import com.sybelix.mobile_api.bytes.Bytes;
import com.sybelix.mobile_api.bytes.BytesFactory;

public final class CardContext {


    private BytesFactory fallbackBytes = BytesFactory.DEFAULT;

    public Bytes ATC = null;
    public Bytes amount = null;
    public Bytes currencyCode = null;
    public Bytes processingOptions = null;
    public Bytes aipBytes = null;
    public Bytes cvmResults = null;

    public Bytes track2Data = null;
    /**
     * A primitive byte, so an unset status reads as zero rather than null.
     */
    public byte statusByte = 0;

    public ContextType contextType = null;
    public Bytes applicationParameterIndex = null;
}
