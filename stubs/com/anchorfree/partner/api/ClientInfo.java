// Stand-in for the VPN SDK's client settings (not served by any registry here): the stand-in calls no
// backend, so the base URL and carrier id are taken and not used.
package com.anchorfree.partner.api;

public class ClientInfo {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        public Builder c(String baseUrl) {
            return this;
        }

        public Builder e(String carrierId) {
            return this;
        }

        public ClientInfo build() {
            return new ClientInfo();
        }
    }
}
