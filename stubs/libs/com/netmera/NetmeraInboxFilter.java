// Stand-in for the Netmera SDK's inbox filter: page size and status bits (categories and expiry are not read, nothing here expires).
package com.netmera;

import java.util.List;

public final class NetmeraInboxFilter {
    final int pageSize;
    final int status;

    private NetmeraInboxFilter(Builder builder) {
        pageSize = builder.pageSize;
        status = builder.status;
    }

    public static final class Builder {
        private int pageSize = Integer.MAX_VALUE;
        private int status = ~0;

        public Builder pageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public Builder status(int status) {
            this.status = status;
            return this;
        }

        public Builder categories(List<String> categories) {
            return this;
        }

        public Builder includeExpiredObjects(boolean includeExpiredObjects) {
            return this;
        }

        public NetmeraInboxFilter build() {
            return new NetmeraInboxFilter(this);
        }
    }
}
