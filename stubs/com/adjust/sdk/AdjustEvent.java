/*
 * Stand-in for the Adjust SDK's AdjustEvent (see Adjust).
 */
package com.adjust.sdk;

public class AdjustEvent {
    private final String eventToken;
    private String revenue = "";
    private String orderId = "";

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = " revenue=" + revenue + " " + currency;
    }

    public void setOrderId(String orderId) {
        this.orderId = " orderId=" + orderId;
    }

    /**
     * Unlike the real SDK, whose events go to Adjust's servers, only this text is kept, logged by
     * the stub trackEvent, e.g. "T revenue=0.99 USD orderId=o-3".
     */
    @Override
    public String toString() {
        return eventToken + revenue + orderId;
    }
}
