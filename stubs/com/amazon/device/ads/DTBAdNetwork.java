/* Stand-in for Amazon Publisher Services (APS, not served): only the members this plug-in calls. */
package com.amazon.device.ads;

public enum DTBAdNetwork {
    MAX
}
