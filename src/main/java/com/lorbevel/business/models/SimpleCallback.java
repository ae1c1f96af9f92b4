package com.lorbevel.business.models;

/**
 * Completion callback with two forms. Both do nothing here; callers override the one they are
 * handed and may call super. The second form passes on a callback that the receiver calls to let
 * the caller go on (for example, to let an activity close).
 */
public class SimpleCallback {

    public SimpleCallback() {
    }

    public void onDone(boolean success) {
    }

    public void onDone(boolean success, SimpleCallback next) {
    }
}
