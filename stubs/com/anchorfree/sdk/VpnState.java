// Stand-in for the VPN SDK's connection state (not served by any registry here).
package com.anchorfree.sdk;

public enum VpnState {
    IDLE,
    CONNECTING,
    CONNECTED
}
