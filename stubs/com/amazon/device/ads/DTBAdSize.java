/* Stand-in for Amazon Publisher Services (APS, not served): only the members this plug-in calls. */
package com.amazon.device.ads;

public class DTBAdSize {
    final int width;
    final int height;
    final String slotUUID;

    public DTBAdSize(int width, int height, String slotUUID) {
        this.width = width;
        this.height = height;
        this.slotUUID = slotUUID;
    }

    public static class DTBVideo extends DTBAdSize {
        public DTBVideo(int width, int height, String slotUUID) {
            super(width, height, slotUUID);
        }
    }
}
