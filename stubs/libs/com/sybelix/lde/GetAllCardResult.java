// Stand-in for the payment SDK's answer listing the cards of the local data store.
package com.sybelix.lde;

public final class GetAllCardResult {
}
