/*
 * Carries one immutable row for the server chooser: the constructor fixes all three values and the
 * getters only read them back, so one Server can sit in several lists unchanged.
 */
package solnolia.freevpn.ipchanger.vpnproxy.model;

/**
 * One row of the server chooser: a country code, how many servers it has, and whether it is a
 * premium (VIP) country.
 */
public class Server {
    private final String country;
    private final int serverCount;
    private final boolean vip;

    public Server(String country, int serverCount, boolean vip) {
        this.country = country;
        this.serverCount = serverCount;
        this.vip = vip;
    }

    public String getCountry() {
        return country;
    }

    public int getServerCount() {
        return serverCount;
    }

    public boolean isVip() {
        return vip;
    }
}
