// Stand-in for the VPN SDK's country entry (not served by any registry here): a country code and its server count.
package com.anchorfree.partner.api.f;

public class d_2 {
    private final String country;
    private final int serverCount;

    public d_2(String country) {
        this(country, 0);
    }

    public d_2(String country, int serverCount) {
        this.country = country;
        this.serverCount = serverCount;
    }

    public String a() {
        return country;
    }

    public int b() {
        return serverCount;
    }
}
