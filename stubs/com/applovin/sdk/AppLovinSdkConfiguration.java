/* Stand-in for AppLovin's AppLovinSdkConfiguration: carries nothing here. */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
