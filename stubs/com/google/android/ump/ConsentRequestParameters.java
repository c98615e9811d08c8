/* Stand-in for Google User Messaging Platform (UMP, not served): only the members this plug-in calls. */
package com.google.android.ump;

public class ConsentRequestParameters {
    final boolean tagForUnderAgeOfConsent;

    private ConsentRequestParameters(boolean tagForUnderAgeOfConsent) {
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
    }

    public static class Builder {
        private boolean tagForUnderAgeOfConsent;

        public Builder setTagForUnderAgeOfConsent(boolean tag) {
            tagForUnderAgeOfConsent = tag;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(tagForUnderAgeOfConsent);
        }
    }
}
