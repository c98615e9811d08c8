/* Stand-in for AppLovin MAX (not served): only the members this plug-in calls. */
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
    /** ISO 3166-1 alpha-2, upper case. */
    String getCountryCode();
}
