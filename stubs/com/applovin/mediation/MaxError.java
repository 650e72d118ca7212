/* Stand-in for AppLovin MAX's MaxError: why a show failed. */
package com.applovin.mediation;

public interface MaxError {
    String getMessage();
}
