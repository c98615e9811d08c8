/* Stand-in for the Adjust SDK (not served): only the members this plug-in calls. */
package com.adjust.sdk;

public class AdjustAttribution {
    public String network;
    public String campaign;

    AdjustAttribution(String network, String campaign) {
        this.network = network;
        this.campaign = campaign;
    }
}
