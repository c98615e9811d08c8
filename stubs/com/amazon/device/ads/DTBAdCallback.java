/* Stand-in for Amazon Publisher Services (APS, not served): only the members this plug-in calls. */
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onSuccess(DTBAdResponse response);

    void onFailure(AdError error);
}
