// Stand-in for Facebook's AppEventsLogger (imported here as app.appevents.AppEventsActivator): a = activateApp, b = logPurchase.
package app.appevents;

import android.app.Application;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class AppEventsActivator {
    public static Application activated;
    public final List<Object[]> purchases = new ArrayList<>();

    public static void a(Application application) {
        activated = application;
    }

    public void b(BigDecimal amount, Currency currency, Bundle parameters) {
        // Only appended to purchases here; the SDK logs and sends a purchase event.
        purchases.add(new Object[] {amount, currency, parameters});
    }
}
