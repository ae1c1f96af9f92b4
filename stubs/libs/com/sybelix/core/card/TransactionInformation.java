// Stand-in for the payment SDK's record of one contactless transaction, filled in by the card at the tap.
package com.sybelix.core.card;

import com.sybelix.userinterface.DisplayTransactionInfo;

import java.util.Currency;
import java.util.Locale;

public class TransactionInformation implements DisplayTransactionInfo {
    /** Amount in minor units, currency as ISO 4217 numeric code, as the reader sent them. */
    public long amount;
    public int currencyCode;
    public int atc;
    public String cryptogram;

    /** For example amount 1250 in currency 949 gives "12.50 TRY". */
    @Override
    public String getDisplayableAmount() {
        String currency = String.valueOf(currencyCode);
        for (Currency c : Currency.getAvailableCurrencies())
            if (c.getNumericCode() == currencyCode)
                currency = c.getCurrencyCode();
        return String.format(Locale.US, "%d.%02d %s", amount / 100, amount % 100, currency);
    }
}
