/*
 * Stand-in for Google Play Billing's ProductDetails: a product of the catalogue (see
 * BillingClient); a subscription has one offer with one pricing phase, a one-time product none.
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class ProductDetails {
    private final String[] entry;

    ProductDetails(String[] entry) {
        this.entry = entry;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return entry.length < 4 ? null : Collections.singletonList(new SubscriptionOfferDetails());
    }

    public class SubscriptionOfferDetails {
        public PricingPhases getPricingPhases() {
            return new PricingPhases();
        }
    }

    public class PricingPhases {
        public List<PricingPhase> getPricingPhaseList() {
            return Collections.singletonList(new PricingPhase());
        }
    }

    public class PricingPhase {
        public String getPriceCurrencyCode() {
            return entry[2];
        }

        public long getPriceAmountMicros() {
            return Math.round(Double.parseDouble(entry[1]) * 1_000_000);
        }

        /**
         * Play Billing gives a locale-formatted price; here it is the catalogue amount and
         * currency code joined by a space.
         */
        public String getFormattedPrice() {
            return entry[1] + " " + entry[2];
        }

        public String getBillingPeriod() {
            return entry[3];
        }

        /**
         * Fixed here: zero cycles and recurrence mode 1 for every phase, while Play takes both
         * from the offer.
         */
        public int getBillingCycleCount() {
            return 0;
        }

        public int getRecurrenceMode() {
            return 1;
        }
    }
}
