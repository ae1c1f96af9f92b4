// Stand-in for the directions client library (com.akexorcist.googledirection), which no registry serves: only the members the app calls.
package com.akexorcist.googledirection;

import com.akexorcist.googledirection.model.Direction;

/** Answer to a directions request, on the main thread. */
public interface DirectionCallback {
    void onDirectionSuccess(Direction direction, String rawBody);

    void onDirectionFailure(Throwable t);
}
