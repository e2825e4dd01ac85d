/*
 * Turns byte counts into short size strings for display.
 */
package solnolia.freevpn.ipchanger.vpnproxy.billing;

import java.util.Locale;

public class FileSizeFormatter {
    public static String formatBytes(long bytes, boolean si) {
        int baseR = si ? 1000 : 1024;
        if (bytes < baseR)
            return bytes + " B";
        // exp picks the unit: for 1536 bytes in binary mode, log(1536)/log(1024) ≈ 1.06 truncates
        // to 1, so 'K' plus "i" gives "1.5 KiB".
        int exp = (int) (Math.log(bytes) / Math.log(baseR));
        char base = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1);
        String prefix = si ? "" : "i";
        return String.format(Locale.ENGLISH, "%.1f %sB", bytes / Math.pow(baseR, exp), base + prefix);
    }

    public static String formatMegabytes(long bytes) {
        double result = ((double) bytes) / 1024 / 1024;
        return String.format(Locale.getDefault(), "%.0f", result);
    }
}
