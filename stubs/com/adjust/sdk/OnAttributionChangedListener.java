/* Stand-in for the Adjust SDK (not served): only the members this plug-in calls. */
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
