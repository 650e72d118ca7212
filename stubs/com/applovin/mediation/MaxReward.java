/* Stand-in for AppLovin MAX's MaxReward: carries nothing here. */
package com.applovin.mediation;

public interface MaxReward {
}
