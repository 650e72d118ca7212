/* Stand-in for AppLovin MAX's MaxAd: the test ad the stand-in fills with. */
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();
}
