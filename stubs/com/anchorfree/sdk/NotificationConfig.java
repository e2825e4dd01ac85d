// Stand-in for the VPN SDK's notification settings (not served by any registry here): plain values only.
package com.anchorfree.sdk;

public class NotificationConfig {
    private final String title;
    private final String connectingTitle;
    private final String connectingMessage;
    private final String idleTitle;
    private final String idleMessage;
    private final String channelId;

    private NotificationConfig(Builder builder) {
        this.title = builder.title;
        this.connectingTitle = builder.connectingTitle;
        this.connectingMessage = builder.connectingMessage;
        this.idleTitle = builder.idleTitle;
        this.idleMessage = builder.idleMessage;
        this.channelId = builder.channelId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getTitle() {
        return title;
    }

    public String getChannelId() {
        return channelId;
    }

    public static class Builder {
        private String title;
        private String connectingTitle;
        private String connectingMessage;
        private String idleTitle;
        private String idleMessage;
        private String channelId;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder inConnecting(String title, String message) {
            this.connectingTitle = title;
            this.connectingMessage = message;
            return this;
        }

        public Builder inIdle(String title, String message) {
            this.idleTitle = title;
            this.idleMessage = message;
            return this;
        }

        public Builder channelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public NotificationConfig build() {
            return new NotificationConfig(this);
        }
    }
}
