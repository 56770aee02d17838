package a.a.a;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.zenrotor.gamesdk.AdjustEventConfig;

/** Tracks the game's Adjust events with the tokens of the AdjustEventConfig given at init. */
public class a_2 {
    public enum e {
        PAYMENT
    }

    private static final a_2 instance = new a_2();
    private AdjustEventConfig config;

    public static a_2 b() {
        return instance;
    }

    public void a(AdjustEventConfig config) {
        this.config = config;
    }

    public void a(e event, String orderId, double price, String currency) {
        AdjustEvent adjustEvent = new AdjustEvent(config.payment);
        adjustEvent.setRevenue(price, currency);
        adjustEvent.setOrderId(orderId);
        Adjust.trackEvent(adjustEvent);
    }
}
