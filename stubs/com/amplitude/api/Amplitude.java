/* Stand-in for Amplitude's entry point: hands out the one client instance. */
package com.amplitude.api;

public class Amplitude {
    private static final AmplitudeClient CLIENT = new AmplitudeClient();

    public static AmplitudeClient getInstance() {
        return CLIENT;
    }
}
