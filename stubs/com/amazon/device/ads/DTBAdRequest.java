/*
 * Stand-in for Amazon Publisher Services (APS, not served): a bid request answers on the main looper. It
 * succeeds once AdRegistration has an app key and the device is online, else it fails.
 */
package com.amazon.device.ads;

import stubs.Services;

public class DTBAdRequest {
    private DTBAdSize[] sizes = new DTBAdSize[0];

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = sizes;
    }

    public void loadAd(DTBAdCallback callback) {
        AdRegistration registration = AdRegistration.registered();
        String refusal = registration == null || registration.appKey.isEmpty() ? "no app key"
                : !Services.online(registration.context) ? "no network" : null;
        DTBAdSize[] asked = sizes;
        Services.post(() -> {
            if (refusal == null) callback.onSuccess(new DTBAdResponse(asked));
            else callback.onFailure(new AdError(refusal));
        });
    }
}
