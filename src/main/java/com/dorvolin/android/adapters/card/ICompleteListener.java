/*
 * Callback interface that reports a result count and a completion status flag.
 */
package com.dorvolin.android.adapters.card;

public interface ICompleteListener {
    void size(Integer size);

    void onFinish(Boolean status);
}
