// Stand-in for the payment SDK's result codes of a contactless activation.
package com.sybelix.core.card;

public enum ActivateCLResultCode {
    OK, NO_PAYMENTS_LEFT
}
