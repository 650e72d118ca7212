/* Stand-in for Amplitude's Identify: collects user-property operations for the client to log. */
package c.a.a;

public class k {
    String ops = "";

    public k a(String property, int value) {
        ops += " add " + property + " " + value;
        return this;
    }
}
