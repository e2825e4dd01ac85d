// Stand-in for the VPN SDK's client (not served by any registry here): a session state machine
// over the country list; it opens no tunnel and counts the device's traffic since start.
package com.anchorfree.sdk;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

import c.a.i.l.b_2;
import c.a.i.o.o;
import com.anchorfree.partner.api.f.d_2;

import java.util.List;

public class j6 {
    private final Backend backend = new Backend();
    private VpnState state = VpnState.IDLE;
    private long baseRx;
    private long baseTx;
    // Bumped by every start() and stop(), so a start posted before a later call is dropped.
    private int session;

    j6() {
    }

    public Backend b() {
        return backend;
    }

    public void start(String country, b_2<Void> callback) {
        state = VpnState.CONNECTING;
        int id = ++session;
        new Handler(Looper.getMainLooper()).post(() -> finishStart(id, country, callback));
    }

    public void stop(b_2<Void> callback) {
        session++;
        state = VpnState.IDLE;
        callback.b(null);
    }

    public VpnState getState() {
        return state;
    }

    public long getRxBytes() {
        if (state != VpnState.CONNECTED) {
            return 0;
        }
        return Math.max(0, total(TrafficStats.getTotalRxBytes()) - baseRx);
    }

    public long getTxBytes() {
        if (state != VpnState.CONNECTED) {
            return 0;
        }
        return Math.max(0, total(TrafficStats.getTotalTxBytes()) - baseTx);
    }

    /**
     * A null or empty country connects without reading the country list; any other code must
     * appear in that list, ignoring case, or the state falls back to IDLE and the callback fails.
     */
    private void finishStart(int id, String requested, b_2<Void> callback) {
        if (id != session) {
            callback.a(new o("Start cancelled"));
            return;
        }
        String wanted = requested == null ? "" : requested;
        if (!wanted.isEmpty()) {
            try {
                if (!hasCountry(Backend.readCountries(), wanted)) {
                    fail(callback, new o("No server for " + wanted));
                    return;
                }
            } catch (o e) {
                fail(callback, e);
                return;
            }
        }
        state = VpnState.CONNECTED;
        baseRx = total(TrafficStats.getTotalRxBytes());
        baseTx = total(TrafficStats.getTotalTxBytes());
        callback.b(null);
    }

    private void fail(b_2<Void> callback, o error) {
        state = VpnState.IDLE;
        callback.a(error);
    }

    private static boolean hasCountry(List<d_2> countries, String wanted) {
        for (d_2 c : countries) {
            if (c.a().equalsIgnoreCase(wanted)) {
                return true;
            }
        }
        return false;
    }

    private static long total(long bytes) {
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
    }
}
