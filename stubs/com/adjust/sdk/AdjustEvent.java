/* Stand-in for the Adjust SDK (not served): only the members this plug-in calls. */
package com.adjust.sdk;

public class AdjustEvent {
    final String token;
    Double revenue;
    String currency;
    String orderId;

    public AdjustEvent(String token) {
        this.token = token;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
