/* Stand-in for Amplitude's entry point: hands out the one client instance. */
package c.a.a;

public class a_2 {
    private static final c_2 CLIENT = new c_2();

    public static c_2 a() {
        return CLIENT;
    }
}
