// Stand-in for the VPN SDK's error type (not served by any registry here).
package c.a.i.o;

public class o extends Exception {
    public o(String message) {
        super(message);
    }
}
