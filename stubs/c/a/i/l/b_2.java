// Stand-in for the VPN SDK's callback (not served by any registry here): a = failure, b = success.
package c.a.i.l;

import c.a.i.o.o;

public interface b_2<T> {
    void a(o error);

    void b(T result);
}
