// Stand-in for the app's date helper library (not served by any registry here): time units.
package lib.dates.util.core;

public enum DateUnit {
    DAYS(24L * 60 * 60 * 1000);

    private final long millis;

    DateUnit(long millis) {
        this.millis = millis;
    }

    public long getMillis() {
        return millis;
    }
}
