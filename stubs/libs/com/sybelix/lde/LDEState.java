// Stand-in for the payment SDK's states of the local data store.
package com.sybelix.lde;

public enum LDEState {
    NOT_INITIALIZED, INITIALIZED
}
