/* Stand-in for Amazon Publisher Services (APS, not served): only the members this plug-in calls. */
package com.amazon.device.ads;

public class DTBAdNetworkInfo {
    final DTBAdNetwork network;

    public DTBAdNetworkInfo(DTBAdNetwork network) {
        this.network = network;
    }
}
