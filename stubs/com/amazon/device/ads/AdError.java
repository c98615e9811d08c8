/* Stand-in for Amazon Publisher Services (APS, not served): only the members this plug-in calls. */
package com.amazon.device.ads;

public class AdError {
    final String message;

    AdError(String message) {
        this.message = message;
    }
}
