/* Stand-in for Google User Messaging Platform (UMP, not served): only the members this plug-in calls. */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
