/* Stand-in for Amazon Publisher Services (APS, not served): only the members this plug-in calls. */
package com.amazon.device.ads;

public class DTBAdResponse {
    final DTBAdSize[] sizes;

    DTBAdResponse(DTBAdSize[] sizes) {
        this.sizes = sizes;
    }
}
