// Stand-in for the payment SDK's kinds of cardholder verification.
package cvm;

public enum CvmType {
    NONE, MOBILE_DEVICE
}
