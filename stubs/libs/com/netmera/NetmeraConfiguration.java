// Stand-in for the Netmera SDK's configuration: holds the push callbacks its builder is given.
package com.netmera;

import android.content.Context;

import com.netmera.callbacks.NMInAppMessageActionCallbacks;
import com.netmera.callbacks.NMPushActionCallbacks;

public final class NetmeraConfiguration {
    public final NMPushActionCallbacks pushActionCallbacks;

    private NetmeraConfiguration(Builder builder) {
        pushActionCallbacks = builder.pushActionCallbacks;
    }

    public static final class Builder {
        private NMPushActionCallbacks pushActionCallbacks;

        /**
         * The key, sender id, logging flag and in-app callbacks are ignored here, unlike the SDK,
         * which uses them.
         */
        public Builder apiKey(String apiKey) {
            return this;
        }

        public Builder firebaseSenderId(String firebaseSenderId) {
            return this;
        }

        public Builder logging(boolean logging) {
            return this;
        }

        public Builder nmInAppMessageActionCallbacks(NMInAppMessageActionCallbacks callbacks) {
            return this;
        }

        public Builder nmPushActionCallbacks(NMPushActionCallbacks callbacks) {
            this.pushActionCallbacks = callbacks;
            return this;
        }

        public NetmeraConfiguration build(Context context) {
            return new NetmeraConfiguration(this);
        }
    }
}
