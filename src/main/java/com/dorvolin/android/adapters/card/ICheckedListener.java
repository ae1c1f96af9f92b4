/*
 * Callback interface that reports a checked or unchecked state as a Boolean.
 */
package com.dorvolin.android.adapters.card;

public interface ICheckedListener {

    void onCheck(Boolean isChecked);
}
