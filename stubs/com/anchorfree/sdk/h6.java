// Stand-in for the VPN SDK's entry point (not served by any registry here): makes clients, keeps the notification settings.
package com.anchorfree.sdk;

import com.anchorfree.partner.api.ClientInfo;

public class h6 {
    private static NotificationConfig notificationConfig;

    public static j6 f(ClientInfo clientInfo) {
        return new j6();
    }

    public static void n(NotificationConfig config) {
        notificationConfig = config;
    }

    public static NotificationConfig getNotificationConfig() {
        return notificationConfig;
    }
}
