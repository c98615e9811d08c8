/* Stand-in for AppLovin MAX (not served): only the members this plug-in calls. */
package com.applovin.mediation;

public interface MaxReward {}
