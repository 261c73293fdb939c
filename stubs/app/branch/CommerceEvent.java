// Stand-in for Branch's BranchEvent as the reorder creates it (same as events.EventBuilder): a standard event with properties and a currency.
package app.branch;

import android.content.Context;

import events.EventType;

public class CommerceEvent extends events.EventBuilder {
    public CommerceEvent(EventType type) {
        super(type);
    }

    public CommerceEvent addProperty(String key, Object value) {
        addStandardProperty(key, value);
        return this;
    }

    public CommerceEvent setCurrency(CurrencyCode currency) {
        addStandardProperty("currency", currency);
        return this;
    }

    public boolean log(Context context) {
        return logEvent(context);
    }
}
