/* Stand-in for Amplitude's Identify: collects user-property operations for the client to log. */
package com.amplitude.api;

public class Identify {
    String ops = "";

    public Identify add(String property, int value) {
        ops += " add " + property + " " + value;
        return this;
    }
}
